package com.syvedex.fc_temporary.view.main

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.fc_temporary.view.user.T_LoginActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.b
import com.syvedex.stubserver.objs
import com.syvedex.stubserver.s
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The task tab of T_MainActivity: the team's tasks from the server, handled in place on their rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class T_TaskFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun serverUp() {
        server = startStubServer()
    }

    private fun alarm(id: String) = server.state.arr("alarms").objs().first { it.s("id") == id }

    private lateinit var main: T_MainActivity

    /** The row whose title is [title], once the list shows it. */
    private fun row(title: String): View {
        var found: View? = null
        assertTrue("row $title", idleUntil {
            val rv = main.findViewById<RecyclerView>(R.id.task_recyclerView) ?: return@idleUntil false
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 6000)
            found = (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.item_task_alarmTitleTxt)?.text?.toString() == title }
            found != null
        })
        return found!!
    }

    private fun stateOf(title: String) = row(title).findViewById<TextView>(R.id.item_task_alarmStateView).text.toString()

    /** Logs in as zhangsan (team T1) and opens the main screen on its task tab. */
    private fun openTasks() {
        loginAs("13800000001")
        main = Robolectric.buildActivity(T_MainActivity::class.java).setup().get()
    }

    /** The row's action bar, when the adapter shows it to this user. */
    private fun actions(title: String) = row(title).findViewById<View>(R.id.item_task_alarmBottomLayout)

    private fun button(title: String, id: Int) = row(title).findViewById<TextView>(id)

    /** Opens the tasks as a member of a property team (T1 with orgType "0"), whose users handle tasks on their rows. */
    private fun asPropertyTeam() {
        server.state.teamById("T1")!!.addProperty("orgType", "0")
        openTasks()
    }

    @Test
    fun theTeamsTasksAreListedWithTheirServerStatesAndASocialUnitOnlySeesThem() {
        openTasks()
        assertEquals("待处理", stateOf("1号楼101室"))   // A1: a fire waiting to be handled
        assertEquals("告警", stateOf("1号楼201室"))     // A2: an alert waiting to be acknowledged
        // team T1 is a social unit (orgType "2"): no actions on its rows
        assertEquals(View.GONE, actions("1号楼101室").visibility)
        assertEquals(View.GONE, actions("1号楼201室").visibility)
    }

    @Test
    fun aFireIsClosedWithANoteOnItsRow() {
        asPropertyTeam()
        assertEquals(View.VISIBLE, actions("1号楼101室").visibility)
        val close = button("1号楼101室", R.id.item_task_alarmWBTxt)
        assertEquals("火警处理", close.text.toString())
        close.performClick()
        val dialog = dialogOf("T_ACDialog")
        dialog.findViewById<EditText>(R.id.dialog_ac_edit).setText("厨房油烟，已处置")
        dialog.findViewById<View>(R.id.dialog_ac_downBtn).performClick()
        assertTrue(idleUntil { alarm("A1").s("handlerStatus") == "3" })
        assertEquals("厨房油烟，已处置", alarm("A1").s("closeFireNote"))
        assertTrue(idleUntil { stateOf("1号楼101室") == "已处理" })
        assertEquals(View.GONE, actions("1号楼101室").visibility)
    }

    @Test
    fun anAlertIsAcknowledgedOnItsRow() {
        asPropertyTeam()
        val ack = button("1号楼201室", R.id.item_task_alarmDownAlarmTxt)
        assertEquals("已确认", ack.text.toString())
        ack.performClick()
        assertTrue(idleUntil { alarm("A2").s("handlerStatus") == "1" })
        assertTrue(idleUntil { stateOf("1号楼201室") == "已确认" })
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAlarmIsMarkedFalseWithTheReasonPicked() {
        // A2 as a plain alarm (a type-2 point with no fire/alert/fault flag): waits for confirmation
        alarm("A2").apply { addProperty("type", "2"); addProperty("alertAlarm", false) }
        asPropertyTeam()
        assertEquals("待确认", stateOf("1号楼201室"))
        val falseAlarm = button("1号楼201室", R.id.item_task_alarmWBTxt)
        assertEquals("确认误报", falseAlarm.text.toString())
        falseAlarm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.task_wbhz_downTxt).performClick()
        assertTrue(idleUntil { alarm("A2").b("falseAlarm") })
        assertEquals("2", alarm("A2").s("handlerStatus"))
        assertEquals("油烟", alarm("A2").s("misinformationContent"))
        assertTrue(idleUntil { stateOf("1号楼201室") == "已误报" })
        assertEquals(View.GONE, actions("1号楼201室").visibility)
    }

    /** The titles of the rows shown, whatever their layout. */
    private fun titles(): List<String> {
        val rv = main.findViewById<RecyclerView>(R.id.task_recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        val ids = listOf(R.id.item_task_alarmTitleTxt, R.id.item_task_faultTitleTxt, R.id.item_task_detectionTitleTxt, R.id.item_task_agendaTitleTxt)
        return (0 until rv.childCount).mapNotNull { i -> ids.firstNotNullOfOrNull { rv.getChildAt(i).findViewById<TextView>(it) }?.text?.toString() }
    }

    private fun headerCount(id: Int) = main.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theModelTabsCountWhatIsUndoneAndFilterTheList() {
        openTasks()
        // alarm tab first: the alarm tasks K1..K3, newest first
        assertTrue(idleUntil { titles() == listOf("1号楼101室", "隐患", "1号楼201室") })
        val counts = listOf(R.id.task_list_allCountTxt, R.id.task_list_alarmCountTxt, R.id.task_list_detectionCountTxt, R.id.task_list_agendaCountTxt)
        assertTrue(idleUntil { counts.map { headerCount(it) } == listOf("6", "3", "2", "1") })

        main.findViewById<View>(R.id.task_list_detectionLayout).performClick()
        assertTrue(idleUntil { titles() == listOf("电气监测", "维修工单") })
        main.findViewById<View>(R.id.task_list_agendaLayout).performClick()
        assertTrue(idleUntil { titles() == listOf("消防巡检") })
    }

    @Test
    fun aLongListIsPagedTenAtATime() {
        // eleven more inspection tasks (to-do tab) than the seeded one
        val seed = server.state.arr("tasks").objs().first { it.s("id") == "K6" }
        repeat(11) { n -> server.state.arr("tasks").add(seed.deepCopy().apply { addProperty("id", "KP$n"); addProperty("title", "巡检$n"); addProperty("createTime", "2020-01-01 00:00:%02d".format(n)) }) }
        openTasks()
        assertTrue(idleUntil { titles().isNotEmpty() })
        main.findViewById<View>(R.id.task_list_agendaLayout).performClick()
        assertTrue(idleUntil { titles().size == 12 })
        assertEquals(listOf("消防巡检") + (10 downTo 0).map { "巡检$it" }, titles())
    }

    /** The dialog fragment shown under [tag], as its content view. */
    private fun dialogOf(tag: String): View {
        var view: View? = null
        assertTrue(tag, idleUntil {
            view = (main.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView
            view != null
        })
        return view!!
    }
}
