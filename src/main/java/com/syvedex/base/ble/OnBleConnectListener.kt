package com.syvedex.base.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

/**
 * 蓝牙连接、读写的回调
 */
interface OnBleConnectListener {
    fun onConnectFailure(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, exception: String?, status: Int)
    fun onConnecting(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?)
    fun onConnectSuccess(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, status: Int)
    fun onDisConnecting(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?)
    fun onDisConnectSuccess(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, status: Int)
    fun onServiceDiscoverySucceed(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, status: Int)
    fun onServiceDiscoveryFailed(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, message: String?)
    fun onMTUSetSuccess(successMTU: String?, newMtu: Int)
    fun onMTUSetFailure(failMTU: String?)
    fun onReadRssi(bluetoothGatt: BluetoothGatt?, rssi: Int, status: Int)
    fun onWriteSuccess(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, msg: ByteArray?)
    fun onWriteFailure(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, msg: ByteArray?, errorMsg: String?)
    fun onReceiveMessage(bluetoothGatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?, characteristic: BluetoothGattCharacteristic?, msg: ByteArray?)
    fun onReceiveError(errorMsg: String?)
}
