package com.syvedex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.syvedex.base.common.AppManager
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_temporary.common.tPrivacyimpl
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.stubserver.StubServer
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

private var shared: StubServer? = null

/**
 * The stand-in server on a free port of 127.0.0.1, with the app's one setting pointed at it: one server
 * for all the test classes of a run (like the app, which has one server for its life), its data put back
 * as loaded each time this is called.
 */
fun startStubServer(): StubServer {
    val server = shared ?: StubServer(0).apply { start() }.also { shared = it }
    System.setProperty("fc.server", "http://127.0.0.1:${server.port}")
    server.reset()
    return server
}

/** Puts the stand-in server's data back as loaded (its test-only POST /__reset). */
fun StubServer.reset() {
    (URL("http://127.0.0.1:$port/__reset").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; outputStream.close(); responseCode; disconnect()
    }
}

/**
 * What the app does when the privacy policy is accepted, for this test's fresh Application. ARouter
 * keeps the Application of the first test that initialised it, and T_URL its roots as first read, so both
 * are pointed here.
 */
fun consentGiven() {
    val app = RuntimeEnvironment.getApplication()
    // the screens of earlier tests end, and their requests with them: a fresh app has none open
    @Suppress("UNCHECKED_CAST")
    val open = (AppManager::class.java.getDeclaredField("activities\$delegate").apply { isAccessible = true }
        .get(AppManager.getInstance()) as Lazy<List<WeakReference<Activity>>>).value
    val bus = EventBus.getDefault()
    open.mapNotNull { it.get() as? FragmentActivity }.forEach { screen ->
        screen.supportFragmentManager.fragments.forEach {
            runCatching { it.viewModelStore.clear() }
            if (bus.isRegistered(it)) bus.unregister(it)
        }
        screen.viewModelStore.clear()
        if (bus.isRegistered(screen)) bus.unregister(screen)
    }
    AppManager.getInstance().clear()
    // FileProvider keeps the roots of the first app it served; this test's app has its own folders
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    tPrivacyimpl.setPrivacy()
    tPrivacyimpl.init(app)
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, app)
    T_URL.ROOT_URL = B_URL.serverRoot(T_URL.ROOT_URL)
    T_URL.H5_URL = B_URL.serverRoot(T_URL.H5_URL)
}

/** Runs the main looper until [done] holds (network answers arrive on other threads), at most [ms]. */
fun idleUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** Waits for the next activity [activity] (or anything else in the app) starts. */
fun nextStarted(activity: Activity, ms: Long = 10_000): Intent? {
    var next: Intent? = null
    idleUntil(ms) {
        next = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        next != null
    }
    return next
}
