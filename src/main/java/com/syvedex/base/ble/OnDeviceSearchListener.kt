/*
 * Callbacks reporting each device a search finds and its timeout.
 */
package com.syvedex.base.ble

interface OnDeviceSearchListener {
    //获取到一个设备
    fun onDeviceFound(bleDevice: BLEDevice)
    //发现设备超时
    fun onDiscoveryOutTime()
}
