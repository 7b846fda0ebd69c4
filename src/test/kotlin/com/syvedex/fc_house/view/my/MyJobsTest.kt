/*
 * Checks the housekeeper's My tab: the team list and the push settings. `@Before` starts the stub
 * server, enters as the housekeeper and selects the My item in the bottom navigation. It then
 * drains the main looper so the tab's views exist before a test clicks them. The team test follows
 * a click into `H_TeamActivity` and reads each member row. The push test switches the system
 * notification permission through Robolectric's `NotificationManager` shadow. It checks that
 * `H_PushSetActivity` reflects the permission both when first shown and after a pause/resume
 * cycle.
 */
package com.syvedex.fc_house.view.my

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The My tab of the housekeeper: the team and the push settings. */
@RunWith(RobolectricTestRunner::class)
class MyJobsTest {

    private lateinit var father: H_FatherActivity

    @Before
    fun housekeeperOnTheMyTab() {
        startStubServer()
        father = enterAs()
        // Selecting the item changes the tab. The `idle()` call below runs the work queued on the
        // main looper, so the tab's layouts can be found afterwards.
        father.findViewById<BottomNavigationView>(R.id.father_bnv).selectedItemId = R.id.menu_h_my
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun teamListsTheMembersWithTheirRoleAndQuietHours() {
        father.findViewById<View>(R.id.hmy_teamLayout).performClick()
        val open = nextStarted(father)!!
        assertEquals(H_TeamActivity::class.java.name, open.component?.className)
        val team = Robolectric.buildActivity(H_TeamActivity::class.java, open).setup().get()
        val rv = team.findViewById<RecyclerView>(R.id.team_rv)
        // Waits until the adapter holds both members, because the team data arrives
        // asynchronously.
        assertTrue(idleUntil { rv.adapter?.itemCount == 2 })
        assertEquals("示例消防一队", team.text(R.id.team_titleTxt))
        // The header count, two people, agrees with the two rows checked above.
        assertEquals("2人", team.text(R.id.team_countTxt))
        assertEquals(listOf("张三", "王五"), rv.rowTexts(R.id.item_team_list_nameTxt))
        // the leader carries the label; the member who set quiet hours shows them
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { rv.row(it).findViewById<View>(R.id.item_team_list_principalTxt).visibility })
        // The first row is the leader, who has no quiet hours, so the shield text stays hidden.
        assertEquals(View.GONE, rv.row(0).findViewById<View>(R.id.item_team_list_shieldTxt).visibility)
        assertEquals("屏蔽：22:00~06:59", rv.row(1).text(R.id.item_team_list_shieldTxt))
    }

    @Test
    fun pushSettingsFollowTheSystemNotificationPermission() {
        // This is the shadow of the application's `NotificationManager`. `setNotificationsEnabled`
        // decides what the app reads back as the system notification permission.
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Notifications are turned off before the push screen is built, so its very first check
        // finds them off.
        notifications.setNotificationsEnabled(false)
        father.findViewById<View>(R.id.hmy_pushLayout).performClick()
        val open = nextStarted(father)!!
        assertEquals(H_PushSetActivity::class.java.name, open.component?.className)
        // The controller is kept so the test can drive the lifecycle again later, at the
        // `pause().resume()` step.
        val controller = Robolectric.buildActivity(H_PushSetActivity::class.java, open).setup()
        val push = controller.get()
        // These views come from the `fc_bridge` module's resources, so its `R` class is named in
        // full.
        val all = push.findViewById<SwitchCompat>(com.syvedex.fc_bridge.R.id.push_b_set_allSwitch)
        val closed = push.findViewById<View>(com.syvedex.fc_bridge.R.id.push_b_set_closeLayout)
        assertFalse(all.isEnabled)
        assertEquals(View.VISIBLE, closed.visibility)

        // the user turns notifications on in the system settings and comes back
        notifications.setNotificationsEnabled(true)
        // Nothing else changes between the two sets of assertions. Their passing shows the screen
        // checks the permission again when it resumes, not only when it is created.
        controller.pause().resume()
        assertTrue(all.isEnabled)
        assertEquals(View.GONE, closed.visibility)
        // The time-tip switch only appears once notifications are allowed.
        assertEquals(View.VISIBLE, push.findViewById<View>(com.syvedex.fc_bridge.R.id.push_b_set_timeTipSwitch).visibility)
    }
}
