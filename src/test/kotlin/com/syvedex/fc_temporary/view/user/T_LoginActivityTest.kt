/*
 * Robolectric tests of the password login screen, run against the stub server started before each
 * test. login types the phone and password, ticks the box and presses the login button. The tests
 * then check which screen starts, or that the screen stays open with the server's error shown as a
 * toast. One test checks instead the button's enabled state when the fields are filled in the
 * reverse order.
 */
package com.syvedex.fc_temporary.view.user

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.start.T_GuideActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class T_LoginActivityTest {

    @Before
    fun consentGiven() {
        startStubServer()
        com.syvedex.consentGiven()
    }

    private fun login(phone: String, password: String): T_LoginActivity {
        val activity = Robolectric.buildActivity(T_LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.t_login_mobileEdit).setText(phone)
        activity.findViewById<EditText>(R.id.t_login_pwdEdit).setText(password)
        activity.findViewById<CheckBox>(R.id.login_box).isChecked = true
        activity.findViewById<android.view.View>(R.id.t_login_loginBtn).performClick()
        return activity
    }

    @Test
    fun memberOfATeamIsShownTheGuideOnFirstLogin() {
        val activity = login("13800000001", "123456")
        assertEquals(T_GuideActivity::class.java.name, nextStarted(activity)?.component?.className)
    }

    @Test
    fun aShortPasswordKeepsLoginOffWhenThePhoneIsTypedLast() {
        val activity = Robolectric.buildActivity(T_LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.t_login_pwdEdit).setText("123")
        activity.findViewById<EditText>(R.id.t_login_mobileEdit).setText("13800000001")
        // Runs the tasks posted to the main looper, so any deferred enabling of the button has
        // happened before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<android.view.View>(R.id.t_login_loginBtn).isEnabled)
    }

    @Test
    fun wrongPasswordStaysWithTheServersMessage() {
        val activity = login("13800000001", "000000")
        // The toast is the server's wrong-account-or-password message and arrives asynchronously,
        // so the test polls for it.
        assertTrue(idleUntil { ShadowToast.showedToast("账号或密码错误") })
        assertFalse(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
