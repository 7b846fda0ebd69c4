/*
 * Shared helpers that give the `fc_temporary` tests a logged-in user, plus three fixed user
 * fixtures. `loggedInAs` skips the login screen: it registers a token in the stub server's state
 * and saves the token and user data locally. `loginAs` instead drives `T_LoginActivity` as a user
 * would. ZHANGSAN and WANGWU belong to the same organisation with different `type` values, while
 * LISI has no organisation.
 */
package com.syvedex.fc_temporary.view

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TokenBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.user.T_LoginActivity
import com.syvedex.nextStarted
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** A session the stand-in server knows for [user], saved as the login screens save it (token + user data). */
fun StubServer.loggedInAs(user: T_UserInfoBean): String {
    // The `nanoTime` suffix gives every call a distinct token, even for the same user.
    val token = "t-test-${user.id}-${System.nanoTime()}"
    // The server maps the token to the user id. Requests carrying this token then act as that
    // user.
    state.tokens[token] = user.id
    T_UserUtil.saveLoginData(T_TokenBean(token, "r"))
    T_UserUtil.saveUserDataT(user)
    return token
}

/** Logs in through T_LoginActivity as a user does (after privacy consent); the token is saved by the login flow. */
fun loginAs(phone: String) {
    com.syvedex.consentGiven()
    val login = Robolectric.buildActivity(T_LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.t_login_mobileEdit).setText(phone)
    login.findViewById<EditText>(R.id.t_login_pwdEdit).setText("123456")
    login.findViewById<CheckBox>(R.id.login_box).isChecked = true
    login.findViewById<View>(R.id.t_login_loginBtn).performClick()
    // The failure message is the latest toast text, so a rejected login shows why no next screen
    // was started.
    assertNotNull(ShadowToast.getTextOfLatestToast(), nextStarted(login))
}

/**
 * ZHANGSAN has `type` "1" and WANGWU has `type` "0" in the same organisation. LISI has empty
 * organisation fields and `orgType` "-1".
 */
val ZHANGSAN = T_UserInfoBean(id = "U1", orgId = "T1", orgName = "示例消防一队", orgCode = "100001", nickName = "张三",
        orgType = "2", type = "1", phone = "13800000001", userName = "zhangsan")
val LISI = T_UserInfoBean(id = "U2", orgId = "", orgName = "", orgCode = "", nickName = "李四",
        orgType = "-1", type = "0", phone = "13800000002", userName = "lisi")
val WANGWU = T_UserInfoBean(id = "U3", orgId = "T1", orgName = "示例消防一队", orgCode = "100001", nickName = "王五",
        orgType = "2", type = "0", phone = "13800000003", userName = "wangwu")
