/*
 * Stand-in for the JPush/JCore SDK (cn.jpush.android, cn.jiguang), which no registry here serves:
 * only what this app calls. The SDK's long-running service, the way push events
 * reach the app: a start intent carrying an event (JPushMessageReceiver.EXTRA_EVENT and its extras)
 * is handed on as the ACTION_RECEIVE_MESSAGE broadcast to the app's JPushMessageReceiver.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(JPushMessageReceiver.EXTRA_EVENT)) {
            Intent event = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                    .setPackage(getPackageName())
                    .putExtras(intent);
            sendBroadcast(event);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
