package com.syvedex.base.dialog

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.syvedex.base.widget.other.LoadDialog
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.set.T_SetActivity
import com.syvedex.fc_temporary.view.user.T_LoginActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * SystemDialog's two buttons, as the settings screen's "exit account" asks for confirmation, and the
 * base screen's loading dialog and logout hand-off behind it.
 */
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
        val cancel = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("取消", cancel.text.toString())
        cancel.performClick()
        idleUntil(500) { false }
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun exitSignsOutAndOpensTheLoginScreen() {
        val (activity, dialog) = askToExit()
        val exit = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("退出", exit.text.toString())
        exit.performClick()
        assertEquals(T_LoginActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(activity.isFinishing)
        // the sign-out request ran under the screen's loading dialog, closed when it answered
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<LoadDialog>()
        assertEquals(1, loading.size)
        assertTrue(idleUntil(2_000) { !loading[0].isShowing })
    }
}
