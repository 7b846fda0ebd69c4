/*
 * Drives the Bluetooth list screen under Robolectric. Permissions and the adapter state are set on
 * shadows before the activity is built. The main looper is then advanced past the scan delay, and
 * scan results go straight into the single registered scan callback. Each result is idled through
 * before the RecyclerView rows are read. A second case leaves Bluetooth off and expects the enable
 * request instead of a scan.
 */
package com.syvedex.base.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.time.Duration

/** The Bluetooth list screen: with the permissions granted it scans, and lists each named device once. */
@RunWith(RobolectricTestRunner::class)
class BLEActivityTest {

    /** An advertisement as a device sends it: flags, then its complete local name. */
    private fun advertisement(name: String): ScanRecord {
        val n = name.toByteArray()
        // The bytes follow the BLE advertising layout of length, type, value: a flags entry
        // (length 2, type 1, value 6), then type 9 for the complete local name with length n+1,
        // padded with zeros to the 31-byte payload. For "FireSensor-1" that is 5 + 12 + 14 = 31
        // bytes; a name over 26 bytes would make the padding size negative.
        return ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, (n.size + 1).toByte(), 9) + n + ByteArray(31 - 5 - n.size))
    }

    @Test
    fun scannedDevicesShowOnceEachWithTheirSignal() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)

        val activity = Robolectric.buildActivity(BLEActivity::class.java).setup().get()
        // 1100 ms leaves 100 ms of slack past that delay, so the callback is registered by the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))   // the scan starts a second after the receiver
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        assertEquals(1, scanner.scanCallbacks.size)

        fun found(address: String, name: String?, rssi: Int) {
            val device = ShadowBluetoothDevice.newInstance(address).also { d -> name?.let { shadowOf(d).setName(it) } }
            // A device with no name still gets an advertisement named "x", yet the expected rows
            // below leave it out.
            scanner.scanCallbacks.first().onScanResult(1, ScanResult(device, advertisement(name ?: "x"), rssi, 0L))
            shadowOf(Looper.getMainLooper()).idle()
        }
        found("00:11:22:33:44:55", "FireSensor-1", -61)
        found("00:11:22:33:44:55", "FireSensor-1", -58)   // the same device again
        found("00:11:22:33:44:66", null, -70)             // a device without a name
        found("00:11:22:33:44:77", "SmokeAlarm-2", -80)

        val rv = activity.findViewById<RecyclerView>(R.id.bleRecyclerView)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        val rows = (0 until rv.adapter!!.itemCount).map { i ->
            val v = rv.findViewHolderForAdapterPosition(i)!!.itemView
            listOf(R.id.item_ble_nameTxt, R.id.item_ble_macAddressTxt, R.id.item_ble_adjTxt).map { v.findViewById<TextView>(it).text.toString() }
        }
        // The device seen twice keeps its first reading of -61 rather than -58, and rows keep
        // arrival order.
        assertEquals(listOf(
            listOf("FireSensor-1", "00:11:22:33:44:55", "-61 dBm"),
            listOf("SmokeAlarm-2", "00:11:22:33:44:77", "-80 dBm")), rows)

        // after the 15 s scan window the scan stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        // Stopping the scan removes the callback from the shadow scanner's list.
        assertTrue(scanner.scanCallbacks.isEmpty())
    }

    @Test
    fun withBluetoothOffTheScreenAsksToTurnItOnAndDoesNotScan() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        // No permissions are granted in this case, and the adapter is off before the screen is
        // built.
        shadowOf(adapter).setEnabled(false)
        val activity = Robolectric.buildActivity(BLEActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity?.action)
        // BluetoothAdapter.getBluetoothLeScanner returns null while Bluetooth is off, so the
        // adapter is switched on only to reach the scanner and see that nothing registered with
        // it.
        shadowOf(adapter).setEnabled(true)
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
    }
}
