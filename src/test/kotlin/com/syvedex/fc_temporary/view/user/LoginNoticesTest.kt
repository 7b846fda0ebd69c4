/*
 * Checks two notices shown around login, against a local test server. In the first, another device
 * logs in through a test-only route, and the next request made with WANGWU's session must end it.
 * The screen then returns to T_LoginActivity, and the login screen built from that intent shows
 * the notice dialog. In the second, the server advertises a newer version and holds an APK file.
 * The login screen shows T_AppNewDialog, its button downloads the file, and the view intent handed
 * to the installer must point at a saved file with the same bytes.
 */
package com.syvedex.fc_temporary.view.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syvedex.base.util.sys.MyFileUtil
import com.syvedex.consentGiven
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.dialog.T_AppNewDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.WANGWU
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.obj
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** What the login screen tells the user: a login on another device, and a newer version to install. */
@RunWith(RobolectricTestRunner::class)
class LoginNoticesTest {

    /**
     * Started in each setup; the version test writes into its state before the login screen is
     * built.
     */
    private lateinit var server: StubServer

    @Before
    fun consent() {
        server = startStubServer()
        consentGiven()
    }

    /** Another device logs in as [phone] (the stand-in's test-only POST /__elsewhere/{phone}). */
    private fun loginElsewhere(phone: String) {
        (URL("http://127.0.0.1:${server.port}/__elsewhere/$phone").openConnection() as HttpURLConnection).run {
            // The body is empty; requiring 200 makes sure the route took the request before any
            // screen is built.
            requestMethod = "POST"; doOutput = true; outputStream.close()
            assertEquals(200, responseCode); disconnect()
        }
    }

    @Test
    fun loginOnAnotherDeviceEndsThisSessionWithItsNotice() {
        server.loggedInAs(WANGWU)
        loginElsewhere("13800000003")
        // Building this screen makes it call the server, and that call finds the session ended.
        val screen = Robolectric.buildActivity(T_ChangeTeamActivity::class.java).setup().get()
        val login = nextStarted(screen)!!
        assertEquals(T_LoginActivity::class.java.name, login.component?.className)
        assertFalse(T_UserUtil.isLogin())

        // Built from the very intent that ended the session, so the login screen receives whatever
        // that intent carries.
        Robolectric.buildActivity(T_LoginActivity::class.java, login).setup()
        assertTrue(idleUntil(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's message must be the other-device notice.
        assertEquals("您的账号已在其他设备登录！", notice.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun newerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        val apk = "new release".toByteArray()
        // These bytes are served under app/app-release.apk.
        server.state.uploads["app/app-release.apk"] = apk
        // The version name and code written here are the values the update offer is built from.
        server.state.root.obj("version").run { addProperty("versionNameAndroid", "1.1.0"); addProperty("versionCodeAndroid", "2") }

        val login = Robolectric.buildActivity(T_LoginActivity::class.java).setup().get()
        var dialog: T_AppNewDialog? = null
        // The fragment is looked up with its class name as tag; the wait ends only once its view
        // exists, so the version text can be read.
        assertTrue(idleUntil { dialog = login.supportFragmentManager.findFragmentByTag(T_AppNewDialog::class.java.name) as? T_AppNewDialog; dialog?.view != null })
        val view = dialog!!.requireView()
        // The dialog shows the version name with a leading V.
        assertEquals("V1.1.0", view.findViewById<TextView>(R.id.dialog_app_new_versionTxt).text.toString())
        view.findViewById<View>(R.id.dialog_app_new_Btn).performClick()

        val install = nextStarted(login)!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The file is looked for in the app's /other/ directory under the last segment of the
        // install URI, and must hold exactly the served bytes.
        val saved = File(MyFileUtil.getPathForPath("/other/"), install.data!!.lastPathSegment!!)
        assertTrue(apk.contentEquals(saved.readBytes()))
    }
}
