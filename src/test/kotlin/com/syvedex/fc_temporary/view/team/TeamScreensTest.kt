/*
 * Exercises the team screens against a local test server. Joining by number goes through
 * T_AddTeamActivity, and the result is read back from pending applications in the server's tasks.
 * Switching teams uses the rows of T_ChangeTeamActivity and a confirmation dialog. For approval,
 * LISI first files an application by calling the server's HTTP route directly; then ZHANGSAN opens
 * T_AllocationActivity and picks a role. RecyclerViews are measured and laid out by hand at a
 * fixed size, so their rows exist as children before they are searched.
 */
package com.syvedex.fc_temporary.view.team

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.LISI
import com.syvedex.fc_temporary.view.WANGWU
import com.syvedex.fc_temporary.view.ZHANGSAN
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.idleUntil
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.member
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Teams: join by team number, switch the current team, approve an application with a role. */
@RunWith(RobolectricTestRunner::class)
class TeamScreensTest {

    /**
     * Started in each setup; tests read and check its state directly.
     */
    private lateinit var server: StubServer

    @Before
    fun consentGiven() {
        server = startStubServer()
        com.syvedex.consentGiven()
    }

    /**
     * Fails at once if the team is missing from server state.
     */
    private fun team(id: String) = server.state.teamById(id)!!
    /**
     * Counts an application as pending only when its status string is "0". Task entries without a
     * teamApplyVO object are dropped, so other kinds of task never match.
     */
    private fun pendingApplications(teamId: String, userId: String) = server.state.arr("tasks").map { it.asJsonObject }
            .map { it.getAsJsonObject("teamApplyVO") }
            .filter { it != null && it.get("teamId").asString == teamId && it.get("memberId").asString == userId && it.get("status").asString == "0" }

    private fun RecyclerView.laidOut(): RecyclerView {
        // Measures exactly at 1080 by 1920 and lays out at that size, so the adapter binds rows
        // into child views; before this, childCount can be zero even when itemCount is not.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return this
    }

    @Test
    fun memberAppliesToAnotherTeamByItsNumberAndWaitsForApproval() {
        server.loggedInAs(WANGWU)
        val activity = Robolectric.buildActivity(T_AddTeamActivity::class.java).setup().get()
        // 100002 is the number that leads to T2, as the pending application check below shows.
        activity.findViewById<EditText>(R.id.t_add_team_noEdit).setText("100002")
        activity.findViewById<View>(R.id.t_add_team_submit).performClick()
        // Once the request is accepted, the waiting layout replaces the input layout.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.t_add_team_waitingLayout).visibility == View.VISIBLE })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.t_add_team_inputLayout).visibility)
        // Exactly one pending application must exist for U3 in T2.
        assertEquals(1, pendingApplications("T2", "U3").size)
    }

    @Test
    fun ownTeamNumberIsRefusedWithoutAsking() {
        server.loggedInAs(WANGWU)
        val activity = Robolectric.buildActivity(T_AddTeamActivity::class.java).setup().get()
        // 100001 is the number of WANGWU's own team, T1.
        activity.findViewById<EditText>(R.id.t_add_team_noEdit).setText("100001")
        activity.findViewById<View>(R.id.t_add_team_submit).performClick()
        // The condition is always false, so the result is ignored; the call only gives queued work
        // up to a second before the checks that nothing changed.
        idleUntil(1_000) { false }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.t_add_team_inputLayout).visibility)
        assertTrue(pendingApplications("T1", "U3").isEmpty())
    }

    @Test
    fun switchingToTheOtherTeamTellsTheServerAndKeepsItLocally() {
        server.loggedInAs(ZHANGSAN)
        val activity = Robolectric.buildActivity(T_ChangeTeamActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.t_change_team_recyclerView)
        // Both teams must be loaded before layout, or the rows looked up below would be missing.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) == 2 })
        list.laidOut()
        // Rows are found by the team name they show, not by their position.
        val t2Row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.item_t_change_team_nameTxt).text == "示例物业团队" }
        val t1Row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.item_t_change_team_nameTxt).text == "示例消防一队" }
        // The row of the current team hides its switch button.
        assertEquals(View.GONE, t1Row.findViewById<View>(R.id.item_t_change_team_changeTxt).visibility)
        t2Row.findViewById<View>(R.id.item_t_change_team_changeTxt).performClick()
        // The result is ignored; the cast on the next line fails the test if no dialog came.
        idleUntil(2_000) { activity.supportFragmentManager.findFragmentByTag("T_ConfirmDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("T_ConfirmDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.t_dialog_confirm_downlBtn).performClick()
        assertTrue(idleUntil { activity.isFinishing })
        // The server's currentTeamId for U1 and the locally stored org id must both now be T2.
        assertEquals("T2", server.state.userById("U1")!!.get("currentTeamId").asString)
        assertEquals("T2", T_UserUtil.getOrgId())
    }

    @Test
    fun adminApprovesAnApplicationWithTheChosenRole() {
        // lisi applies to team 100001 through the server's own route
        val lisiToken = server.loggedInAs(LISI)
        (URL("http://127.0.0.1:${server.port}/api-app/v1/app/team/apply/100001").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Authorization", "Bearer $lisiToken")
            setRequestProperty("Content-Type", "application/json"); outputStream.use { it.write("{}".toByteArray()) }
            responseCode; disconnect()
        }
        // single fails unless exactly one pending application from U2 to T1 exists.
        val applyId = pendingApplications("T1", "U2").single().get("id").asString

        // Switching the session to ZHANGSAN makes the allocation screen act for the approving
        // user.
        server.loggedInAs(ZHANGSAN)
        // The screen is opened directly with the application id and a list position as extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), T_AllocationActivity::class.java)
                .putExtra("applyId", applyId).putExtra("position", 0)
        val activity = Robolectric.buildActivity(T_AllocationActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.t_allocation_recyclerView)
        // Three roles must be offered.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) == 3 })
        val confirm = activity.findViewById<TextView>(R.id.tool_bar_rightTxt)
        // Confirm stays disabled until a role is picked.
        assertTrue(!confirm.isEnabled)
        assertEquals(3, list.laidOut().childCount)   // each role on its own row, all in view
        val row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.item_t_allocation_list_nameTxt).text == "消防主管" }
        // Tapping the row's root view selects the role, which enables confirm.
        row.findViewById<View>(R.id.item_t_allocation_list_rootView).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        assertTrue(idleUntil { activity.isFinishing })
        assertTrue(ShadowToast.showedToast("已同意"))
        val joined: JsonObject? = member(team("T1"), "U2")
        // The chosen role is stored for U2 in T1 with jobCode "1".
        assertEquals("1", joined?.get("jobCode")?.asString)
    }
}
