/*
 * Robolectric tests of the web container screen, with a user logged in on the stub server before
 * each test. The first test reaches the screen through the push jump helper and checks the URL the
 * WebView loaded. It then calls the JavaScript interface registered as Android directly, for the
 * token, the user info and going back. The second test opens the H5 address and asks the bridge
 * for two pictures. It answers the picker through the selector's result listener and checks that
 * both uploads reach the page in one reciveImgUrl call.
 */
package com.syvedex.fc_temporary.view.web

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.jpush.T_JpushHelpUtil
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.web.T_JsNativeCallHelp
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.view.loginAs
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The H5 container: opens the page it is given (under the fc.server origin) and gives the page the app's login. */
@RunWith(RobolectricTestRunner::class)
class T_JsNativeActivityTest {

    private lateinit var server: StubServer

    @Before
    fun loggedIn() {
        server = startStubServer()
        loginAs("13800000003")
        assertTrue(T_UserUtil.getToken().isNotEmpty())
    }

    private fun webViewOf(activity: T_JsNativeActivity): WebView {
        val layout = activity.findViewById<android.view.ViewGroup>(com.syvedex.fc_bridge.R.id.b_webViewLayout)
        // single() fails unless the layout holds exactly one WebView child, so a screen that adds
        // a second one breaks these tests.
        return (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<WebView>().single()
    }

    @Test
    fun opensTheNotifiedPageAndHandsItTheLoginThroughTheBridge() {
        T_JpushHelpUtil.jumpByPushData("op-finish-jpush", "K1", null, RuntimeEnvironment.getApplication())
        // The jump helper was given the application context, so the started intent is read from
        // the application's shadow, not from an activity's.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(T_JsNativeActivity::class.java, intent).setup().get()
        // The condition never holds, so this only runs the main loop for the whole limit, giving
        // the screen time to load its page.
        idleUntil(200) { false }

        val web = webViewOf(activity)
        val loaded = shadowOf(web).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:"))
        // K1, the id handed to the jump helper, ends up as the id parameter of the workingDetail
        // page.
        assertTrue(loaded, loaded.contains("/workingDetail?id=K1"))

        val bridge = shadowOf(web).getJavascriptInterface("Android") as T_JsNativeCallHelp
        assertEquals(T_UserUtil.getToken(), bridge.getToken())
        assertTrue(bridge.getUserInfo().contains(T_UserUtil.getToken()))

        // the page asks to close: nothing to go back to, so the screen finishes
        bridge.goBack()
        idleUntil(200) { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun twoPicturesPickedForThePageAreBothUploadedAndHandedToIt() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(T_JsNativeActivity::class.java,
            Intent(app, T_JsNativeActivity::class.java).putExtra("loadUrl", T_URL.H5_URL)).setup().get()
        val web = webViewOf(activity)
        (shadowOf(web).getJavascriptInterface("Android") as T_JsNativeCallHelp).uploadImg(2)
        assertTrue(idleUntil(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the gallery opens once per 600 ms of uptime
        ShadowDialog.getLatestDialog().findViewById<View>(com.syvedex.base.R.id.dialog_sp_photoTxt).performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, nextStarted(activity)?.component?.className)

        // the gallery answers with two pictures
        val picked = (1..2).map { i ->
            val file = File(app.cacheDir, "picked$i.jpg")
            file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            LocalMedia.generateLocalMedia(file.path, "image/jpeg")
        }
        // Keys uploaded before the pick are set aside, so the count below sees only this test's
        // uploads.
        val before = server.state.uploads.keys.toSet()
        // Calls the listener the picker would call on success, passing the two files, in place of
        // a real gallery.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(picked))
        assertTrue(idleUntil { shadowOf(web).lastEvaluatedJavascript?.startsWith("javascript:reciveImgUrl(") == true })
        val stored = server.state.uploads.keys - before
        assertEquals(2, stored.size)
        // Every new upload key must appear in the same last JavaScript call, so both pictures
        // reach the page together.
        stored.forEach { assertTrue(shadowOf(web).lastEvaluatedJavascript, shadowOf(web).lastEvaluatedJavascript.contains(it)) }
    }
}
