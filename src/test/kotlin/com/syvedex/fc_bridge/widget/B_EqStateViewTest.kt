/*
 * Builds one B_EqStateView on the test application, drives its setters directly, and reads the
 * texts and visibilities of its child views through two small helpers. setOnlineOrOfflineState,
 * setBatteryLowState and setOtherData each update part of the row. Each test checks only what its
 * own calls should change. The cases are a kPa pressure reading shown in MPa with three decimals
 * and a status text, the battery warning threshold at 10, and a row that is hidden when the
 * reading type is null.
 */
package com.syvedex.fc_bridge.widget

import android.view.View
import android.widget.TextView
import com.syvedex.fc_temporary.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device-state row of the house device list, bound from a device's readings. */
@RunWith(RobolectricTestRunner::class)
class B_EqStateViewTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts with a fresh
     * view.
     */
    private val view = B_EqStateView(RuntimeEnvironment.getApplication())
    private fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun visibility(id: Int) = view.findViewById<View>(id).visibility

    @Test
    fun pressureInKpaShowsInMpaWithItsStatus() {
        view.setOnlineOrOfflineState(false)
        view.setBatteryLowState(50)
        // 2500 kPa divided by 1000 gives 2.500 MPa, and status code "2" gives the high-pressure
        // text.
        view.setOtherData("AnalogPressureKpa", "2500", "2")
        assertEquals("设备离线", text(R.id.eq_state_onlineTxt))
        assertEquals("2.500MPa", text(R.id.eq_state_txt))
        assertEquals("压力过高", text(R.id.eq_state_txt2))
        assertEquals(View.VISIBLE, visibility(R.id.eq_state_layout))
        // A null value shows as 0.000MPa, and status "0" gives the low-pressure text.
        view.setOtherData("AnalogPressureKpa", null, "0")
        assertEquals("0.000MPa", text(R.id.eq_state_txt))
        assertEquals("压力过低", text(R.id.eq_state_txt2))
    }

    @Test
    fun lowBatteryWarningFromTenDownButNotForAMissingReading() {
        // 10 is the highest level that still shows the warning; 11 hides it, and so does -1, the
        // value for a missing reading.
        view.setBatteryLowState(10)
        assertEquals(View.VISIBLE, visibility(R.id.eq_state_batteryLayout))
        view.setBatteryLowState(11)
        assertEquals(View.GONE, visibility(R.id.eq_state_batteryLayout))
        view.setBatteryLowState(-1)
        assertEquals(View.GONE, visibility(R.id.eq_state_batteryLayout))
    }

    @Test
    fun deviceWithoutAKnownReadingHidesTheRowAndACurrentReadingShowsIt() {
        view.setBatteryLowState(50)
        // With no reading type the row becomes INVISIBLE rather than GONE, so it keeps its space.
        view.setOtherData(null, null, null)
        assertEquals(View.INVISIBLE, visibility(R.id.eq_state_layout))
        view.setOtherData("AnalogCurrent", "3.2", null)
        // A current reading shows the value as given, after a space and before the A unit, and a
        // null status still leaves the row visible.
        assertEquals(" 3.2A", text(R.id.eq_state_txt))
        assertEquals(View.VISIBLE, visibility(R.id.eq_state_layout))
    }
}
