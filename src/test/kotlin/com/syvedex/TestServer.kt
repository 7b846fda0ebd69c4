package com.syvedex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.syvedex.stubserver.StubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in server on a free port of 127.0.0.1 and points the app's one setting at it. */
fun startStubServer(): StubServer = StubServer(0).apply {
    start()
    System.setProperty("fc.server", "http://127.0.0.1:$port")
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
