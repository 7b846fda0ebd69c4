/*
 * Robolectric tests of SMS-code login, run against the stub server started before each test.
 * askCode and enter split the flow, so a test can stop after the code request or go on to submit a
 * code. The tests cover a wrong code, a phone number the screen refuses locally and a number the
 * server does not know.
 */
package com.syvedex.fc_temporary.view.user

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.idleUntil
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Login with an SMS code: the code is asked from the server, then sent back with the phone. */
@RunWith(RobolectricTestRunner::class)
class T_LoginCodeActivityTest {

    private lateinit var server: StubServer

    @Before
    fun consentGiven() {
        server = startStubServer()
        com.syvedex.consentGiven()
    }

    /** Opens the screen, types [phone] and asks for a code; returns the code the server sent (null if none). */
    private fun askCode(phone: String): Pair<T_LoginCodeActivity, String?> {
        server.state.sms.remove(phone)
        val activity = Robolectric.buildActivity(T_LoginCodeActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.code_login_phoneEdit).setText(phone)
        activity.findViewById<View>(R.id.code_login_codeView).performClick()
        // The wait's result is not asserted: if no code arrives within 5_000, askCode returns a
        // null code, which two tests expect.
        idleUntil(5_000) { server.state.sms[phone] != null }
        return activity to server.state.sms[phone]?.first
    }

    private fun T_LoginCodeActivity.enter(code: String) {
        findViewById<EditText>(R.id.code_login_codeEdit).setText(code)
        findViewById<CheckBox>(R.id.code_login_box).isChecked = true
        findViewById<View>(R.id.code_login_nextBtn).performClick()
    }

    @Test
    fun wrongCodeStaysLoggedOutWithTheServersMessage() {
        val (activity, code) = askCode("13800000003")
        // Picks a code that cannot match the sent one: 222222 if the server sent 111111, otherwise
        // 111111.
        activity.enter(if (code == "111111") "222222" else "111111")
        assertTrue(idleUntil { ShadowToast.showedToast("验证码错误或已过期") })
        assertFalse(activity.isFinishing)
        assertFalse(T_UserUtil.isLogin())
    }

    @Test
    fun aPhoneWithACommaIsRefusedWithoutAskingTheServer() {
        val (_, code) = askCode("1,380000000")
        assertEquals(null, code)
        // Checked without waiting, so the refusal is shown synchronously. Because askCode already
        // waited its full limit, the absent user-not-found toast shows that no request reached the
        // server.
        assertTrue(ShadowToast.showedToast("手机号输入不正确"))
        assertFalse(ShadowToast.showedToast("用户不存在"))
    }

    @Test
    fun unknownPhoneGetsNoCode() {
        val (_, code) = askCode("13800000099")
        assertEquals(null, code)
        assertTrue(idleUntil { ShadowToast.showedToast("用户不存在") })
    }
}
