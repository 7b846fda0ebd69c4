/*
 * Tests the report screens against the stub server. The report JSON objects in the server state
 * are used both to set a report's `signFlag` and to read back what the app sent. The first test
 * acts as the housekeeper. It edits the monthly suggestion in `H_UpdateReportActivity`, passes
 * that screen's result back to the month screen by hand, and publishes. It then checks the
 * server's `signFlag`, and that a reopened screen offers to publish again. The second test enters
 * as a user without housekeeper rights. For each `signFlag` value it checks which buttons the
 * check report and the monthly report show.
 */
package com.syvedex.fc_house.view.report

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.enterAs
import com.syvedex.fc_house.text
import com.syvedex.fc_house.view.H_FatherActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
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

/** The housekeeper's reports: the monthly report (edit the suggestion, publish). */
@RunWith(RobolectricTestRunner::class)
class ReportJobsTest {

    /**
     * Started fresh before every test, so changes to the reports do not leak from one test into
     * another.
     */
    private lateinit var server: StubServer
    private lateinit var father: H_FatherActivity

    @Before
    fun server() {
        server = startStubServer()
    }

    /**
     * Finds a report object in the server state by list key and id. `first` throws if there is
     * none.
     */
    private fun report(key: String, id: String) = server.state.arr(key).objs().first { it.s("id") == id }

    @Test
    fun housekeeperEditsTheMonthlySuggestionThenPublishesAndCanPublishAgain() {
        // Taken before the screens run, then read again after the app's requests to see what the
        // server stored for MR1.
        val mr1 = report("monthReports", "MR1")
        father = enterAs()
        H_ReportMonthActivity.info(father, "MR1")   // as the report tab and the message list open it
        val open = nextStarted(father)!!
        val month = Robolectric.buildActivity(H_ReportMonthActivity::class.java, open).setup().get()
        val publish = month.findViewById<TextView>(R.id.rm_btn2)
        // Waits for the report to load. The second button then shows the first-time publish label.
        assertTrue(idleUntil { publish.text.toString() == "确认发布" })

        month.findViewById<TextView>(R.id.rm_btn1).performClick()
        // Unlike `nextStarted`, this also keeps the request code. `receiveResult` needs that code
        // later to route the result.
        val edit = shadowOf(month).nextStartedActivityForResult
        assertEquals(H_UpdateReportActivity::class.java.name, edit.intent.component?.className)
        val update = Robolectric.buildActivity(H_UpdateReportActivity::class.java, edit.intent).setup().get()
        update.findViewById<EditText>(R.id.ur_edit).setText("")
        // With the suggestion empty, the tap only shows the prompt toast asserted below. The
        // screen stays open.
        update.findViewById<TextView>(R.id.ur_btn).performClick()
        assertEquals("请输入整改建议", ShadowToast.getTextOfLatestToast())
        update.findViewById<EditText>(R.id.ur_edit).setText("每月检查一次消防通道")
        Thread.sleep(650)   // a view ignores a second tap within 600 ms (wall clock)
        update.findViewById<TextView>(R.id.ur_btn).performClick()
        // The screen finishes only after the server has accepted the new suggestion. The next line
        // reads what the server stored.
        assertTrue(idleUntil { update.isFinishing })
        assertEquals("每月检查一次消防通道", mr1.s("rectificatSuggest"))
        // Robolectric does not pass results between activities the test built separately. The
        // update screen's result code and data are therefore handed to the month screen here.
        shadowOf(month).receiveResult(edit.intent, shadowOf(update).resultCode, shadowOf(update).resultIntent)
        assertEquals("每月检查一次消防通道", month.text(R.id.rm5_suggestTxt))

        publish.performClick()
        // Publishing sets the server's `signFlag` to "1".
        assertTrue(idleUntil { mr1.s("signFlag") == "1" })
        // After publishing, a dialog tagged `H_DownDialog` is expected on the month screen.
        assertTrue(idleUntil { month.supportFragmentManager.findFragmentByTag("H_DownDialog") != null })

        // published but not yet signed: the housekeeper may publish it again
        val again = Robolectric.buildActivity(H_ReportMonthActivity::class.java, Intent(open)).setup().get()
        val publishAgain = again.findViewById<TextView>(R.id.rm_btn2)
        assertTrue(idleUntil { publishAgain.text.toString() == "再次发布" })
        publishAgain.performClick()
        assertTrue(idleUntil { again.supportFragmentManager.findFragmentByTag("H_DownDialog") != null })
        // Publishing a second time leaves `signFlag` at "1"; it does not advance it.
        assertEquals("1", mr1.s("signFlag"))
    }

    @Test
    fun theOwnerSideMayConfirmAReportOnlyOnceItIsPublished() {
        father = enterAs("13800000003")   // wangwu, of the property company, no housekeeper rights
        // Sets R1's `signFlag`, opens a new check screen and waits for its title. It also checks
        // that the edit area is hidden for this user. Each call builds a separate activity from
        // the newest launched intent.
        fun checkReport(signFlag: String): H_ReportCheckActivity {
            report("reports", "R1").addProperty("signFlag", signFlag)
            H_ReportCheckActivity.report(father, "R1")
            val a = Robolectric.buildActivity(H_ReportCheckActivity::class.java, nextStarted(father)).setup().get()
            assertTrue(idleUntil { a.text(R.id.rc_titleTxt) == "上月消防检查报告" })
            assertEquals(View.GONE, a.findViewById<View>(R.id.rc_editLayout).visibility)
            return a
        }
        // With `signFlag` "0" the report is unpublished, and the whole button row is hidden.
        assertEquals(View.GONE, checkReport("0").findViewById<View>(R.id.rc_btnLayout).visibility)
        // With "1" the user may confirm, so the confirm label and a second button are shown.
        checkReport("1").let {
            assertEquals("确定报告", it.text(R.id.rc_btn))
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.rc_btn2).visibility)
        }
        // With "2" only a download button remains.
        checkReport("2").let {
            assertEquals("下载报告", it.text(R.id.rc_btn))
            assertEquals(View.GONE, it.findViewById<View>(R.id.rc_btn2).visibility)
        }

        fun monthReport(signFlag: String): H_ReportMonthActivity {
            report("monthReports", "MR1").addProperty("signFlag", signFlag)
            H_ReportMonthActivity.info(father, "MR1")
            val a = Robolectric.buildActivity(H_ReportMonthActivity::class.java, nextStarted(father)).setup().get()
            // The wait is on the view model's loaded value, not on a text. The button row may stay
            // hidden, so no label can show when loading is done.
            assertTrue(idleUntil { a.vm?.infoDataSuccess?.value != null })
            return a
        }
        // For the monthly report, "0" hides the buttons and "1" shows confirm and download.
        assertEquals(View.GONE, monthReport("0").findViewById<View>(R.id.rm_btnLayout).visibility)
        monthReport("1").let {
            assertEquals("确定报告", it.text(R.id.rm_btn1))
            assertEquals("下载报告", it.text(R.id.rm_btn2))
        }
    }
}
