/*
 * Callbacks for Bluetooth adapter and scan changes, with fixed codes -1 to 3 as default getters.
 */
package com.syvedex.base.ble

interface OnBleChangeListener {
    val OTHER
        get() = -1
    val OFF //关闭
        get() = 0
    val ON  //打开
        get() = 1
    val START //打开&开始
        get() = 2
    val FINISHED //打开&扫描完成
        get() = 3

    fun on()

    fun off()

    fun startSearch()

    fun finished()
}
