/*
 * Opens the check-in screen with a task and building id after logging in through the stub server.
 * The provider states are set on the shadow LocationManager before the screen is built. One case
 * turns both the GPS and network providers off, then expects the no-service text and a jump to the
 * location settings. The other leaves GPS on, answers the screen's permission request with a
 * denial and expects the no-permission text.
 */
package com.syvedex.fc_bridge.location

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.widget.TextView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.view.check.H_CheckInActivity
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The location step of the on-site check-in (H_CheckInActivity, opened from a check task): what the
 * user is told when the phone cannot locate. (A fix fed through Robolectric's LocationManager reaches
 * the app: CheckJobsTest's check-in.)
 */
@RunWith(RobolectricTestRunner::class)
class B_LocationDelegationTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun loggedIn() {
        startStubServer()
        loginAs("13800000001")
    }

    /** The check-in screen as a check task's "签到" opens it. */
    private fun checkIn() = Robolectric.buildActivity(H_CheckInActivity::class.java,
        Intent().putExtra("taskId", "CK1").putExtra("buildingId", "B1").putExtra("fromInfo", true)).setup().get()

    @Test
    fun withLocationServicesOffTheUserIsSentToTheLocationSettings() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // The providers are set before the screen is built, so its setup already sees them.
        val activity = checkIn()
        val address = activity.findViewById<TextView>(R.id.cin_addressTxt)
        assertTrue(idleUntil { address.text.toString() == app.getString(R.string.h_str_locationFailedByNoService) })
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(activity)?.action)
    }

    @Test
    fun refusedLocationPermissionIsReported() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = checkIn()
        // The request may come only after setup returns, hence the wait before reading it.
        assertTrue(idleUntil { shadowOf(activity).lastRequestedPermission != null })
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION))
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val address = activity.findViewById<TextView>(R.id.cin_addressTxt)
        assertTrue(idleUntil { address.text.toString() == app.getString(R.string.h_str_locationFailedByNoPermission) })
    }
}
