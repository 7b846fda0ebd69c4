/*
 * Robolectric tests of the shell's home news, banner and my tab, run logged in with phone
 * 13800000001 on a tall configured screen. Rows appear only after layout, so laidOut measures and
 * lays out the window at 1080 by 2400 pixels. all then flattens the view tree, so each poll sees
 * the current rows. The news test climbs from a matching title to its list row. The my-tab test
 * sets a nickname on the server first and ends by checking the logout on both the app side and the
 * server side.
 */
package com.syvedex.fire_cloud.main

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.fc_temporary.view.main.T_LDYActivity
import com.syvedex.fc_temporary.view.web.T_WebActivity
import com.syvedex.fire_cloud.R
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.objs
import com.syvedex.stubserver.s
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app shell's home news and banner, and its "my" tab, after logging in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ShellNewsAndMyTabTest {

    private lateinit var server: StubServer
    /**
     * Kept from login so the last check can see that logout removed this token from the server.
     */
    private lateinit var token: String

    @Before
    fun loggedIn() {
        server = startStubServer()
        loginAs("13800000001")
        token = T_UserUtil.getToken()
    }

    /**
     * Depth first, with each view listed before its children; a view that is not a ViewGroup
     * yields only itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun MainActivity.laidOut(): List<View> {
        val root = window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        return all(root)
    }

    @Test
    fun hotNewsFromTheServerOpenTheirPageAndTheBannerItsScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var title: TextView? = null
        assertTrue(idleUntil {
            title = main.laidOut().filterIsInstance<TextView>().firstOrNull { it.id == R.id.item_t_home2_titleTxt && it.text.toString() == "冬季防火安全提示" }
            title != null
        })
        var row: View = title!!
        // Climbs from the title to the direct child of the RecyclerView, the row view that is then
        // clicked.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val page = nextStarted(main)!!
        assertEquals(T_WebActivity::class.java.name, page.component?.className)
        // The trailing & requires more query parameters after newsID=N1.
        assertTrue(page.getStringExtra("loadUrl")!!.startsWith("http://127.0.0.1:${server.port}/news-info?newsID=N1&"))

        val banner = main.findViewById<View>(R.id.home2_banner)
        all(banner).filterIsInstance<ImageView>().first { it.hasOnClickListeners() }.performClick()
        assertEquals(T_LDYActivity::class.java.name, nextStarted(main)?.component?.className)
    }

    @Test
    fun myTabShowsTheServersUserAndExitEndsTheSession() {
        // Changes the seeded user U1 before the shell starts, so the name shown later can only
        // come from the server's user data.
        server.state.arr("users").objs().first { it.s("id") == "U1" }.addProperty("nickName", "张三丰")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.laidOut() // the first frame, before the user taps the tab
        main.findViewById<BottomNavigationView>(R.id.main_bnv).selectedItemId = R.id.menu_my
        assertTrue(idleUntil { main.laidOut().any { it.id == R.id.my_nameTxt && (it as TextView).text.toString() == "张三丰" } })

        main.laidOut().first { it.id == R.id.my_exitBtn }.performClick()
        assertTrue(idleUntil(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "退出"
        assertEquals("com.syvedex.fc_temporary.view.user.T_LoginActivity", nextStarted(main)?.component?.className)
        assertFalse(T_UserUtil.isLogin())
        // Logout reaches the server too: the token saved at login is gone from its token map.
        assertFalse(server.state.tokens.containsKey(token))
    }
}
