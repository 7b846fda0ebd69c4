/*
 * Stand-in for the JPush/JCore SDK (cn.jpush.android, cn.jiguang), which no registry here serves:
 * only what this app calls. Data collection switches of JCore.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static final String PREFS = "cn.jpush.android.prefs";

    /** Whether the SDK may be woken by other apps; kept in the app's preferences. */
    public static void enableAutoWakeup(Context context, boolean enable) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("auto_wakeup", enable).apply();
    }
}
