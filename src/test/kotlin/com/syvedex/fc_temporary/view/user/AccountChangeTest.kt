/*
 * Covers the account entries reached from T_SetActivity, against a local test server logged in as
 * WANGWU, whose record is U3. Screens are reached as a user would reach them. fromSettings clicks
 * a settings entry and builds the screen it starts. verifyOwnPhone requests an SMS code and types
 * the one the server recorded. save triggers the tool bar menu item, and acknowledgeAndRelogin
 * confirms the dialog that ends the session. Each test then reads U3's record on the server, and
 * the failure cases check that invalid input neither moves on nor changes that record.
 */
package com.syvedex.fc_temporary.view.user

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.WANGWU
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.fc_temporary.view.set.T_SetActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The account entries of the settings: change the name, the password (after an SMS code) and the phone. */
@RunWith(RobolectricTestRunner::class)
class AccountChangeTest {

    /**
     * Started in each setup; its state holds user records and sent SMS codes.
     */
    private lateinit var server: StubServer

    @Before
    fun loggedIn() {
        server = startStubServer()
        com.syvedex.consentGiven()
        server.loggedInAs(WANGWU)
    }

    /**
     * Rereads U3 on each call, so it always reflects the current server values.
     */
    private fun wangwu() = server.state.userById("U3")!!

    /** Opens the settings entry [entry] and builds the screen it starts. */
    private fun <T : android.app.Activity> fromSettings(entry: Int, cls: Class<T>): T {
        val set = Robolectric.buildActivity(T_SetActivity::class.java).setup().get()
        set.findViewById<View>(entry).performClick()
        // The started intent is checked against the expected class before that screen is built.
        return open(nextStarted(set), cls)
    }

    private fun <T : android.app.Activity> open(intent: Intent?, cls: Class<T>): T {
        // A start of the wrong screen, or no start at all, fails here rather than later.
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The "保存" item of the tool bar, as the user taps it. */
    private fun save(activity: android.app.Activity) {
        val bar = activity.findViewById<Toolbar>(com.syvedex.base.R.id.tool_bar)
        // The menu item is waited for up to two seconds, because it may appear only after setup.
        assertTrue(idleUntil(2_000) { bar.menu.findItem(com.syvedex.base.R.id.menu_common) != null })
        // Dispatches the menu item as a tap would, with no flags.
        bar.menu.performIdentifierAction(com.syvedex.base.R.id.menu_common, 0)
    }

    /** Asks for the SMS code on T_UpdatePwdActivity, types what the server sent to [phone] and goes on. */
    private fun verifyOwnPhone(screen: T_UpdatePwdActivity, phone: String = "13800000003", wrong: Boolean = false) {
        // Clearing the old entry first means the wait below passes only on a code sent by this
        // request.
        server.state.sms.remove(phone)
        screen.findViewById<View>(R.id.t_update_pwd_codeView).performClick()
        assertTrue(idleUntil { server.state.sms[phone] != null })
        // The first value of the recorded pair is the code that was sent.
        val code = server.state.sms[phone]!!.first
        // For a wrong code, any value other than the real one is typed: 111111, or 222222 when the
        // real code is 111111.
        screen.findViewById<EditText>(R.id.t_update_pwd_codeEdit).setText(if (wrong) (if (code == "111111") "222222" else "111111") else code)
        val next = screen.findViewById<View>(R.id.t_update_pwd_nextBtn)
        // The next button is enabled only once the input is accepted, so it is waited for up to
        // two seconds.
        assertTrue(idleUntil(2_000) { next.isEnabled })
        next.performClick()
    }

    /** Confirms the one-button dialog that ends the session, and waits for the login screen. */
    private fun acknowledgeAndRelogin(activity: android.app.Activity) {
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(T_LoginActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(activity.isFinishing)
        assertFalse(T_UserUtil.isLogin())
    }

    /**
     * Fills in phone and password, ticks login_box and taps login; the caller checks what starts
     * next.
     */
    private fun login(phone: String, password: String): T_LoginActivity {
        val login = Robolectric.buildActivity(T_LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.t_login_mobileEdit).setText(phone)
        login.findViewById<EditText>(R.id.t_login_pwdEdit).setText(password)
        login.findViewById<CheckBox>(R.id.login_box).isChecked = true
        login.findViewById<View>(R.id.t_login_loginBtn).performClick()
        return login
    }

    @Test
    fun newNameIsSavedOnTheServer() {
        val screen = fromSettings(R.id.t_set_updateNameLayout, T_UpdateNPActivity::class.java)
        // In name mode the password field is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.t_update_np_pwdEdit).visibility)
        screen.findViewById<EditText>(R.id.t_update_np_nameEdit).setText("王小五")
        save(screen)
        assertTrue(idleUntil { screen.isFinishing })
        assertTrue(ShadowToast.showedToast("姓名修改成功"))
        // The server record holds the new nickName.
        assertEquals("王小五", wangwu().get("nickName").asString)
    }

    @Test
    fun newPasswordAfterTheSmsCodeLogsIn() {
        val verify = fromSettings(R.id.t_set_updatePwdLayout, T_UpdatePwdActivity::class.java)
        verifyOwnPhone(verify)
        val screen = open(nextStarted(verify), T_UpdateNPActivity::class.java)
        // After verification the same screen opens in password mode, with the password field
        // shown.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.t_update_np_pwdEdit).visibility)
        screen.findViewById<EditText>(R.id.t_update_np_pwdEdit).setText("654321")
        save(screen)
        acknowledgeAndRelogin(screen)
        // The server record now holds the new password.
        assertEquals("654321", wangwu().get("password").asString)

        // Logging in with the new password must start some next screen, which shows the server
        // accepted it.
        assertNotNull(nextStarted(login("13800000003", "654321")))
    }

    @Test
    fun newPhoneWithItsSmsCodeReplacesTheOldOne() {
        val verify = fromSettings(R.id.t_set_updatePhoneLayout, T_UpdatePwdActivity::class.java)
        verifyOwnPhone(verify)
        val screen = open(nextStarted(verify), T_UpdatePhoneActivity::class.java)
        val change = screen.findViewById<View>(R.id.t_update_phone_changeBtn)
        screen.findViewById<EditText>(R.id.t_update_phone_phoneEdit).setText("13900000009")
        screen.findViewById<View>(R.id.t_update_phone_codeView).performClick()
        assertTrue(idleUntil { server.state.sms["13900000009"] != null })
        // Even after a code was sent, the change button stays disabled while the code field is
        // empty.
        assertFalse(change.isEnabled)
        screen.findViewById<EditText>(R.id.t_update_phone_codeEdit).setText(server.state.sms["13900000009"]!!.first)
        // Typing the recorded code enables the change button within two seconds.
        assertTrue(idleUntil(2_000) { change.isEnabled })
        change.performClick()
        acknowledgeAndRelogin(screen)
        // The server record now carries the new phone number.
        assertEquals("13900000009", wangwu().get("phone").asString)
    }

    /** Opens T_UpdateNPActivity as T_UpdateNPActivity.jump does, in [type] mode. */
    private fun updateNP(type: Int) = Robolectric.buildActivity(T_UpdateNPActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), T_UpdateNPActivity::class.java).putExtra("type", type)).setup().get()

    @Test
    fun nameAndPasswordAreCheckedBeforeTheyAreSent() {
        // Saving with an empty name is refused first, then a name containing an emoji.
        val name = updateNP(T_UpdateNPActivity.BY_NAME)
        save(name)
        assertTrue(ShadowToast.showedToast("姓名不能为空"))
        name.findViewById<EditText>(R.id.t_update_np_nameEdit).setText("王五😀")
        save(name)
        assertTrue(ShadowToast.showedToast("姓名含有非法字符"))

        val pwd = updateNP(T_UpdateNPActivity.BY_PWD)
        // Five digits is one short of the six-digit minimum, so the save is refused.
        pwd.findViewById<EditText>(R.id.t_update_np_pwdEdit).setText("12345")
        save(pwd)
        assertTrue(ShadowToast.showedToast("请输入6-12位密码"))

        // The condition is always false; the call only gives queued work up to a second before the
        // checks that nothing was saved.
        idleUntil(1_000) { false }
        assertFalse(name.isFinishing || pwd.isFinishing)
        // The server still holds the starting name and password.
        assertEquals("王五", wangwu().get("nickName").asString)
        assertEquals("123456", wangwu().get("password").asString)
    }

    @Test
    fun wrongCodeOrBadNewPhoneGoesNoFurther() {
        val verify = fromSettings(R.id.t_set_updatePhoneLayout, T_UpdatePwdActivity::class.java)
        verifyOwnPhone(verify, wrong = true)
        assertTrue(idleUntil { ShadowToast.showedToast("验证码错误或已过期") })
        // After a wrong code, no screen starts within a second.
        assertEquals(null, nextStarted(verify, 1_000))

        // Built directly, without the verification step, to check the new phone number on its own.
        val screen = Robolectric.buildActivity(T_UpdatePhoneActivity::class.java).setup().get()
        // Ten digits, one fewer than a valid number, so the code request is refused on the device.
        screen.findViewById<EditText>(R.id.t_update_phone_phoneEdit).setText("1390000000")
        screen.findViewById<View>(R.id.t_update_phone_codeView).performClick()
        assertTrue(ShadowToast.showedToast("手机号输入不正确"))
        screen.findViewById<EditText>(R.id.t_update_phone_codeEdit).setText("123456")
        idleUntil(500) { false }
        // The change button stays disabled even with a code typed, since no code was sent.
        assertFalse(screen.findViewById<View>(R.id.t_update_phone_changeBtn).isEnabled)
        // No SMS was recorded for the short number, so no request reached the server.
        assertEquals(null, server.state.sms["1390000000"])
        assertEquals("13800000003", wangwu().get("phone").asString)
    }
}
