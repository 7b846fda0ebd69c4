/*
 * Drives the main screen's equipment tab against a stub server and checks what it shows. Setup
 * runs in a fixed order: start the server, log in, build the activity, then switch the bottom
 * navigation. The test reads views by id through texts, which lays the recycler out again on every
 * call and walks its whole view tree with all. It then clicks one system-type header and expects
 * the list to narrow to that system's equipment.
 */
package com.syvedex.fc_temporary.view.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.idleUntil
import com.syvedex.startStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The equipment tab of T_MainActivity: alarm statistics and the team's equipment by system type, from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class T_EquipmentFragmentTest {

    /**
     * Assigned in onEquipmentTab before each test; being lateinit, any read before setup throws.
     */
    private lateinit var main: T_MainActivity

    @Before
    fun onEquipmentTab() {
        startStubServer()
        loginAs("13800000001")
        main = Robolectric.buildActivity(T_MainActivity::class.java).setup().get()
        // selectedItemId takes a menu item id, not a position, so this relies on the equipment
        // item's id being 1.
        main.findViewById<BottomNavigationView>(R.id.t_main_bnv).selectedItemId = 1
    }

    /**
     * Returns the view followed by all its descendants, depth-first with parents before children;
     * a view that is not a ViewGroup yields only itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The texts of the views with [id] on the equipment page, laid out on a tall screen. */
    private fun texts(id: Int): List<String> {
        val root = main.findViewById<View>(R.id.equipment_recyclerView)
        // The recycler only creates child views for the space it is laid out in, so an exact
        // 1080x6000 pass lets rows far down exist; repeating it on every call picks up rows bound
        // since the last poll.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
        // The cast assumes every view carrying id is a TextView; any other type throws
        // ClassCastException.
        return all(root).filter { it.id == id }.map { (it as TextView).text.toString() }
    }

    @Test
    fun alarmStatisticsAndEquipmentBySystemTypeAndATypeNarrowsTheList() {
        // confirmed fires, pending fires (A1), pending faults (A3), offline devices (E4 of 4)
        val counts = listOf(R.id.equipment_list_hjCountTxt, R.id.equipment_list_bjCountTxt, R.id.equipment_list_gzCountTxt, R.id.equipment_list_xxCountTxt)
        // firstOrNull gives null for a count view not yet bound, so the poll keeps waiting instead
        // of throwing.
        assertTrue(idleUntil { counts.map { texts(it).firstOrNull() } == listOf("0", "1", "1", "1") })
        assertTrue(idleUntil { texts(R.id.item_history_titleTxt).size == 4 })

        val types = listOf("全部设备", "火灾自动报警系统", "自动喷水灭火系统", "电气火灾监控系统")
        assertTrue(idleUntil { texts(R.id.item_equipment_list_header_titleTxt) == types })
        // Read without polling, since the header titles were matched just above.
        assertEquals(listOf("4", "2", "1", "1"), texts(R.id.item_equipment_list_header_countTxt))

        // the sprinkler system alone
        val cell = all(main.findViewById(R.id.equipment_recyclerView)).first { it.id == R.id.item_equipment_list_header_titleTxt && (it as TextView).text == types[2] }
        var bg: View = cell
        // Climbs from the title to the header's background layout, which takes the click; if no
        // ancestor has that id, the cast fails once the parent chain leaves the view tree.
        while (bg.id != R.id.item_equipment_list_header_bgLayout) bg = bg.parent as View
        bg.performClick()
        assertTrue(idleUntil { texts(R.id.item_history_titleTxt) == listOf("喷淋压力表") })
    }
}
