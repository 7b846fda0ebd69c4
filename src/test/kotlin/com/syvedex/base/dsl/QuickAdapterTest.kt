/*
 * Exercises the list DSL on the building list against the stub server, logging in before each
 * test. rows forces a measure and layout so the RecyclerView attaches its children, then reads
 * each row's title. search types into the field and fires the search editor action. The empty and
 * error cases are read from the StateView's visible TextView children, and the error case points
 * the API root at a closed local port.
 */
package com.syvedex.base.dsl

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.widget.other.StateView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.view.application.T_BuildlingActivity
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import com.syvedex.base.R as BaseR

/**
 * The list DSL (quick/bind/bindView/onRefresh) and the empty / network-error states with retry, on the
 * building list of a logged-in team admin (zhangsan, team T1: 1号楼, 2号楼).
 */
@RunWith(RobolectricTestRunner::class)
class QuickAdapterTest {

    @Before
    fun loggedIn() {
        com.syvedex.startStubServer()
        loginAs("13800000001")
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun rows(activity: T_BuildlingActivity): List<String> {
        val rv = activity.findViewById<RecyclerView>(R.id.t_building_recyclerView)
        // Exact 1080×1920 specs give the list a real size so rows get created. childCount counts
        // only the rows attached after this layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.item_tb_titleTxt).text.toString() }
    }

    private fun open() = Robolectric.buildActivity(T_BuildlingActivity::class.java).setup().get()

    private fun search(activity: T_BuildlingActivity, name: String) {
        val edit = activity.findViewById<EditText>(R.id.t_building_searchEdit)
        edit.setText(name)
        // Fires the same editor action the keyboard's search key sends.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun listShowsTheTeamsBuildingsAndNarrowsToTheSearch() {
        val activity = open()
        assertTrue(idleUntil { rows(activity) == listOf("1号楼", "2号楼") })
        search(activity, "2号")
        assertTrue(idleUntil { rows(activity) == listOf("2号楼") })
    }

    @Test
    fun searchWithoutMatchShowsTheEmptyState() {
        val activity = open()
        // Waits for the first load so that its result is not mixed with the search result.
        assertTrue(idleUntil { rows(activity).size == 2 })
        search(activity, "不存在的楼")
        assertTrue(idleUntil { ShadowToast.showedToast(text(BaseR.string.noAnyData)) })
        val state = activity.findViewById<StateView>(R.id.t_building_emptyView)
        assertEquals(View.VISIBLE, state.visibility)
        assertTrue(texts(state).contains(text(BaseR.string.noAnyData2)))
        assertEquals(emptyList<String>(), rows(activity))
    }

    @Test
    fun unreachableServerShowsTheErrorStateAndRetryLoadsTheList() {
        val root = T_URL.ROOT_URL
        // Port 0 makes the OS pick a free port, and use closes the socket at once, so connections
        // to that port are refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        T_URL.ROOT_URL = "http://127.0.0.1:$closedPort/api-app/"
        val activity = try {
            open().also { a -> assertTrue(idleUntil { ShadowToast.showedToast(text(BaseR.string.netWorkError1)) }) }
        } finally {
            T_URL.ROOT_URL = root
        }
        val state = activity.findViewById<StateView>(R.id.t_building_emptyView)
        assertEquals(View.VISIBLE, state.visibility)
        assertTrue(texts(state).contains(text(BaseR.string.netWorkError1)))
        findText(state, "重新加载")!!.performClick()
        assertTrue(idleUntil { rows(activity) == listOf("1号楼", "2号楼") })
        // The state view hides again once data arrives.
        assertEquals(View.GONE, state.visibility)
    }

    /**
     * Only visible TextView children count, so hidden text is left out.
     */
    private fun texts(v: StateView) = (0 until v.childCount).mapNotNull { (v.getChildAt(it) as? TextView)?.takeIf { t -> t.visibility == View.VISIBLE }?.text?.toString() }
    /**
     * Returns the first TextView child whose text equals s exactly, or null if there is none.
     */
    private fun findText(v: StateView, s: String) = (0 until v.childCount).map { v.getChildAt(it) }.firstOrNull { it is TextView && it.text.toString() == s }
}
