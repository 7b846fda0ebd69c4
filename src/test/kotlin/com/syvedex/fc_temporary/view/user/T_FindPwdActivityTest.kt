/*
 * Robolectric tests of the password-recovery screens, run against the stub server started with the
 * consent call before each test. verifyPhone drives the first screen up to the next button, using
 * the code the server recorded for the phone. The passing test hands the intent that screen
 * started to the second screen and reads the new password back from the server's user record. The
 * failing test expects no screen to start and the stored password to stay 123456.
 */
package com.syvedex.fc_temporary.view.user

import android.view.View
import android.widget.EditText
import com.syvedex.fc_temporary.R
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Forgotten password: SMS code checked by the server, then the new password saved for that phone. */
@RunWith(RobolectricTestRunner::class)
class T_FindPwdActivityTest {

    private lateinit var server: StubServer

    @Before
    fun consentGiven() {
        server = startStubServer()
        com.syvedex.consentGiven()
    }

    private fun verifyPhone(phone: String, code: (String) -> String): T_FindPwdActivity {
        // Drops any code recorded earlier for this phone, so the wait below only succeeds once
        // this screen's request reaches the server.
        server.state.sms.remove(phone)
        val find = Robolectric.buildActivity(T_FindPwdActivity::class.java).setup().get()
        find.findViewById<EditText>(R.id.t_find_pwd_phoneEdit).setText(phone)
        find.findViewById<View>(R.id.t_find_pwd_codeView).performClick()
        assertTrue(idleUntil { server.state.sms[phone] != null })
        find.findViewById<EditText>(R.id.t_find_pwd_codeEdit).setText(code(server.state.sms[phone]!!.first))
        find.findViewById<View>(R.id.t_find_pwd_nextBtn).performClick()
        return find
    }

    @Test
    fun verifiedPhoneSetsANewPasswordOnTheServer() {
        val find = verifyPhone("13800000002") { it }
        val next = nextStarted(find)
        assertEquals(T_FindPwd2Activity::class.java.name, next?.component?.className)

        val reset = Robolectric.buildActivity(T_FindPwd2Activity::class.java, next).setup().get()
        reset.findViewById<EditText>(R.id.t_find_pwd2_pwdEdit).setText("654321")
        reset.findViewById<View>(R.id.t_find_pwd2_saveBtn).performClick()
        assertTrue(idleUntil { reset.isFinishing })
        assertTrue(ShadowToast.showedToast("密码重置成功！"))
        assertEquals("654321", server.state.userById("U2")!!.get("password").asString)
    }

    @Test
    fun wrongCodeDoesNotLeadToTheResetScreen() {
        // Always types a code that differs from the sent one: a sent 483920 gives 111111, and a
        // sent 111111 gives 222222.
        val find = verifyPhone("13800000002") { if (it == "111111") "222222" else "111111" }
        assertEquals(null, nextStarted(find, 3_000))
        assertEquals("123456", server.state.userById("U2")!!.get("password").asString)
    }
}
