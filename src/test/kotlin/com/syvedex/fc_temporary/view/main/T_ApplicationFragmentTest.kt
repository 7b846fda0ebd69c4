/*
 * Logs in through the real login screen, builds `T_MainActivity`, switches to the application tab,
 * and clicks an app in the grid loaded from the server. It then checks which screen that app
 * started. `appCell` keeps re-measuring the window and searching the whole view tree until a name
 * label with the given text appears. It then returns the RecyclerView row holding that label. The
 * `w411dp-h2400dp` qualifier gives a tall screen.
 */
package com.syvedex.fc_temporary.view.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.application.trouble.T_TroubleActivity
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
import org.robolectric.annotation.Config

/** The application tab of T_MainActivity: the team's apps from the server, each opening its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class T_ApplicationFragmentTest {

    /**
     * Started per test, before `loginAs`, so the login request has a server to answer it.
     */
    private lateinit var server: StubServer

    @Before
    fun loggedIn() {
        server = startStubServer()
        loginAs("13800000001")
    }

    /**
     * Flattens the view tree depth-first, with each parent before its children, so any label can
     * be found by id and text.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The grid cell named [name] on the application tab, once the server's list is shown. */
    private fun appCell(main: T_MainActivity, name: String): View {
        // Set inside the polling lambda. It holds the last search result when the wait ends.
        var cell: View? = null
        assertTrue(name, idleUntil {
            val root = main.window.decorView
            // The window is re-measured on every poll, so items that arrived since the last poll
            // are laid out and can be found.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 6000)
            val txt = all(root).filterIsInstance<TextView>().firstOrNull { it.id == R.id.item_application_child_nameTxt && it.text.toString() == name }
            var v: View? = txt
            // Climbs from the label to the ancestor whose parent is a RecyclerView, which is the
            // grid cell itself. If the label is missing or sits outside any RecyclerView, the
            // result is null and polling goes on.
            while (v != null && v.parent !is RecyclerView) v = v.parent as? View
            cell = v
            cell != null
        })
        return cell!!
    }

    @Test
    fun theTeamsAppsOpenTheirScreens() {
        val main = Robolectric.buildActivity(T_MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.t_main_bnv).selectedItemId = 3
        appCell(main, "隐患上报").performClick()
        // The "hazard report" app must start `T_TroubleActivity`.
        assertEquals(T_TroubleActivity::class.java.name, nextStarted(main)?.component?.className)
    }
}
