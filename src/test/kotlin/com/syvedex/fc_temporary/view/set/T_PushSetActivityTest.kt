/*
 * Checks T_PushSetActivity against a local test server. The switches must first show the push
 * record the server stores for U1. Clicking the master switch, then the do-not-disturb switch,
 * must write new values into that record and update the screen. push() rereads the record from
 * server state on each call, so every assertion sees what the server holds at that moment.
 */
package com.syvedex.fc_temporary.view.set

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.idleUntil
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.i
import com.syvedex.stubserver.obj
import com.syvedex.stubserver.s
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Push settings: the master switch and do-not-disturb are read from and saved on the server. */
@RunWith(RobolectricTestRunner::class)
class T_PushSetActivityTest {

    private lateinit var server: StubServer

    @Before
    fun loggedIn() {
        server = startStubServer()
        loginAs("13800000001")
    }

    /**
     * Fails with a null pointer if U1 is absent from the server state.
     */
    private fun push() = server.state.userById("U1")!!.obj("push")

    @Test
    fun switchingPushOffAndDoNotDisturbOnIsSavedOnTheServer() {
        val activity = Robolectric.buildActivity(T_PushSetActivity::class.java).setup().get()
        val all = activity.findViewById<Switch>(R.id.push_t_set_allSwitch)
        val noTip = activity.findViewById<Switch>(R.id.push_t_set_timeTipSwitch)
        val timeLayout = activity.findViewById<View>(R.id.push_t_set_timeLayout)
        // the server's values are shown: push on (1), do-not-disturb off (2)
        assertTrue(idleUntil { all.isChecked })
        // The master switch can be used once the values have loaded.
        assertTrue(all.isEnabled)
        assertEquals(false, noTip.isChecked)
        // The time range row stays hidden while do-not-disturb is off.
        assertEquals(View.GONE, timeLayout.visibility)

        all.performClick()
        assertTrue(idleUntil { ShadowToast.showedToast("设置成功") })
        // Checked only after the success toast, so the request has completed; off is stored as 2.
        assertEquals(2, push().i("timePushOpen"))
        assertEquals(false, all.isChecked)

        noTip.performClick()
        // Waits on the server value itself, since this step is checked by what was saved rather
        // than by a toast.
        assertTrue(idleUntil { push().i("timeDisturbOpen") == 1 })
        assertEquals(View.VISIBLE, timeLayout.visibility)
        // Turning do-not-disturb on shows a default range, which must match the start and end
        // saved on the server below.
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.push_t_set_timeTxt).text.toString() == "22:00 - 06:59" })
        assertEquals("22:00", push().s("timeStart"))
        assertEquals("06:59", push().s("timeEnd"))
    }
}
