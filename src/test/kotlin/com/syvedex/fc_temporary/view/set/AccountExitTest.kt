/*
 * Drives the two ways out of an account against a local test server: the logout entry of
 * T_SetActivity and the account deletion entry of T_AboutActivity. Each test logs WANGWU in and
 * remembers the token the server issued. It then clicks the entry and answers the alert dialogs
 * through press. Finally it checks that the login screen was started, the local login state is
 * cleared and the server no longer holds the token. Deletion also checks that U3 is gone from team
 * T1.
 */
package com.syvedex.fc_temporary.view.set

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.WANGWU
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.member
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Leaving the account: log out from the settings, delete the account from "about". */
@RunWith(RobolectricTestRunner::class)
class AccountExitTest {

    /**
     * Created in each setup; its state is read to check tokens and team membership.
     */
    private lateinit var server: StubServer

    @Before
    fun consentGiven() {
        server = startStubServer()
        com.syvedex.consentGiven()
    }

    /** Waits for a new alert dialog after [before] and presses its [which] button. */
    private fun press(before: android.app.Dialog?, which: Int) {
        // Passing the previously seen dialog makes the wait skip it, so a second dialog is told
        // apart from the first; null accepts any showing alert dialog. If none shows within five
        // seconds, the assertion fails.
        assertTrue(idleUntil(5_000) { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== before && it.isShowing } })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    }

    @Test
    fun logOutEndsTheSessionOnTheServerAndOpensLogin() {
        val token = server.loggedInAs(WANGWU)
        val activity = Robolectric.buildActivity(T_SetActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.t_set_updateExitLayout2).performClick()
        press(null, DialogInterface.BUTTON_NEGATIVE) // "退出"
        assertEquals("com.syvedex.fc_temporary.view.user.T_LoginActivity", nextStarted(activity)?.component?.className)
        assertTrue(activity.isFinishing)
        assertFalse(T_UserUtil.isLogin())
        // The token is gone from the server, so logout reached the server and did not only clear
        // local data.
        assertFalse(server.state.tokens.containsKey(token))
    }

    @Test
    fun deletingTheAccountTakesTwoConfirmationsAndRemovesItFromItsTeam() {
        val token = server.loggedInAs(WANGWU)
        val activity = Robolectric.buildActivity(T_AboutActivity::class.java).setup().get()
        // the entry is found by its words, as the user finds it
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "注销账号", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        press(null, DialogInterface.BUTTON_NEGATIVE) // "注销"
        // Remembered so the next press waits for a dialog other than this one.
        val second = ShadowDialog.getLatestDialog()
        // After one confirmation the account still exists: the token is still valid on the server.
        assertTrue(server.state.tokens.containsKey(token))
        press(second, DialogInterface.BUTTON_NEGATIVE) // "注销" again
        // Read straight after the second confirmation was pressed, before any further waiting.
        val farewell = ShadowDialog.getLatestDialog()
        press(second, DialogInterface.BUTTON_POSITIVE) // "再见"
        // This holds only if the farewell dialog had already become the latest one when it was
        // read above, that is, right after the second confirmation.
        assertTrue(farewell !== second)
        assertEquals("com.syvedex.fc_temporary.view.user.T_LoginActivity", nextStarted(activity)?.component?.className)
        assertFalse(T_UserUtil.isLogin())
        assertFalse(server.state.tokens.containsKey(token))
        // After deletion, looking up U3 in team T1 must give null.
        assertEquals(null, member(server.state.teamById("T1"), "U3"))
    }
}
