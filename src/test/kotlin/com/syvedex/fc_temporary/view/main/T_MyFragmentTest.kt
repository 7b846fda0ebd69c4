/*
 * Tests the My page against a stub server. Setup starts the server, records consent and saves a
 * login user type, and each test marks a session on the server before openMy builds the activity.
 * Header texts are read through header, which searches the adapter's header layout first and falls
 * back to the activity. rows forces a tall layout and keeps only children that hold a member name.
 * The tests cover user info fetched fresh from the server, two header entries that start
 * activities, the toast for a user with no team, and removing a member through a confirm dialog.
 */
package com.syvedex.fc_temporary.view.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syvedex.fc_bridge.u_type.B_LoginUserType
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.LISI
import com.syvedex.fc_temporary.view.ZHANGSAN
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.fc_temporary.view.set.T_SetActivity
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.member
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** "My" page (T_MyActivity hosting T_MyFragment): the user's info and team members from the server, and its entries. */
@RunWith(RobolectricTestRunner::class)
class T_MyFragmentTest {

    /**
     * Kept so each test can set the session and edit server data before the page opens.
     */
    private lateinit var server: StubServer

    @Before
    fun consentGiven() {
        server = startStubServer()
        com.syvedex.consentGiven()
        getUtm().saveUserType(B_LoginUserType()) // what the start screen does for a saved session
    }

    /**
     * Assigned by openMy, and every helper below reads it, so none of them works before openMy
     * runs.
     */
    private lateinit var my: T_MyActivity

    /** A text of the page; the header's are looked up in the list's header, wherever the list has scrolled it. */
    private fun text(id: Int) = header<TextView>(id)?.text?.toString()

    /**
     * Gives null when neither the header layout nor the activity holds the view; if the adapter is
     * not a BaseQuickAdapter, the lookup goes straight to the activity.
     */
    private fun <V : View> header(id: Int): V? = (my.findViewById<RecyclerView>(R.id.my_recyclerView)?.adapter as? BaseQuickAdapter<*, *>)?.headerLayout
            ?.findViewById<V>(id) ?: my.findViewById<V>(id)

    /** The member list (with its header) laid out on a tall screen. */
    private fun list(): RecyclerView = my.findViewById<RecyclerView>(R.id.my_recyclerView).apply {
        // An exact 1080x4000 pass lets the list bind its header and member rows as child views.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Only children holding a name view are kept, so the header row drops out; with the header and
     * two members laid out, three children give two rows.
     */
    private fun rows() = list().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
        .filter { it.findViewById<View>(R.id.item_my_list_nameTxt) != null }

    /**
     * The wait needs exactly membersShown rows, so passing 0 waits for the name with no member
     * rows at all.
     */
    private fun openMy(membersShown: Int) {
        my = Robolectric.buildActivity(T_MyActivity::class.java).setup().get()
        // On failure the message prints the name, the row count and the adapter's item count. The
        // item count can differ from the rows because it includes items the row filter drops.
        assertTrue("name ${text(R.id.my_t_nickNameTxt)}, rows ${rows().size}, adapter ${my.findViewById<RecyclerView>(R.id.my_recyclerView)?.adapter?.itemCount}",
            idleUntil(20_000) { text(R.id.my_t_nickNameTxt) != null && rows().size == membersShown })
    }

    @Test
    fun userInfoAndTeamMembersComeFromTheServer() {
        // Must run before openMy, because the page loads while the activity is set up.
        server.loggedInAs(ZHANGSAN)
        server.state.userById("U1")!!.addProperty("nickName", "张三丰") // renamed since this session was saved
        openMy(2)
        // Polled, because the saved name may show until the server's answer arrives.
        assertTrue(idleUntil { text(R.id.my_t_nickNameTxt) == "张三丰" })
        assertEquals("手机号：13800000001", text(R.id.my_t_phoneTxt))
        assertEquals("当前团队：示例消防一队", text(R.id.my_t_teamTxt))
        assertEquals("团队编号：100001", text(R.id.my_t_teamNoTxt))
        assertEquals("（2人）", text(R.id.my_t_teamCountTxt))
        assertEquals(listOf("张三丰", "王五"), rows().map { it.findViewById<TextView>(R.id.item_my_list_nameTxt).text.toString() })
        // The fetched name is also stored locally, and T_UserUtil reads it back.
        assertEquals("张三丰", T_UserUtil.getNickName())
    }

    @Test
    fun headerEntriesOpenTheSettingsAndTheTeamSwitch() {
        server.loggedInAs(ZHANGSAN)
        openMy(2)
        // No layout pass is needed here: the activity lookup reaches these header views.
        my.findViewById<View>(R.id.my_t_setPic).performClick()
        assertEquals(T_SetActivity::class.java.name, nextStarted(my)?.component?.className)
        my.findViewById<View>(R.id.my_t_teamChangeLayout).performClick()
        assertEquals(T_ChangeTeamActivity::class.java.name, nextStarted(my)?.component?.className)
    }

    @Test
    fun userWithoutATeamIsNotSentToTheTeamSwitch() {
        server.loggedInAs(LISI)
        // The expected zero rows matches a user with no team.
        openMy(0)
        assertTrue(idleUntil { text(R.id.my_t_nickNameTxt) == "13800000002" }) // a new user is shown by phone
        // Looked up through header so the view is found even when the activity does not reach it;
        // !! fails at once if it is absent.
        header<View>(R.id.my_t_teamChangeLayout)!!.performClick()
        assertTrue(ShadowToast.showedToast("您还未加入团队，暂无此功能权限"))
        // Expects no activity to start within the given wait.
        assertNull(nextStarted(my, 1_000))
    }

    @Test
    fun adminRemovesAMemberFromTheRowsSwipeMenu() {
        server.loggedInAs(ZHANGSAN)
        openMy(2)
        val wangwu = rows().first { it.findViewById<TextView>(R.id.item_my_list_nameTxt).text == "王五" }
        // Clicks the remove view directly, with no swipe gesture.
        wangwu.findViewById<View>(R.id.item_my_list_removeTxt).performClick()
        // The dialog is a DialogFragment added under this tag, so the test polls until the
        // fragment manager holds it.
        assertTrue(idleUntil(3_000) { my.supportFragmentManager.findFragmentByTag("T_ConfirmDialog") != null })
        val dialog = my.supportFragmentManager.findFragmentByTag("T_ConfirmDialog") as DialogFragment
        // requireView throws if the dialog's view has not been created yet.
        dialog.requireView().findViewById<View>(R.id.t_dialog_confirm_downlBtn).performClick()
        val removed = idleUntil { ShadowToast.showedToast("移除成功") }
        assertTrue("toast: ${ShadowToast.getTextOfLatestToast()}", removed)
        assertEquals(listOf("张三"), rows().map { it.findViewById<TextView>(R.id.item_my_list_nameTxt).text.toString() })
        assertEquals("（1人）", text(R.id.my_t_teamCountTxt))
        // Checks the server state too: U3 is gone from T1 while U1 stays, so only the chosen
        // member was removed.
        assertNull(member(server.state.teamById("T1"), "U3"))
        assertNotNull(member(server.state.teamById("T1"), "U1"))
    }
}
