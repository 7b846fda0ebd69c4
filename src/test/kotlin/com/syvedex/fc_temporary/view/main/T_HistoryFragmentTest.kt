/*
 * Tests the history screen against a stub server on which setup records consent and a logged-in
 * session. Each test builds the activity and waits in rowsShown until the adapter's data reaches
 * the expected count. It then forces a layout with laidOut so the rows exist as child views before
 * it clicks them. One test checks the bar name, the four records and that a row tap opens the web
 * page with a detail URL. The other picks a building from a dialog list and expects two records
 * and the building's name.
 */
package com.syvedex.fc_temporary.view.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.ZHANGSAN
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The history screen (T_HistoryActivity hosting T_HistoryFragment): the team's records from the server, by building. */
@RunWith(RobolectricTestRunner::class)
class T_HistoryFragmentTest {

    /**
     * Kept so setup can mark the session logged in on the same instance it started.
     */
    private lateinit var server: StubServer

    @Before
    fun loggedIn() {
        server = startStubServer()
        com.syvedex.consentGiven()
        server.loggedInAs(ZHANGSAN)
    }

    /**
     * An exact 1080x6000 pass makes the RecyclerView bind as many rows as fit; the receiver is
     * returned so calls can chain.
     */
    private fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return this
    }

    /** Lets the fragment's one-second delay before each list request pass, then waits for [n] rows. */
    private fun rowsShown(activity: T_HistoryActivity, n: Int): Boolean {
        val list = activity.findViewById<RecyclerView>(R.id.history_recyclerView)
        return idleUntil {
            // Each poll moves the main looper's clock on by 200 ms, so about five polls cover the
            // one-second delay. The check reads the adapter's data rather than child views, so no
            // layout is needed; any other adapter type makes the cast null and the check false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            (list.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.size == n
        }
    }

    @Test
    fun theTeamsRecordsAreListedAndOpenTheirDetail() {
        val activity = Robolectric.buildActivity(T_HistoryActivity::class.java).setup().get()
        // Asserted without waiting, so the bar name is expected to be set during setup.
        assertEquals("示例消防一队", activity.findViewById<TextView>(R.id.history_barNameTxt).text.toString())
        assertTrue(rowsShown(activity, 4))
        // Laid out only after the data arrived, so the child views hold those records.
        val list = activity.findViewById<RecyclerView>(R.id.history_recyclerView).laidOut()
        list.getChildAt(0).performClick()
        // The result is nullable; the safe call turns a missing start into a failed comparison
        // rather than a NullPointerException.
        val web = nextStarted(activity)
        assertEquals(T_JsNativeActivity::class.java.name, web?.component?.className)
        // The !! makes a missing loadUrl extra fail at once.
        assertTrue(web!!.getStringExtra("loadUrl")!!.endsWith("/eqDetail"))
    }

    @Test
    fun choosingABuildingListsOnlyItsRecords() {
        val activity = Robolectric.buildActivity(T_HistoryActivity::class.java).setup().get()
        assertTrue(rowsShown(activity, 4))
        activity.findViewById<View>(R.id.history_buildLayout).performClick()
        // The building picker is a Dialog, so the test polls until the latest one shows.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val pop = ShadowDialog.getLatestDialog().window!!.decorView
        // The building list must be laid out before its rows can be searched by name.
        val builds = pop.findViewById<RecyclerView>(R.id.pop_task_build_recyclerView).laidOut()
        val row = (0 until builds.childCount).map { builds.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_pop_task_build_nameTxt).text == "1号楼" }
        // The click goes to the row's root layout, not to the name text.
        row.findViewById<View>(R.id.item_pop_task_build_rootLayout).performClick()
        // The count drops from 4 to 2, and rowsShown again lets the delayed reload pass.
        assertTrue(rowsShown(activity, 2))
        assertEquals("1号楼", activity.findViewById<TextView>(R.id.history_buildTxt).text.toString())
    }
}
