/*
 * Wraps a found BluetoothDevice together with its signal strength, where an rssi of -1 means the
 * device has not been seen yet.
 */
package com.syvedex.base.ble

import android.bluetooth.BluetoothDevice

/**
 * @Despciber 蓝牙设备对象
 */
data class BLEDevice(
    var bluetoothDevice: BluetoothDevice? = null,//对象
    var rssi: Int = -1//信号值
) {

    /**
     * 是否真的搜索到这个设备了
     */
    fun check(): Boolean {
        return bluetoothDevice != null && rssi != -1
    }

    /**
     * Equality and hashCode use only the device name, so devices with the same name match whatever
     * their rssi. A String is compared against the name directly.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is BLEDevice -> {
                other.bluetoothDevice?.name == bluetoothDevice?.name
            }

            is String -> {
                other == bluetoothDevice?.name
            }

            else -> {
                super.equals(other)
            }
        }
    }

    override fun hashCode(): Int {
        val result = bluetoothDevice?.name?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "BLEDevice(bluetoothDevice=$bluetoothDevice, rssi=$rssi)"
    }


}
