/*
 * Runs the housekeeper's home screen against a stub server whose alarm records get new times
 * before the screen is built. Then it checks the alarm counters for each period, the device chart
 * and lists, and the equipment screen. `@Before` starts the server, takes the entry intent from
 * `enterHouse`, rewrites the alarm times, and only then builds `H_FatherActivity`. The data the
 * screen loads therefore already holds those times. The first test stays on the home tab. The
 * second clicks through to `H_EquipmentActivity` and checks its header counts and its system-type
 * filter.
 */
package com.syvedex.fc_house.view.home

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.syvedex.fc_house.R
import com.syvedex.fc_house.enterHouse
import com.syvedex.fc_house.row
import com.syvedex.fc_house.rowTexts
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
import java.text.SimpleDateFormat
import java.util.Calendar

/** The home tab of the housekeeper (H_FatherActivity tab 0) and the equipment screen it opens. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    private lateinit var server: StubServer
    private lateinit var father: H_FatherActivity

    @Before
    fun housekeeperAtHome() {
        server = startStubServer()
        val intent = enterHouse()
        // Must run before the activity is built. Otherwise the first load would see the seeded
        // alarm times instead of times relative to today.
        setAlarmTimes()
        // `setup()` takes the activity through create, start and resume. Each test gets the screen
        // already showing.
        father = Robolectric.buildActivity(H_FatherActivity::class.java, intent).setup().get()
    }

    /** Alarm A2 falls earlier this month (not today), A4 earlier this year (not this month), A1 now. */
    private fun setAlarmTimes() {
        // A1 is stamped with this exact moment, so it always counts as today. The other two times
        // are built from copies of it.
        val now = Calendar.getInstance()
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The date moves to day 1 of the current month, or to day 2 when today is the 1st. Either
        // way it stays in this month but is never today. For example, on the 15th it becomes the
        // 1st, and on the 1st it becomes the 2nd.
        val month = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, if (now.get(Calendar.DAY_OF_MONTH) == 1) 2 else 1) }
        // The day is set to 1 first, so a short target month cannot roll the date forward. Without
        // it, 31 January moved to February would become early March. The month becomes January, or
        // February when it is already January. So the date stays in this year but never in this
        // month.
        val year = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, if (now.get(Calendar.MONTH) == 0) 1 else 0) }
        // Each `first` below throws if the seeded data has no alarm with that id.
        val alarms = server.state.arr("alarms").objs()
        // The pattern `yyyy-MM-dd HH:mm:ss` is formatted in the JVM's default time zone. The same
        // zone is used for `now`, so the period boundaries line up.
        alarms.first { it.s("id") == "A1" }.addProperty("alarmTime", fmt.format(now.time))
        alarms.first { it.s("id") == "A2" }.addProperty("alarmTime", fmt.format(month.time))
        alarms.first { it.s("id") == "A4" }.addProperty("alarmTime", fmt.format(year.time))
    }

    @Test
    fun homeShowsAlarmStatisticsPerPeriodTheDevicesAndThePendingTasks() {
        // Takes the window's root view, so the lookups below search the whole home layout and not
        // just the scroll container.
        val home = father.findViewById<View>(R.id.home_scrollLayout).rootView
        val fire = home.findViewById<View>(R.id.home_hjDataView)
        val alarm = home.findViewById<View>(R.id.home_bjDataView)
        val anomaly = home.findViewById<View>(R.id.home_ycDataView)
        // Reads the count text of the three data views in the fixed order fire, alarm, anomaly.
        // The expected lists below follow that order.
        fun counts() = listOf(fire, alarm, anomaly).map { it.text(R.id.hhd_countTxt) }
        // Only A1 falls today, so only the first counter shows 1. `idleUntil` waits for the
        // asynchronous load.
        assertTrue(idleUntil { counts() == listOf("1", "0", "0") })            // today
        home.findViewById<RadioButton>(R.id.radio2).performClick()
        // The month period adds A2 to the middle counter. This is checked right after the click,
        // with no wait.
        assertEquals(listOf("1", "1", "0"), counts())                             // this month
        home.findViewById<RadioButton>(R.id.radio3).performClick()
        // The year period also takes in A4, so all three counters show 1.
        assertEquals(listOf("1", "1", "1"), counts())                             // this year

        // devices: E4 is offline, the other three run
        val pie = home.findViewById<PieChart>(R.id.pieChart)
        // The chart's centre text reports three devices online, which matches the four devices
        // listed below minus E4.
        assertTrue(idleUntil { pie.centerText?.toString() == "3\n今日在线" })
        // The expected titles are in the server's order: two smoke detectors, a sprinkler pressure
        // gauge and an electrical fire detector.
        assertEquals(listOf("烟感探测器-101", "烟感探测器-201", "喷淋压力表", "电气火灾探测器"),
            home.findViewById<RecyclerView>(R.id.home_sbRv).rowTexts(R.id.item_sb_titleTxt))

        // pending alarms first, then the check tasks still to do
        val tasks = home.findViewById<RecyclerView>(R.id.home_rv)
        // Two rows carry the alarm title view, one for each pending alarm.
        assertTrue(idleUntil { tasks.rowTexts(R.id.item_task_alarmTitleTxt).size == 2 })
        home.findViewById<RadioButton>(R.id.home_jcRadio).performClick()
        // After switching to the check-task radio, exactly one row remains. Its content text
        // includes the monthly fire-check label.
        assertTrue(idleUntil { tasks.rowTexts(R.id.item_check_contentTxt).let { it.size == 1 && it[0].contains("本月消防检查") } })
    }

    @Test
    fun equipmentScreenListsTheProjectsDevices() {
        val home = father.findViewById<View>(R.id.home_scrollLayout).rootView
        // The click starts an activity. `nextStarted` hands back the intent that was launched so
        // the test can build that screen itself.
        home.findViewById<View>(R.id.home_layout1).performClick()
        val open = nextStarted(father)!!
        // Comparing class names makes a wrong target fail with a readable message.
        assertEquals(H_EquipmentActivity::class.java.name, open.component?.className)
        // The screen is built from the launched intent, so it receives whatever extras the home
        // tab put in.
        val eq = Robolectric.buildActivity(H_EquipmentActivity::class.java, open).setup().get()
        val rv = eq.findViewById<RecyclerView>(R.id.eq_RV)
        // Waits for all four rows before comparing them, because the list fills asynchronously.
        assertTrue(idleUntil { rv.rowTexts(R.id.item_h_titleTxt).size == 4 })
        assertEquals(listOf("烟感探测器-101", "烟感探测器-201", "喷淋压力表", "电气火灾探测器"), rv.rowTexts(R.id.item_h_titleTxt))
        // the header's 火警 / 报警 / 故障 / 离线: A1's unconfirmed fire, A3's fault, E4 offline
        val counts = listOf(R.id.eqh_hjCountTxt, R.id.eqh_bjCountTxt, R.id.eqh_gzCountTxt, R.id.eqh_lxCountTxt)
        assertTrue(idleUntil { counts.map { eq.text(it) } == listOf("0", "1", "1", "1") })

        // the system types with their counts, "all" first; choosing one narrows the list
        val types = eq.findViewById<RecyclerView>(R.id.eqh_rv)
        // The type list also loads on its own, so the test waits for four entries before reading
        // them.
        assertTrue(idleUntil { types.rowTexts(R.id.item_eh_titleTxt).size == 4 })
        assertEquals(listOf("全部设备", "火灾自动报警系统", "自动喷水灭火系统", "电气火灾监控系统"), types.rowTexts(R.id.item_eh_titleTxt))
        // The "all" entry counts 4, which is the sum of the three system types: 2 + 1 + 1.
        assertEquals(listOf("4", "2", "1", "1"), types.rowTexts(R.id.item_eh_countTxt))
        // Row 2 is the third entry, the sprinkler system, with a count of 1. After the click, the
        // device list should shrink to that single device.
        types.row(2).findViewById<View>(R.id.item_eh_bgLayout).performClick()
        assertTrue(idleUntil { rv.rowTexts(R.id.item_h_titleTxt) == listOf("喷淋压力表") })
    }
}
