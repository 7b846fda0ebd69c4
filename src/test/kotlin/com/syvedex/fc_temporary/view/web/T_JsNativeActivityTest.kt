package com.syvedex.fc_temporary.view.web

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.tPrivacyimpl
import com.syvedex.fc_temporary.jpush.T_JpushHelpUtil
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.user.T_LoginActivity
import com.syvedex.fc_temporary.viewmodel.web.T_JsNativeCallHelp
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The H5 container: opens the page it is given (under the fc.server origin) and gives the page the app's login. */
@RunWith(RobolectricTestRunner::class)
class T_JsNativeActivityTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startStubServer() }

    }

    @Before
    fun loggedIn() {
        loginAs("13800000003")
        assertTrue(T_UserUtil.getToken().isNotEmpty())
    }

    private fun webViewOf(activity: T_JsNativeActivity): WebView {
        val layout = activity.findViewById<android.view.ViewGroup>(com.syvedex.fc_bridge.R.id.b_webViewLayout)
        return (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<WebView>().single()
    }

    @Test
    fun opensTheNotifiedPageAndHandsItTheLoginThroughTheBridge() {
        T_JpushHelpUtil.jumpByPushData("op-finish-jpush", "K1", null, RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(T_JsNativeActivity::class.java, intent).setup().get()
        idleUntil(200) { false }

        val web = webViewOf(activity)
        val loaded = shadowOf(web).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:"))
        assertTrue(loaded, loaded.contains("/workingDetail?id=K1"))

        val bridge = shadowOf(web).getJavascriptInterface("Android") as T_JsNativeCallHelp
        assertEquals(T_UserUtil.getToken(), bridge.getToken())
        assertTrue(bridge.getUserInfo().contains(T_UserUtil.getToken()))

        // the page asks to close: nothing to go back to, so the screen finishes
        bridge.goBack()
        idleUntil(200) { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
