/*
 * Opens the settings screen against the stub server, taps its exit-account row and checks the
 * confirmation dialog that appears. askToExit returns both the screen and the dialog, so a test
 * can act on the dialog and then inspect the screen.
 */
package com.syvedex.base.dialog

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.set.T_SetActivity
import com.syvedex.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** SystemDialog's cancel button, as the settings screen's "exit account" asks for confirmation (its exit: AccountExitTest). */
@RunWith(RobolectricTestRunner::class)
class SystemDialogTest {

    @Before
    fun consentGiven() {
        com.syvedex.startStubServer()
        com.syvedex.consentGiven()
    }

    private fun askToExit(): Pair<T_SetActivity, AlertDialog> {
        val activity = Robolectric.buildActivity(T_SetActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.t_set_updateExitLayout2).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您确定要退出账号吗？", dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
        return activity to dialog
    }

    @Test
    fun cancelKeepsTheUserOnTheScreen() {
        val (activity, dialog) = askToExit()
        // In this dialog the positive button carries the cancel label, which the next line checks.
        val cancel = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("取消", cancel.text.toString())
        cancel.performClick()
        // The condition is never true, so this only runs the looper for the full 500 ms and gives
        // work posted by the click time to happen.
        idleUntil(500) { false }
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        // No screen was started, so the user stays where they were.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
