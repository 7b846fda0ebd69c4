package com.syvedex.fc_temporary.view.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.widget.task.T_TaskListHeaderView
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.b
import com.syvedex.stubserver.obj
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
                .firstOrNull { v -> titleIds.any { v.findViewById<TextView>(it)?.text?.toString() == title } }
            found != null
        })
        return found!!
    }

    private fun stateOf(title: String, id: Int = R.id.item_task_alarmStateView) = row(title).findViewById<TextView>(id).text.toString()

    /** Logs in as [phone] (zhangsan of team T1 unless told) and opens the main screen on its task tab, once its first list shows. */
    private fun openTasks(phone: String = "13800000001") {
        loginAs(phone)
        main = Robolectric.buildActivity(T_MainActivity::class.java).setup().get()
        assertTrue(idleUntil { titles().isNotEmpty() })
    }

    /** Taps the list tab [id] once no load is running: the header answers a tap during a load with a toast only. */
    private fun tab(id: Int) {
        val tab = main.findViewById<View>(id)
        val header = generateSequence(tab.parent as View) { it.parent as? View }.first { it is T_TaskListHeaderView } as T_TaskListHeaderView
        assertTrue(idleUntil { !header.isRefresh })
        tab.performClick()
    }

    /** The row's action bar, when the adapter shows it to this user. */
    private fun actions(title: String) = row(title).findViewById<View>(R.id.item_task_alarmBottomLayout)

    private fun button(title: String, id: Int) = row(title).findViewById<TextView>(id)

    /** Opens the tasks as sunqi, admin of the property team T3 (orgType "0"), whose users handle tasks on their rows. */
    private fun asPropertyTeam() = openTasks("13800000004")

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
        assertEquals(View.VISIBLE, actions("3号楼302室").visibility)
        val close = button("3号楼302室", R.id.item_task_alarmWBTxt)
        assertEquals("火警处理", close.text.toString())
        close.performClick()
        val dialog = dialogOf("T_ACDialog")
        dialog.findViewById<EditText>(R.id.dialog_ac_edit).setText("厨房油烟，已处置")
        dialog.findViewById<View>(R.id.dialog_ac_downBtn).performClick()
        assertTrue(idleUntil { alarm("A6").s("handlerStatus") == "3" })
        assertEquals("厨房油烟，已处置", alarm("A6").s("closeFireNote"))
        assertTrue(idleUntil { stateOf("3号楼302室") == "已处理" })
        assertEquals(View.GONE, actions("3号楼302室").visibility)
    }

    @Test
    fun aPendingHazardIsConfirmedWithANoteOnItsRow() {
        asPropertyTeam()
        val confirmHazard = button("安全出口堵塞", R.id.item_task_alarmDownAlarmTxt)
        assertEquals("确认隐患", confirmHazard.text.toString())
        confirmHazard.performClick()
        val dialog = dialogOf("T_ACDialog")
        dialog.findViewById<EditText>(R.id.dialog_ac_edit).setText("已通知清理")
        dialog.findViewById<View>(R.id.dialog_ac_downBtn).performClick()
        val hazard = task("dangerVO", "Y2").obj("dangerVO")
        assertTrue(idleUntil { hazard.s("status") == "1" })
        assertEquals("已通知清理", hazard.s("closeFireNote"))
        // reloaded from the server through the 全部 tab
        tab(R.id.task_list_allLayout)
        assertTrue(idleUntil { stateOf("安全出口堵塞") == "已确认" })
        assertEquals("发起工单", button("安全出口堵塞", R.id.item_task_alarmDownAlarmTxt).text.toString())
    }

    @Test
    fun anAlertIsAcknowledgedOnItsRow() {
        asPropertyTeam()
        val ack = button("3号楼303室", R.id.item_task_alarmDownAlarmTxt)
        assertEquals("已确认", ack.text.toString())
        ack.performClick()
        assertTrue(idleUntil { alarm("A7").s("handlerStatus") == "1" })
        assertTrue(idleUntil { stateOf("3号楼303室") == "已确认" })
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAlarmIsMarkedFalseWithTheReasonPicked() {
        // A5, a plain alarm (a type-2 point with no fire/alert/fault flag): waits for confirmation
        asPropertyTeam()
        assertEquals("待确认", stateOf("3号楼301室"))
        val falseAlarm = button("3号楼301室", R.id.item_task_alarmWBTxt)
        assertEquals("确认误报", falseAlarm.text.toString())
        falseAlarm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 是 on the first wheel; the second wheel then holds the reasons, 油烟 first
        val wheels = main.findViewById<ViewGroup>(R.id.optionspicker).getChildAt(0) as ViewGroup
        (wheels.getChildAt(0) as NumberPicker).apply { value = displayedValues.indexOf("是") }
        main.findViewById<View>(R.id.task_wbhz_downTxt).performClick()
        assertTrue(idleUntil { alarm("A5").b("falseAlarm") })
        assertEquals("2", alarm("A5").s("handlerStatus"))
        assertEquals("油烟", alarm("A5").s("misinformationContent"))
        assertTrue(idleUntil { stateOf("3号楼301室") == "已误报" })
        assertEquals(View.GONE, actions("3号楼301室").visibility)
    }

    /** Presses the confirm button of the T_ConfirmDialog a row opened. */
    private fun confirm() = dialogOf("T_ConfirmDialog").findViewById<View>(R.id.t_dialog_confirm_downlBtn).performClick()

    /** The task that carries [key] (a work order, an inspection) as the server keeps it. */
    private fun task(key: String, id: String) = server.state.arr("tasks").objs().first { it.obj(key).s("id") == id }

    /** The H5 page a tap on [title]'s [id] opens. */
    private fun pageOpenedBy(title: String, id: Int): String {
        button(title, id).performClick()
        val page = nextStarted(main)
        assertEquals(T_JsNativeActivity::class.java.name, page?.component?.className)
        return page!!.getStringExtra("loadUrl")!!
    }

    @Test
    fun anAlarmIsMarkedATestOnItsRow() {
        asPropertyTeam()
        button("3号楼301室", R.id.item_task_alarmTestTxt).performClick()
        confirm()
        assertTrue(idleUntil { alarm("A5").s("handlerStatus") == "4" })
        assertTrue(idleUntil { stateOf("3号楼301室") == "测试" })
    }

    @Test
    fun aConfirmedHazardOpensItsPageToRaiseAWorkOrder() {
        asPropertyTeam()
        assertEquals("发起工单", button("灭火器过期", R.id.item_task_alarmDownAlarmTxt).text.toString())
        assertTrue(pageOpenedBy("灭火器过期", R.id.item_task_alarmDownAlarmTxt).contains("/AlarmHideTroubleDetail?fId=Y3&"))
    }

    @Test
    fun aConfirmedFaultOpensItsPageToRaiseAWorkOrder() {
        asPropertyTeam()
        assertEquals("发起工单", button("3号楼水箱液位计", R.id.item_task_alarmDownAlarmTxt).text.toString())
        assertTrue(pageOpenedBy("3号楼水箱液位计", R.id.item_task_alarmDownAlarmTxt).contains("/AlarmDetail?alarmId=A9&"))
    }

    /** Opens the work orders (the detection tab) and unfolds the row [title] to its button. */
    private fun workOrder(title: String) {
        asPropertyTeam()
        tab(R.id.task_list_detectionLayout)
        row(title).findViewById<View>(R.id.item_task_faultJtLayout).performClick()
        assertTrue(idleUntil { button(title, R.id.item_task_faultBtn2).isShown })
    }

    @Test
    fun aWorkOrderWaitingForSignatureIsCancelledOnItsRow() {
        workOrder("喷淋头更换")
        button("喷淋头更换", R.id.item_task_faultBtn2).performClick()
        confirm()
        assertTrue(idleUntil { task("workOrderVO", "W2").obj("workOrderVO").s("status") == "6" })
        assertTrue(idleUntil { stateOf("喷淋头更换", R.id.item_task_faultStateView) == "已取消" })
    }

    @Test
    fun aHandledWorkOrderIsAcceptedOnItsRow() {
        workOrder("烟感清洗")
        button("烟感清洗", R.id.item_task_faultBtn2).performClick()
        confirm()
        assertTrue(idleUntil { task("workOrderVO", "W3").obj("workOrderVO").s("status") == "9" })
        assertTrue(idleUntil { stateOf("烟感清洗", R.id.item_task_faultStateView) == "待评价" })
    }

    @Test
    fun anAcceptedWorkOrderOpensItsPageToBeRated() {
        workOrder("防火门维修")
        assertTrue(pageOpenedBy("防火门维修", R.id.item_task_faultBtn2).contains("/workingDetail?id=W4&"))
    }

    @Test
    fun aFireCheckIsStartedOnItsRow() {
        asPropertyTeam()
        tab(R.id.task_list_agendaLayout)
        row("防火检查").findViewById<View>(R.id.item_task_agendaJtLayout).performClick()
        assertTrue(idleUntil { button("防火检查", R.id.item_task_agendaBtn1).isShown })
        button("防火检查", R.id.item_task_agendaBtn1).performClick()
        confirm()
        assertTrue(idleUntil { task("inspectionTaskVO", "X2").s("status") == "1" })
        assertEquals("U4", task("inspectionTaskVO", "X2").obj("inspectionTaskVO").s("lockedId"))
        assertTrue(idleUntil { stateOf("防火检查", R.id.item_task_agendaStateView) == "检查中" })
    }

    private val titleIds = listOf(R.id.item_task_alarmTitleTxt, R.id.item_task_faultTitleTxt, R.id.item_task_detectionTitleTxt, R.id.item_task_agendaTitleTxt)

    /** The titles of the rows shown, whatever their layout. */
    private fun titles(): List<String> {
        val rv = main.findViewById<RecyclerView>(R.id.task_recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).mapNotNull { i -> titleIds.firstNotNullOfOrNull { rv.getChildAt(i).findViewById<TextView>(it) }?.text?.toString() }
    }

    private fun headerCount(id: Int) = main.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theModelTabsCountWhatIsUndoneAndFilterTheList() {
        openTasks()
        // alarm tab first: the alarm tasks K1..K3, newest first
        assertTrue(idleUntil { titles() == listOf("1号楼101室", "隐患", "1号楼201室") })
        val counts = listOf(R.id.task_list_allCountTxt, R.id.task_list_alarmCountTxt, R.id.task_list_detectionCountTxt, R.id.task_list_agendaCountTxt)
        assertTrue(idleUntil { counts.map { headerCount(it) } == listOf("6", "3", "2", "1") })

        tab(R.id.task_list_detectionLayout)
        assertTrue(idleUntil { titles() == listOf("电气监测", "维修工单") })
        tab(R.id.task_list_agendaLayout)
        assertTrue(idleUntil { titles() == listOf("消防巡检") })
    }

    @Test
    fun aLongListIsPagedTenAtATime() {
        // eleven more inspection tasks (to-do tab) than the seeded one
        val seed = server.state.arr("tasks").objs().first { it.s("id") == "K6" }
        repeat(11) { n -> server.state.arr("tasks").add(seed.deepCopy().apply { addProperty("id", "KP$n"); addProperty("title", "巡检$n"); addProperty("createTime", "2020-01-01 00:00:%02d".format(n)) }) }
        openTasks()
        tab(R.id.task_list_agendaLayout)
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
