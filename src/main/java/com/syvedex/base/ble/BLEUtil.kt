/*
 * Stateless helpers for Android Bluetooth LE work: registering a receiver for adapter and
 * discovery broadcasts, asking the user to turn Bluetooth on, logging GATT status codes, turning a
 * disconnect status into an OnBleConnectListener call, and refreshing a GATT cache. The object
 * keeps no state, so its methods can be called in any order, and all logging goes through L under
 * the "bluetooth" tag.
 */
package com.syvedex.base.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.syvedex.base.extend.isDebug
import com.syvedex.base.util.sys.L

object BLEUtil {

    /**
     * Registers the receiver for discovery start, discovery finish and adapter state changes;
     * Android keeps it registered until the caller unregisters it from the same context.
     */
    fun initBLEBroadcastReceiver(context: Context, bleBroadcastReceiver: BLEBroadcastReceiver?){
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        context.registerReceiver(bleBroadcastReceiver, filter)
    }

    fun openBluetooth(context: Context, openNow: Boolean = false) {
        // Starts the system request to turn Bluetooth on; the user's answer is not observed here.
        context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /**
     * Logs the raw status and newState, then a second line naming the status when it is one of the
     * eight GATT constants below; any other status gets no name.
     */
    fun logForOnConnectionStateChange(status: Int, newState: Int) {
        L.i("bluetooth", "logForOnConnectionStateChange ===>>>  status: $status <<<===>>> newState: $newState")
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                L.i("bluetooth", "logForOnConnectionStateChange ===>>>" + " $status <-> BluetoothGatt.GATT_SUCCESS")
            }
            BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION -> {
                L.i("bluetooth", "logForOnConnectionStateChange ===>>>" + " $status <-> BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION")
            }
            BluetoothGatt.GATT_CONNECTION_CONGESTED -> {
                L.i("bluetooth", "logForOnConnectionStateChange ===>>>" + " $status <-> BluetoothGatt.GATT_CONNECTION_CONGESTED")
            }
            BluetoothGatt.GATT_INVALID_OFFSET -> {
                L.i("bluetooth", "logForOnConnectionStateChange ===>>>" + " $status <-> BluetoothGatt.GATT_INVALID_OFFSET")
            }
            BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> {
                L.i("bluetooth", "logForOnConnectionStateChange ===>>>" + " $status <-> BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED")
            }
            BluetoothGatt.GATT_FAILURE -> {
                L.i("bluetooth", "logForOnConnectionStateChange ===>>>" + " $status <-> BluetoothGatt.GATT_FAILURE")
            }
            BluetoothGatt.GATT_READ_NOT_PERMITTED -> {
                L.i("bluetooth", "logForOnConnectionStateChange ===>>>" + " $status <-> BluetoothGatt.GATT_READ_NOT_PERMITTED")
            }
            BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> {
                L.i("bluetooth", "logForOnConnectionStateChange ===>>>" + " $status <-> BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION")
            }
        }
    }

    /**
     * Turns a disconnect status into one listener call: GATT_SUCCESS, 34, 8 and any unlisted
     * status report onDisConnectSuccess, while 133 and 62 report onConnectFailure with a text
     * message; newState is not read. For example, status 133 logs the device address, closes the
     * gatt, then reports failure with 133; no other branch closes it.
     */
    fun onDisconnected(gatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, status: Int, newState: Int, onBleConnectListener: OnBleConnectListener?) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> { //断开连接
                L.i("bluetooth", "已成功" + "断开连接。。。")
                onBleConnectListener?.onDisConnectSuccess(gatt, bluetoothDevice, status)
            }
            34 -> {
                L.e("bluetooth", "断开 ---> $status")
                onBleConnectListener?.onDisConnectSuccess(gatt, bluetoothDevice, status)
            }
            133 -> {
                L.e("bluetooth", "连接异常失败" + " --->>> " + bluetoothDevice?.address)
                gatt?.close()
                onBleConnectListener?.onConnectFailure(gatt, bluetoothDevice, "连接异常", status)
            }
            62 -> {
                L.e("bluetooth", "成功连接 但是没有发现服务而断开")
                onBleConnectListener?.onConnectFailure(gatt, bluetoothDevice, "成功连接 但是没有发现服务而断开", status)
            }
            8 -> {
                L.e("bluetooth", "已发现服务 因为距离远或者电池无法供电断开连接")
                onBleConnectListener?.onDisConnectSuccess(gatt, bluetoothDevice, status)
            }
            else -> {
                L.e("bluetooth", "其他断开连接" + " ---> " + status)
                onBleConnectListener?.onDisConnectSuccess(gatt, bluetoothDevice, status)
            }
        }
    }


    /**
     * Returns false for a null gatt and for any exception from the lookup, the call or the Boolean
     * cast, so false does not tell which step failed; otherwise it returns what refresh reported.
     */
    fun refreshDeviceCache(bluetoothGatt: BluetoothGatt?): Boolean {
        bluetoothGatt ?: return false
        return try {
            // BluetoothGatt.refresh() is hidden, so it is called by reflection
            val refreshMethod = bluetoothGatt.javaClass.getMethod("refresh")
            val success = refreshMethod.invoke(bluetoothGatt) as Boolean
            L.i("bluetooth", "refreshDeviceCache ---> $success")
            success
        } catch (exception: Exception) {
            // Stack traces print only when isDebug() is true; the error line is logged either way.
            if (isDebug()) {
                exception.printStackTrace()
            }
            L.e("bluetooth", "An exception occured while refreshing device")
            false
        }
    }
}
