/*
 * Runs the app from its splash screen through at most six screens under Robolectric, with a local
 * HTTP server started first and stopped at the end. Each screen is built from the intent the
 * previous one started, shown, and printed with its visible texts. Dialog fragments are printed
 * too, then accepted through their privacy button or dismissed.
 */
package com.syvedex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.syvedex.fc_temporary.view.start.T_SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program the way its host does (README: `mvn -B test -Dtest=AppStart`): T_Application,
 * then the manifest's launcher activity, with the stand-in server on 127.0.0.1; prints each screen it
 * reaches and the texts on it, accepting the privacy dialog when it is asked.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // startStubServer reuses one server for the whole run, points the app's server setting at
        // it and restores its data.
        val server = startStubServer()
        println("stand-in server on http://127.0.0.1:${server.port}/")
        try {
            var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), T_SplashActivity::class.java)
            var screens = 0
            // The post-increment admits counts 0 to 5, so at most six screens are built even if
            // every screen starts another.
            while (intent != null && screens++ < 6) {
                // The next screen is built from the class the previous screen started, with that
                // intent and its extras.
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                // setup drives the activity through create, start and resume.
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                intent = waitForNext(activity)
            }
        } finally {
            // Runs even when a screen throws, so later test classes find the server stopped.
            server.stop()
        }
    }

    /** Shows the screen, answers its privacy dialog, and waits up to 10 s for the next screen it starts. */
    private fun waitForNext(activity: Activity): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var printed = false
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Runs work already posted to the main thread; network answers arrive on other
            // threads, hence the repeated polling with a short sleep.
            shadowOf(Looper.getMainLooper()).idle()
            if (!printed) {
                printed = true
                println("== screen: ${activity.javaClass.simpleName}")
                println("   texts: " + texts(activity.window.decorView))
            }
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { d ->
                val view = d.dialog?.window?.decorView ?: return@forEach
                println("== dialog: ${d.javaClass.simpleName}")
                println("   texts: " + texts(view))
                // The id is looked up by name at runtime; when no such view is found the dialog is
                // dismissed so it cannot hold the screen.
                val agree = view.findViewById<View>(activity.resources.getIdentifier("dialog_privacy_downTxt", "id", activity.packageName))
                if (agree != null) {
                    println("   (accepting the privacy policy)")
                    agree.performClick()
                } else d.dismissAllowingStateLoss()
            }
            (shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity)?.let { return it }
            Thread.sleep(100)
        }
        println("   (stays on ${activity.javaClass.simpleName})")
        return null
    }

    /**
     * Collects the texts of visible TextViews depth first, skipping blank ones; a hidden group
     * hides all its children, and button labels count because Button extends TextView.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
