/*
 * Gives each OnBleConnectListener callback declared here an empty body, so a subclass overrides
 * only the events it cares about and the rest are ignored. BLEUtil.onDisconnected is one caller,
 * sending disconnect outcomes to onDisConnectSuccess or onConnectFailure.
 */
package com.syvedex.base.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

open class IBleConnectListener : OnBleConnectListener {

    /**
     *
     * 连接失败
     * @param bluetoothGatt
     * @param bluetoothDevice
     * @param exception
     * @param status
     */
    override fun onConnectFailure(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, exception: String?, status: Int) {
    }

    override fun onConnecting(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?) {
    }

    override fun onConnectSuccess(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, status: Int) {
    }

    override fun onDisConnecting(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?) {
    }


    /**
     * Reached from BLEUtil.onDisconnected for a successful disconnect and for statuses 34, 8 and
     * any status it does not list; nothing happens unless overridden.
     */
    override fun onDisConnectSuccess(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, status: Int) {
    }

    override fun onServiceDiscoverySucceed(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, status: Int) {
    }

    override fun onServiceDiscoveryFailed(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, message: String?) {
    }


    /**
     * MTU outcomes arrive as text, plus the new MTU value on success.
     */
    override fun onMTUSetSuccess(successMTU: String?, newMtu: Int) {
    }

    override fun onMTUSetFailure(failMTU: String?) {
    }

    override fun onReadRssi(bluetoothGatt: BluetoothGatt?, rssi: Int, status: Int) {
    }


    override fun onWriteSuccess(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, msg: ByteArray?) {
    }

    override fun onWriteFailure(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, msg: ByteArray?, errorMsg: String?) {
    }

    override fun onReceiveMessage(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, characteristic: BluetoothGattCharacteristic?, msg: ByteArray?) {
    }

    override fun onReceiveError(errorMsg: String?) {
    }
}
