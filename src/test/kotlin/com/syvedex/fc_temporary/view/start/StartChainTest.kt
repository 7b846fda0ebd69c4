/*
 * Follows the app's cold start under Robolectric without a server. T_SplashActivity must start
 * T_StartActivity and finish. T_StartActivity, built from the very intent the splash produced,
 * must then show the privacy dialog fragment. No consent is recorded beforehand, which is why the
 * dialog is expected.
 */
package com.syvedex.fc_temporary.view.start

import android.os.Looper
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @Test
    fun splashLeadsToStartWhichAsksForPrivacyConsentFirst() {
        val splash = Robolectric.buildActivity(T_SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(T_StartActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val start = Robolectric.buildActivity(T_StartActivity::class.java, next).setup().get()
        // Runs posted main-thread work so the dialog fragment is added and shown before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = start.supportFragmentManager.findFragmentByTag("T_PrivacyDialog") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
    }
}
