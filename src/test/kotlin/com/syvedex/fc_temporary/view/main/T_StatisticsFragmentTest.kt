/*
 * Drives the statistics tab of the main screen against a stub server through one sequence: initial
 * list, sort toggle, search, then level filter. rows lays the recycler out and turns each visible
 * row into its name and score joined by a space, so every step compares those strings. Each step
 * starts from the state the previous one left. The search runs on the re-sorted list, and the
 * filter step first empties the search box.
 */
package com.syvedex.fc_temporary.view.main

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.idleUntil
import com.syvedex.startStubServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The statistics tab of T_MainActivity: the safety scores of the team's buildings, searched, sorted and filtered by level on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class T_StatisticsFragmentTest {

    /**
     * Assigned inside the test, and rows reads it, so rows only works after the activity is built.
     */
    private lateinit var main: T_MainActivity

    /** "name score" of each row whose name shows. */
    private fun rows(): List<String> {
        val rv = main.findViewById<RecyclerView>(R.id.statistics_recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        // isShown drops rows whose name view or any ancestor is not visible. joinToString takes
        // each TextView's text, so a name of 1号楼 and a score of 92 give "1号楼 92".
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.item_statistics_list_nameTxt)?.isShown == true }
            .map { row -> listOf(R.id.item_statistics_list_nameTxt, R.id.item_statistics_list_scoreTxt).joinToString(" ") { row.findViewById<TextView>(it).text } }
    }

    @Test
    fun buildingScoresAreSortedSearchedAndFilteredOnTheServer() {
        startStubServer()
        loginAs("13800000001")
        main = Robolectric.buildActivity(T_MainActivity::class.java).setup().get()
        // selectedItemId takes a menu item id, so this relies on the statistics item's id being 2.
        main.findViewById<BottomNavigationView>(R.id.t_main_bnv).selectedItemId = 2
        // team T1's buildings, best score first
        assertTrue(idleUntil { rows() == listOf("1号楼 92", "2号楼 71") })

        // One click on the sort layout reverses the order, from 92, 71 to 71, 92.
        main.findViewById<View>(R.id.statistics_pxLayout).performClick()
        assertTrue(idleUntil { rows() == listOf("2号楼 71", "1号楼 92") })

        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key and sends
        // the query 1号.
        main.findViewById<EditText>(R.id.statistics_edit).apply { setText("1号") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(idleUntil { rows() == listOf("1号楼 92") })

        // the level filter, with the search box emptied: 2号楼 is 中危
        main.findViewById<EditText>(R.id.statistics_edit).setText("")
        // Opens the level picker, shown as a Dialog and polled until it is showing.
        main.findViewById<View>(R.id.statistics_sxLayout).performClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The level list in this dialog carries the id pop_task_build_recyclerView.
        val levels = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<RecyclerView>(R.id.pop_task_build_recyclerView)
        // Laid out so the level rows exist as children that can be matched by name.
        levels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        levels.layout(0, 0, 1080, 4000)
        (0 until levels.childCount).map { levels.getChildAt(it) }.first { it.findViewById<TextView>(R.id.item_pop_statistics_nameTxt).text == "中危" }
            .findViewById<View>(R.id.item_pop_statistics_rootLayout).performClick()
        // Only 2号楼, scored 71, has the chosen level, so it alone remains.
        assertTrue(idleUntil { rows() == listOf("2号楼 71") })
    }
}
