package com.syvedex.fc_house.view.check

import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.enterAs
import com.syvedex.fc_house.row
import com.syvedex.fc_house.rowTexts
import com.syvedex.fc_house.text
import com.syvedex.fc_house.view.H_FatherActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The check tab of the housekeeper: the task list with its filters, booking a check and signing in on site. */
@RunWith(RobolectricTestRunner::class)
class CheckJobsTest {

    private lateinit var server: StubServer
    private lateinit var father: H_FatherActivity

    @Before
    fun housekeeper() {
        server = startStubServer()
    }

    private fun task(id: String) = server.state.arr("checkTasks").objs().first { it.s("id") == id }

    private fun openCheckTab(): RecyclerView {
        father.findViewById<BottomNavigationView>(R.id.father_bnv).selectedItemId = R.id.menu_h_check
        return father.findViewById(R.id.check_rv)
    }

    private fun names(rv: RecyclerView) = rv.rowTexts(R.id.item_check_contentTxt).map { it.removePrefix("检查任务：") }

    /** The wheels of the picker shown on [activity]. */
    private fun wheels(activity: Activity): List<NumberPicker> {
        val wheels = mutableListOf<NumberPicker>()
        fun walk(v: View) { if (v is NumberPicker) wheels += v else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(activity.window.decorView)
        return wheels
    }

    /** Turns each wheel of the picker shown on [activity] to the given text and taps its confirm button [downId]. */
    private fun pick(activity: Activity, downId: Int, vararg texts: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val wheels = wheels(activity)
        texts.forEachIndexed { i, t -> wheels[i].value = wheels[i].displayedValues.indexOf(t).also { assertTrue("$t in ${wheels[i].displayedValues.toList()}", it >= 0) } }
        activity.window.decorView.findViewById<View>(downId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun checkTasksAreFilteredByYearMonthAndStatus() {
        val now = Calendar.getInstance()
        val otherMonth = if (now.get(Calendar.MONTH) == 0) 2 else 1
        task("CK2").addProperty("taskDate", String.format("%d-%02d", now.get(Calendar.YEAR), otherMonth))
        father = enterAs()
        val rv = openCheckTab()
        assertTrue(idleUntil { names(rv).toSet() == setOf("本月消防检查", "上月消防检查") })

        father.findViewById<View>(R.id.check_mouthTxt).performClick()
        pick(father, com.syvedex.base.R.id.options_downTxt, "${now.get(Calendar.MONTH) + 1}月")
        assertTrue(idleUntil { names(rv) == listOf("本月消防检查") })

        father.findViewById<View>(R.id.check_stateTxt).performClick()
        pick(father, com.syvedex.base.R.id.options_downTxt, "已完成")
        assertTrue(idleUntil { rv.adapter?.itemCount == 0 })
        Thread.sleep(650)   // a view ignores a second tap within 600 ms (wall clock)
        father.findViewById<View>(R.id.check_stateTxt).performClick()
        pick(father, com.syvedex.base.R.id.options_downTxt, "待预约")
        assertTrue(idleUntil { names(rv) == listOf("本月消防检查") })

        father.findViewById<View>(R.id.check_yearTxt).performClick()
        pick(father, com.syvedex.base.R.id.date_downTxt, "${now.get(Calendar.YEAR) - 1}年")
        assertTrue(idleUntil { rv.adapter?.itemCount == 0 })
    }

    /** Opens the screen that the first row's button [btn] of the check list leads to. */
    private fun fromTheList(btn: Int, label: String): Intent {
        val rv = openCheckTab()
        assertTrue(idleUntil { rv.rowTexts(R.id.item_check_stateTxt).isNotEmpty() && rv.row(0).text(btn) == label })
        // the list may be reloading (another screen changed it): a tap on a row being replaced opens nothing, so tap the fresh row again
        repeat(3) {
            rv.row(0).findViewById<View>(btn).performClick()
            nextStarted(father, 3_000)?.let { return it }
            Thread.sleep(650) // a view ignores a second tap within 600 ms
        }
        throw AssertionError("$label opened nothing")
    }

    @Test
    fun housekeeperBooksACheckAndThenChangesTheAppointment() {
        task("CK2").addProperty("taskStatus", "7")
        father = enterAs()
        val open = fromTheList(R.id.item_check_btn1, "检查预约")
        assertEquals(H_AddCheckActivity::class.java.name, open.component?.className)
        val add = Robolectric.buildActivity(H_AddCheckActivity::class.java, open).setup().get()
        val btn = add.findViewById<TextView>(R.id.ac_btn2)
        assertEquals("检查预约", btn.text.toString())
        assertTrue(idleUntil { add.vm?.appointSuccess?.value != null })   // the booking (none yet) and the people have arrived
        assertTrue(!btn.isEnabled)

        // the time the picker opens on (now) is refused; a later one (the last day, hour and minute the wheels offer) is taken
        val noTime = add.text(R.id.ac_time2Txt)
        add.findViewById<View>(R.id.ac_timeLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        add.findViewById<View>(com.syvedex.base.R.id.date_downTxt).performClick()
        assertEquals("预约时间必须大于当前时间", ShadowToast.getTextOfLatestToast())
        assertEquals(noTime, add.text(R.id.ac_time2Txt))
        Thread.sleep(650)   // a view ignores a second tap within 600 ms (wall clock)
        add.findViewById<View>(R.id.ac_timeLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        wheels(add).drop(2).forEach { it.value = it.maxValue }   // day, hour, minute
        add.findViewById<View>(com.syvedex.base.R.id.date_downTxt).performClick()
        val time = add.findViewById<TextView>(R.id.ac_time2Txt).text.toString()
        assertTrue(time, time.endsWith(":00"))
        add.findViewById<View>(R.id.ac_nameLayout).performClick()
        pick(add, com.syvedex.base.R.id.options_downTxt, "赵六")
        assertEquals("赵六", add.text(R.id.ac_name2Txt))
        assertTrue(btn.isEnabled)

        btn.performClick()
        assertTrue(idleUntil { task("CK1").s("taskStatus") == "1" })
        assertEquals(time, task("CK1").obj("_appoint").s("date"))
        assertEquals("P2", task("CK1").obj("_appoint").s("propertyUserId"))
        assertTrue(idleUntil { add.supportFragmentManager.findFragmentByTag("H_DownDialog") != null })

        // the booked row now offers changing it; the screen shows the booking and sends the new person
        val again = fromTheList(R.id.item_check_btn2, "修改预约")
        val change = Robolectric.buildActivity(H_AddCheckActivity::class.java, again).setup().get()
        assertTrue(idleUntil { change.text(R.id.ac_name2Txt) == "赵六" })
        assertEquals(time, change.text(R.id.ac_time2Txt))
        assertEquals("修改预约", change.text(R.id.ac_btn2))
        change.findViewById<View>(R.id.ac_nameLayout).performClick()
        pick(change, com.syvedex.base.R.id.options_downTxt, "王五")
        change.findViewById<View>(R.id.ac_btn2).performClick()
        assertTrue(idleUntil { task("CK1").obj("_appoint").s("propertyUserId") == "U3" })
        assertEquals(time, task("CK1").obj("_appoint").s("date"))
        assertTrue(idleUntil { change.supportFragmentManager.findFragmentByTag("H_DownDialog") != null })
    }

    @Test
    fun housekeeperSignsInOnlyInsideTheGeofence() {
        task("CK1").addProperty("taskStatus", "3")
        task("CK1").add("_appoint", com.syvedex.stubserver.jo("date" to "2026-01-01 10:00:00", "propertyUserId" to "U3"))
        father = enterAs()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val open = fromTheList(R.id.item_check_btn1, "现场签到")
        assertEquals(H_CheckInActivity::class.java.name, open.component?.className)
        val sign = Robolectric.buildActivity(H_CheckInActivity::class.java, open).setup().get()
        val circle = sign.findViewById<View>(R.id.cin_centerLayout)

        // no fix yet, so not inside the geofence: a tap sends nothing
        circle.performClick()
        idleUntil(700) { false }   // also past the 600 ms in which a second tap is ignored
        assertEquals("3", task("CK1").s("taskStatus"))
        assertTrue(!circle.isSelected)

        // a GPS fix about 500 m from the building, once the location SDK (AMap) listens to the system's GPS
        // provider: shown as coordinates (its reverse geocoding needs its servers, which can't be reached
        // here); its geofence of 5000 m round the building then reports "inside"
        val lm = sign.getSystemService(LocationManager::class.java)
        assertTrue(idleUntil { shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() })
        var lastFix = 0L
        fun gpsUntil(done: () -> Boolean) = idleUntil(15_000) {   // the receiver reports a fix every half second
            if (System.currentTimeMillis() - lastFix > 500) {
                lastFix = System.currentTimeMillis()
                shadowOf(lm).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 31.2285; longitude = 121.4675; accuracy = 5f; time = lastFix
                    elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
                })
            }
            done()
        }
        assertTrue(gpsUntil { sign.text(R.id.cin_addressTxt).startsWith("经度：121.47") })
        assertTrue(gpsUntil { circle.isSelected })
        assertEquals(View.GONE, sign.findViewById<View>(R.id.cin_outTxt).visibility)

        circle.performClick()
        assertTrue(idleUntil { task("CK1").s("taskStatus") == "4" })
        assertTrue(idleUntil { (sign as FragmentActivity).supportFragmentManager.fragments.any { it is DialogFragment } })
    }

    @Test
    fun propertyPersonConfirmsTheBookingMadeForThem() {
        task("CK2").addProperty("taskStatus", "7")
        task("CK1").addProperty("taskStatus", "1")
        task("CK1").add("_appoint", com.syvedex.stubserver.jo("date" to "2099-01-01 10:00:00", "propertyUserId" to "U3"))
        father = enterAs("13800000003")   // wangwu, of the property company, no housekeeper rights
        val open = fromTheList(R.id.item_check_btn1, "确定预约")
        val add = Robolectric.buildActivity(H_AddCheckActivity::class.java, open).setup().get()
        assertTrue(idleUntil { add.text(R.id.ac_name2Txt) == "王五" })
        assertEquals("2099-01-01 10:00:00", add.text(R.id.ac_time2Txt))
        assertEquals("确定预约", add.text(R.id.ac_btn2))
        add.findViewById<View>(R.id.ac_btn2).performClick()
        assertTrue(idleUntil { task("CK1").s("taskStatus") == "3" })
        assertEquals("U3", task("CK1").obj("_appoint").s("propertyUserId"))
        assertTrue(idleUntil { add.isFinishing })
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun propertyPersonAloneInTheTeamIsSentWithTheTimeTheyPick() {
        task("CK2").addProperty("taskStatus", "7")
        task("CK1").addProperty("taskStatus", "1")
        server.state.arr("propertyUsers").remove(1)   // wangwu is the only property person
        father = enterAs("13800000003")
        val add = Robolectric.buildActivity(H_AddCheckActivity::class.java, fromTheList(R.id.item_check_btn1, "确定预约")).setup().get()
        assertTrue(idleUntil { add.vm?.appointSuccess?.value != null && add.text(R.id.ac_name2Txt) == "王五" })   // no booking yet
        add.findViewById<View>(R.id.ac_timeLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        wheels(add).drop(2).forEach { it.value = it.maxValue }   // day, hour, minute
        add.findViewById<View>(com.syvedex.base.R.id.date_downTxt).performClick()
        add.findViewById<View>(R.id.ac_btn2).performClick()
        assertTrue(idleUntil { task("CK1").s("taskStatus") == "3" })
        assertEquals("U3", task("CK1").obj("_appoint").s("propertyUserId"))
    }
}
