/*
 * Robolectric tests of the home fragment in the app shell, with the logged-in user chosen on the
 * stub server in each test. Before each test the server starts, consent is given and a default
 * login user type is saved. openHome then waits for the permission fetch and finds the single home
 * fragment. Each test taps a home tile and checks the screen it starts, or the no-permission
 * dialog when nothing may start.
 */
package com.syvedex.fire_cloud.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syvedex.fc_bridge.u_type.B_LoginUserType
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.WANGWU
import com.syvedex.fc_temporary.view.ZHANGSAN
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app shell: the home tiles open the house or smart-fire module by the permissions the server grants. */
@RunWith(RobolectricTestRunner::class)
class MainActivityHomeTest {

    private lateinit var server: StubServer

    @Before
    fun consentGiven() {
        server = startStubServer()
        com.syvedex.consentGiven()
        getUtm().saveUserType(B_LoginUserType())
    }

    /** Opens the shell and waits until it has fetched the user's app permissions. */
    private fun openHome(): Pair<MainActivity, T_HomeFragment2> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { B_UserUtil.getKeeperSignType().isNotEmpty() })
        // single() makes the test fail if the shell holds no home fragment or more than one.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<T_HomeFragment2>().single()
        return activity to home
    }

    private fun MainActivity.noPermissionTitle(): String? {
        // The wait's result is ignored: if no dialog with that title view shows within 2_000, the
        // lookup below returns null and the caller's equality check fails.
        idleUntil(2_000) { supportFragmentManager.fragments.any { it is DialogFragment && it.view?.findViewById<View>(R.id.dialog_no_titleTxt) != null } }
        return supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.view?.findViewById<TextView>(R.id.dialog_no_titleTxt) }.firstOrNull()?.text?.toString()
    }

    @Test
    fun managerOpensTheHouseModuleToPickAProjectAndTheSmartFireModule() {
        server.loggedInAs(ZHANGSAN)
        val (activity, home) = openHome()
        home.requireView().findViewById<View>(R.id.home2_pic1).performClick()
        assertEquals("com.syvedex.fc_house.view.H_SelectActivity", nextStarted(activity)?.component?.className)
        home.requireView().findViewById<View>(R.id.home2_pic2).performClick()
        assertEquals("com.syvedex.fc_temporary.view.main.T_MainActivity", nextStarted(activity)?.component?.className)
    }

    @Test
    fun maintenanceWorkerWithoutSmartFireRightsGetsTheNoPermissionDialog() {
        server.loggedInAs(WANGWU)
        val (activity, home) = openHome()
        home.requireView().findViewById<View>(R.id.home2_pic2).performClick()
        assertEquals(activity.getString(R.string.b_str_app_no_permission_zhxf), activity.noPermissionTitle())
        // After the dialog, no screen may start within 500 either.
        assertEquals(null, nextStarted(activity, 500))
    }
}
