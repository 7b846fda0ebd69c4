package com.syvedex.fc_temporary.view.main

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.idleUntil
import com.syvedex.startStubServer
import com.syvedex.stubserver.objs
import com.syvedex.stubserver.s
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home tab of the isXx build (消防云监管, T_MainUIDataHelp.initMainBNVForXx): today's alarm counts and the
 * pending alarms by tab, handled on their rows. isXx() is fixed by the build (getDaHuaState() is 0 in this one),
 * so the page is hosted here as that build's first tab would hold it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class T_NewHomeFragmentTest {

    private lateinit var page: View

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

    /** (title, type label) of each alarm row shown. */
    private fun rows(): List<Pair<String, String>> {
        val rv = page.findViewById<RecyclerView>(R.id.nh_rv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.item_nh_titleTxt) != null }
            .map { it.findViewById<TextView>(R.id.item_nh_titleTxt).text.toString() to it.findViewById<TextView>(R.id.item_nh_typeTxt).text.toString() }
    }

    private fun row(title: String): View {
        val rv = page.findViewById<RecyclerView>(R.id.nh_rv)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.item_nh_titleTxt)?.text?.toString() == title }
    }

    @Test
    fun todaysCountsAndThePendingAlarmsByTabAndAFireIsConfirmedOnItsRow() {
        val server = startStubServer()
        val alarms = server.state.arr("alarms").objs()
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        alarms.forEach { it.addProperty("alarmTime", now) } // all four came in today
        loginAs("13800000001")
        val host = Robolectric.buildActivity(T_LoadActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().replace(R.id.load_fRootLayout, T_NewHomeFragment()).commitNow()
        page = host.findViewById<View>(R.id.nh_rv).rootView

        // fire, alarm, fault, anomaly today
        assertTrue(idleUntil { listOf(R.id.nh_zshjCountTxt, R.id.nh_hjCountTxt, R.id.nh_gzCountTxt, R.id.nh_ycCountTxt).map { text(it) } == listOf("1", "1", "1", "1") })
        // the fire/alarm tab: A1 (fire) and A2 (alarm), each waiting to be confirmed
        assertTrue(idleUntil { rows() == listOf("1号楼101室" to "火警", "1号楼201室" to "火警") })

        val confirm = row("1号楼201室").findViewById<TextView>(R.id.item_nh_btn1)
        assertEquals("确认火警", confirm.text.toString())
        confirm.performClick()
        assertTrue(idleUntil { alarms.first { it.s("id") == "A2" }.s("alarmType") == "4" })
        // a confirmed fire stays on the list, to be handled
        assertTrue(idleUntil { rows() == listOf("1号楼101室" to "火警", "1号楼201室" to "真实火警") })
        assertEquals("确认处理", row("1号楼201室").findViewById<TextView>(R.id.item_nh_btn1).text.toString())

        // the fault tab
        page.findViewById<RadioButton>(R.id.nh2_radio2).performClick()
        assertTrue(idleUntil { rows() == listOf("喷淋压力表" to "故障") })
    }
}
