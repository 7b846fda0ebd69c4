/*
 * Exercises screens of the house module against the stub server, whose records each test seeds or
 * reads through server.state. Before each test the server starts, and houseLogin logs in and
 * fetches the permissions. Each test builds its activity with Robolectric, waits with idleUntil
 * for data to load, and taps views or list rows. It then checks either the next started activity
 * or the records the server changed. The tests cover choosing and searching projects, unread
 * counts in the message centre, publishing a check report, and filling and submitting a check
 * task.
 */
package com.syvedex.fc_house.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.clickRow
import com.syvedex.fc_house.houseLogin
import com.syvedex.fc_house.rowTexts
import com.syvedex.fc_house.view.check.H_CheckCallActivity
import com.syvedex.fc_house.view.check.H_CheckInfoActivity
import com.syvedex.fc_house.view.my.H_MsgInfoActivity
import com.syvedex.fc_house.view.my.H_MsgListActivity
import com.syvedex.fc_house.view.report.H_ReportCheckActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.arr
import com.syvedex.stubserver.objs
import com.syvedex.stubserver.s
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs of the house module, entered as the app does: log in, fetch the permissions, choose a project. */
@RunWith(RobolectricTestRunner::class)
class HouseJobsTest {

    /**
     * Holds the stub server so tests can seed records before a screen loads and can read what a
     * request changed.
     */
    private lateinit var server: StubServer

    @Before
    fun loggedIn() {
        server = startStubServer()
        // Only login and permissions happen here; unlike enterHouse, no project is chosen, so each
        // test opens its own screen.
        houseLogin()
    }

    @Test
    fun choosingAProjectOpensTheHousekeeperTabsAndSearchFilters() {
        val activity = Robolectric.buildActivity(H_SelectActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.building_recyclerView)
        // Waits for the project list request to fill the adapter before any rows are read.
        assertTrue(idleUntil { (rv.adapter?.itemCount ?: 0) > 0 })
        // rowTexts lays the list out large, so every row has a view holder to read.
        assertTrue(rv.rowTexts(R.id.item_select_titleTxt).contains("示例科技园"))

        val search = activity.findViewById<EditText>(R.id.building_searchEdit)
        // Action 3 is EditorInfo.IME_ACTION_SEARCH, sent as if the keyboard's search key had been
        // pressed.
        search.setText("没有这个项目"); search.onEditorAction(3)
        // Runs posted work so the filtered list is in place before counting.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A key that matches no project empties the list.
        assertEquals(0, rv.adapter!!.itemCount)
        search.setText("科技"); search.onEditorAction(3)   // a new key searches the whole list again
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Only one project contains the new key.
        assertEquals(listOf("示例科技园"), rv.rowTexts(R.id.item_select_titleTxt))

        // clickRow idles the main looper after the tap, so the row choice is applied before the
        // menu is read.
        rv.clickRow(0)
        val confirm = activity.bar.menu.findItem(R.id.menu_common)
        assertTrue(confirm.isVisible)
        activity.bar.menu.performIdentifierAction(R.id.menu_common, 0)
        assertEquals(H_FatherActivity::class.java.name, nextStarted(activity)?.component?.className)
        // The first row is C1, which is saved as the selected project while the screen finishes.
        assertEquals("C1", B_DataInstance.getInstance().getSelectedCompanyIds())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun messageCentreCountsUnreadAndOpeningAMessageMarksItRead() {
        // The controller is kept so the list can later be paused and resumed, which makes it load
        // its counts again.
        val listController = Robolectric.buildActivity(H_MsgListActivity::class.java).setup()
        val list = listController.get()
        val lrv = list.findViewById<RecyclerView>(R.id.ml_rv)
        // The message centre shows five categories, one row each.
        assertTrue(idleUntil { lrv.adapter?.itemCount == 5 })
        fun counts(): Map<String, String> {
            // Lays the list out at 1080 by 1920 so all five rows have view holders.
            lrv.measure(0, 0); lrv.layout(0, 0, 1080, 1920)
            return (0 until 5).associate { i ->
                val v = lrv.findViewHolderForAdapterPosition(i)!!.itemView
                val c = v.findViewById<TextView>(R.id.item_ml_countTxt)
                // A hidden count badge is recorded as an empty string, so categories without
                // unread messages compare equal to "".
                v.findViewById<TextView>(R.id.item_ml_titleTxt).text.toString() to (if (c.visibility == View.VISIBLE) c.text.toString() else "")
            }
        }
        // In the stub data, three categories each hold one unread message.
        assertEquals(mapOf("报警" to "1", "故障" to "1", "报告" to "", "异常" to "1", "检查" to ""), counts())

        // associate keeps row order, so the index of a key in the map is that category's row
        // position.
        lrv.clickRow(counts().keys.indexOf("异常"))
        val open = nextStarted(list)!!
        assertEquals(H_MsgInfoActivity::class.java.name, open.component?.className)
        val info = Robolectric.buildActivity(H_MsgInfoActivity::class.java, open).setup().get()
        val rv = info.findViewById<RecyclerView>(R.id.mi_rv)
        assertTrue(idleUntil { (rv.adapter?.itemCount ?: 0) > 0 })
        fun dot(): Int { rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
            return rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_mi_dian).visibility }
        assertEquals(View.VISIBLE, dot())
        rv.itemAnimator = null
        rv.clickRow(0)
        // Opening the message makes the server mark MS4 read, with readStatus becoming "1".
        assertTrue(idleUntil { server.state.arr("messages").objs().first { it.s("id") == "MS4" }.s("readStatus") == "1" })
        assertTrue(idleUntil { dot() == View.GONE })

        listController.pause().resume()
        // After the reload, the category of the opened message shows no count.
        assertTrue(idleUntil { counts()["异常"] == "" })
    }

    @Test
    fun managerPublishesACheckReportWithTheEditedSuggestion() {
        // The server's own JsonObject is held, so later reads see what the publish request wrote
        // into it.
        val report = server.state.arr("reports").objs().first { it.s("id") == "R1" }
        // With signFlag "0" seeded, the screen offers the publish label that the next wait looks
        // for.
        report.addProperty("signFlag", "0")
        val activity = Robolectric.buildActivity(H_ReportCheckActivity::class.java,
            android.content.Intent().putExtra("MESSAGE_CHECK_OR_REPORT_ID", "R1")).setup().get()
        val btn = activity.findViewById<TextView>(R.id.rc_btn)
        assertTrue(idleUntil { btn.text.toString() == "确定发布" })
        val edit = activity.findViewById<EditText>(R.id.rc_edit)

        // An empty suggestion is refused with a toast, and the flag stays "0".
        edit.setText("")
        btn.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("整改建议不能为空！"))
        assertEquals("0", report.s("signFlag"))

        edit.setText("清理消防通道杂物")
        Thread.sleep(650)   // the button ignores a second tap within 600 ms (wall clock)
        btn.performClick()
        // Publishing sets signFlag to "1" and stores the edited text as suggestDesc.
        assertTrue(idleUntil { report.s("signFlag") == "1" })
        assertEquals("清理消防通道杂物", report.s("suggestDesc"))
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentByTag("H_DownDialog") != null })
    }

    @Test
    fun filledSectionsAreSavedAndTheCheckIsSubmitted() {
        val task = server.state.arr("checkTasks").objs().first { it.s("id") == "CK1" }
        // Seeded to status "4" before the screen loads; the task holds two sections, in rows 0 and
        // 1.
        task.addProperty("taskStatus", "4")
        val info = Robolectric.buildActivity(H_CheckInfoActivity::class.java,
            android.content.Intent().putExtra("MESSAGE_CHECK_OR_REPORT_ID", "CK1")).setup().get()
        val rv = info.findViewById<RecyclerView>(R.id.ci_rv)
        val btn = info.findViewById<TextView>(R.id.ci_btn)
        assertTrue(idleUntil { rv.adapter?.itemCount == 2 })
        assertEquals("检查完成", btn.text.toString())
        // The complete button starts out disabled.
        assertTrue(!btn.isEnabled)

        // Each pass opens one section in H_CheckCallActivity for a result, fills it in, and hands
        // the result back to the info screen by hand.
        for (row in 0..1) {
            rv.clickRow(row)
            val open = shadowOf(info).nextStartedActivityForResult
            assertEquals(H_CheckCallActivity::class.java.name, open.intent.component?.className)
            val call = Robolectric.buildActivity(H_CheckCallActivity::class.java, open.intent).setup().get()
            val sw = call.findViewById<RecyclerView>(R.id.cc_rv)
            if (row == 0) {   // the first point of the first section fails the check
                sw.measure(0, 0); sw.layout(0, 0, 1080, 1920)
                // Only the first point's switch is tapped, so the second point keeps its initial
                // result.
                sw.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_switch).performClick()
            }
            call.findViewById<EditText>(R.id.cc_contentEdit).setText("记录$row")
            call.findViewById<View>(R.id.cc_btn).performClick()
            assertTrue(call.isFinishing)
            // The call screen finishes with result code 202, and receiveResult passes that code
            // and its intent back to the info screen.
            assertEquals(202, shadowOf(call).resultCode)
            shadowOf(info).receiveResult(open.intent, 202, shadowOf(call).resultIntent)
            // Row 0 is section G1 and row 1 is section G2.
            val pid = if (row == 0) "G1" else "G2"
            assertTrue(idleUntil { task.arr("_results").objs().any { it.s("pid") == pid && it.s("checkRecord") == "记录$row" } })
        }
        val g1 = task.arr("_results").objs().first { it.s("pid") == "G1" }
        // Empty results are mapped to "1" before comparing, so the list reads "0" for the switched
        // first point and "1" for the second.
        assertEquals(listOf("0", "1"), g1.arr("pointList").objs().map { it.s("checkRes").ifEmpty { "1" } })
        assertTrue(idleUntil { btn.isEnabled })   // the page reloads after each save and enables the button once every section holds a record

        btn.performClick()
        // Submitting sets the task to status "5" and leaves an unpublished report for CK1 on the
        // server.
        assertTrue(idleUntil { task.s("taskStatus") == "5" })
        assertTrue(server.state.arr("reports").objs().any { it.s("taskId") == "CK1" && it.s("signFlag") == "0" })
        assertTrue(idleUntil { info.supportFragmentManager.findFragmentByTag("H_DownDialog") != null })
    }
}
