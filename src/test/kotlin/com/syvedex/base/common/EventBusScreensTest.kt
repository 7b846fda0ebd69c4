/*
 * Checks, through two real flows, that screens which ask for EventBus are registered when created
 * and unregistered on destroy. The first drives code login against the stub server: the SMS code
 * the server recorded for the phone is typed back. The already open login screen, not the code
 * screen, then reacts by opening the guide and finishing. The second opens the house home screen
 * on its check tab, edits the task in server state, delivers a push through the receiver and waits
 * for the list to show the new name.
 */
package com.syvedex.base.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_house.enterHouse
import com.syvedex.fc_house.rowTexts
import com.syvedex.fc_house.view.H_FatherActivity
import com.syvedex.fc_house.view.check.H_CheckFragment
import com.syvedex.fc_temporary.jpush.T_MyReceiver
import com.syvedex.stubserver.arr
import com.syvedex.stubserver.objs
import com.syvedex.stubserver.s
import org.robolectric.RuntimeEnvironment
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.start.T_GuideActivity
import com.syvedex.fc_temporary.view.user.T_LoginActivity
import com.syvedex.fc_temporary.view.user.T_LoginCodeActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The screen base classes register a screen on EventBus when it asks for it (isNeedEventBus) and drop
 * it when it goes: the login screen (BaseActivity) hears the SMS-code screen's EBUtil post of a finished
 * login; the house check tab (BaseFragment) hears the list-change post of a task-change push.
 */
@RunWith(RobolectricTestRunner::class)
class EventBusScreensTest {

    @Before
    fun consentGiven() = com.syvedex.consentGiven()

    @Test
    fun loginByCodeIsPostedToTheLoginScreenWhichIsDroppedOnDestroy() {
        // Each test starts its own stub server, whose state holds the sent SMS codes and the check
        // tasks edited below.
        val server = startStubServer()
        val loginController = Robolectric.buildActivity(T_LoginActivity::class.java).setup()
        val login = loginController.get()
        assertTrue(EventBus.getDefault().isRegistered(login))

        login.findViewById<View>(R.id.t_forgetPwdTxt).performClick()
        // The forget-password link opens the code-login screen, and its recorded intent is reused
        // so the code screen gets the same extras.
        val open = nextStarted(login)!!
        assertEquals(T_LoginCodeActivity::class.java.name, open.component?.className)
        val codeScreen = Robolectric.buildActivity(T_LoginCodeActivity::class.java, open).setup().get()
        assertFalse(EventBus.getDefault().isRegistered(codeScreen))   // this screen does not ask for it

        codeScreen.findViewById<EditText>(R.id.code_login_phoneEdit).setText("13800000001")
        codeScreen.findViewById<View>(R.id.code_login_codeView).performClick()
        // The stub server keeps the code per phone as a pair whose first element is the code, so
        // the wait ends once the code request has arrived.
        assertTrue(idleUntil { server.state.sms["13800000001"] != null })
        codeScreen.findViewById<EditText>(R.id.code_login_codeEdit).setText(server.state.sms["13800000001"]!!.first)
        codeScreen.findViewById<CheckBox>(R.id.code_login_box).isChecked = true
        codeScreen.findViewById<View>(R.id.code_login_nextBtn).performClick()
        assertTrue(idleUntil { codeScreen.isFinishing })
        assertTrue(T_UserUtil.isLogin())
        // The stored session must report the user id the stub server answered for this phone.
        assertEquals("U1", T_UserUtil.getUserId())

        // the login screen got the event and finishes the login: first login leads to the guide
        assertEquals(T_GuideActivity::class.java.name, nextStarted(login)?.component?.className)
        assertTrue(login.isFinishing)

        // Walking the rest of the lifecycle lets the base class's unregister step run.
        loginController.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(login))
    }

    @Test
    fun taskChangePushReloadsTheCheckTabWhichIsDroppedWithItsScreen() {
        val server = startStubServer()
        // enterHouse yields the intent the house home screen is built with.
        val home = enterHouse()

        val fatherController = Robolectric.buildActivity(H_FatherActivity::class.java, home).setup()
        val father = fatherController.get()
        // The tab fragments may appear only after the looper runs, so the check fragment is
        // awaited before switching to position 1.
        assertTrue(idleUntil { father.supportFragmentManager.fragments.any { it is H_CheckFragment } })
        father.toPostion(1)
        // single() also asserts there is exactly one check fragment.
        val check = father.supportFragmentManager.fragments.filterIsInstance<H_CheckFragment>().single()
        assertTrue(idleUntil { check.view != null })
        assertTrue(EventBus.getDefault().isRegistered(check))
        val list = check.requireView().findViewById<RecyclerView>(com.syvedex.fc_house.R.id.check_rv)
        val content = com.syvedex.fc_house.R.id.item_check_contentTxt
        assertTrue(idleUntil { list.rowTexts(content).any { it.contains("本月消防检查") } })

        // the office renames the task and the server pushes a task change
        server.state.arr("checkTasks").objs().first { it.s("id") == "CK1" }.addProperty("name", "本月消防检查（改期）")
        // pushValue is itself a JSON string carrying the task and company ids; building it through
        // Gson escapes it as a string inside the outer object.
        val extra = com.google.gson.JsonObject().apply { addProperty("pushType", "task_modify"); addProperty("pushValue", """{"id":"CK1","companyId":"C1"}""") }
        // The receiver is called directly with a JPush notification-received intent whose EXTRA
        // holds that JSON.
        T_MyReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
            .putExtras(Bundle().apply { putString("cn.jpush.android.EXTRA", extra.toString()); putString("cn.jpush.android.ALERT", "检查任务已修改") }))
        // The new name appears only after the list reloads from the server, so this wait shows the
        // post reached the fragment.
        assertTrue(idleUntil { list.rowTexts(content).any { it.contains("本月消防检查（改期）") } })

        fatherController.pause().stop().destroy()
        // Destroying the host screen takes the fragment down with it, which drops its
        // registration.
        assertFalse(EventBus.getDefault().isRegistered(check))
    }
}
