/*
 * Builds the crash screen directly with the extras CustomActivityOnCrash would send, after the
 * consent setup has put the library's config in place. With the stack trace and config present,
 * the log button shows a dialog holding the trace. The clear button's dialog leads to the app's
 * settings page. Without the config the screen finishes at once.
 */
package com.syvedex.base.crash

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.syvedex.base.R
import com.syvedex.fc_temporary.common.tPrivacyimpl
import com.syvedex.fc_temporary.view.start.T_SplashActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The crash screen the app registers with CustomActivityOnCrash (on privacy consent), opened with the
 * extras the library puts in its intent after an uncaught exception.
 */
@RunWith(RobolectricTestRunner::class)
class CrashActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test so that getConfig below returns the config set up at init.
     */
    @Before
    fun consentGiven() {
        tPrivacyimpl.setPrivacy()
        tPrivacyimpl.init(app)
    }

    private fun crashIntent(withConfig: Boolean) = Intent(app, CrashActivity::class.java).apply {
        // The trace carries the marker "boom-42" that the log dialog must show.
        putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom-42\n\tat com.syvedex.X.y(X.kt:1)")
        if (withConfig) putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", CustomActivityOnCrash.getConfig())
    }

    private fun latestAlert(): AlertDialog {
        // The boolean result is ignored; if no dialog shows within 2 s, the cast below fails
        // instead.
        idleUntil(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun crashScreenShowsTheLogAndLeadsToTheAppSettings() {
        // The restart target in that config is the splash screen.
        assertEquals(T_SplashActivity::class.java, CustomActivityOnCrash.getConfig().restartActivityClass)
        val activity = Robolectric.buildActivity(CrashActivity::class.java, crashIntent(true)).setup().get()
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.crash_log).performClick()
        val log = latestAlert()
        assertTrue(log.findViewById<TextView>(android.R.id.message)!!.text.contains("boom-42"))
        log.dismiss()

        activity.findViewById<View>(R.id.crash_clear).performClick()
        val clear = latestAlert()
        // The negative button carries the error_clear_to label. Clicking it starts the system
        // details page for this app, addressed by a package: URI.
        val toSettings = clear.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(app.getString(R.string.error_clear_to), toSettings.text.toString())
        toSettings.performClick()
        val next = nextStarted(activity)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next?.action)
        assertEquals("package:" + app.packageName, next?.data.toString())
    }

    @Test
    fun withoutTheCrashConfigTheScreenCloses() {
        val activity = Robolectric.buildActivity(CrashActivity::class.java, crashIntent(false)).setup().get()
        assertTrue(activity.isFinishing)
    }
}
