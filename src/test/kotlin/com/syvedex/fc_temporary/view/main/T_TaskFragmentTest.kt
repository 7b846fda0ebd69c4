package com.syvedex.fc_temporary.view.main

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.user.T_LoginActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The task tab of T_MainActivity: the team's tasks from the server, handled in place on their rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class T_TaskFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun loggedIn() {
        server = fireServer()
        loginAs("13800000001")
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

    private fun openTasks() {
        main = Robolectric.buildActivity(T_MainActivity::class.java).setup().get()
    }

    @Test
    fun theTeamsTasksAreListedWithTheirServerStates() {
        alarm("A1").addProperty("handlerStatus", "1") // a fire the team has confirmed: waits to be closed
        openTasks()
        assertEquals("待处理", stateOf("1号楼101室"))
        assertEquals("告警", stateOf("1号楼201室"))
        // a pending fire offers closing it on its row
        assertEquals(View.VISIBLE, row("1号楼101室").findViewById<View>(R.id.item_task_alarmWBTxt).visibility)
    }
}

/** The stand-in server for these tests, its data as loaded. */
internal fun fireServer(): StubServer = startStubServer()

/** Logs in through T_LoginActivity as a user does (after privacy consent); the token is saved by the login flow. */
internal fun loginAs(phone: String) {
    com.syvedex.consentGiven()
    val login = Robolectric.buildActivity(T_LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.t_login_mobileEdit).setText(phone)
    login.findViewById<EditText>(R.id.t_login_pwdEdit).setText("123456")
    login.findViewById<CheckBox>(R.id.login_box).isChecked = true
    login.findViewById<View>(R.id.t_login_loginBtn).performClick()
    assertNotNull(ShadowToast.getTextOfLatestToast(), nextStarted(login))
}
