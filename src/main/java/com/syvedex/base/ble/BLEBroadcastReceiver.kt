/*
 * Turns Bluetooth adapter broadcasts into calls on an OnBleChangeListener. Power changes go
 * through callBlueState, and discovery start and finish map straight to startSearch and finished.
 * With a null listener, every event is dropped.
 */
package com.syvedex.base.ble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.syvedex.base.util.sys.L

/**
 * @Despciber 蓝牙状态广播接收器
 */
class BLEBroadcastReceiver(private var listener: OnBleChangeListener?) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                callBlueState(context, intent)
            }

            BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                listener?.startSearch()
            }

            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                listener?.finished()
            }
        }
    }


    private fun callBlueState(context: Context?, intent: Intent?) {
        // A missing EXTRA_STATE reads as 0, which matches no case below. Transitional states such
        // as turning on are logged but not forwarded.
        val state = intent?.getIntExtra(
            BluetoothAdapter.EXTRA_STATE, 0
        )
        L.d("bluetooth", "BLEBroadcastReceiver state ---> $state")
        when (state) {
            BluetoothAdapter.STATE_ON -> {
                listener?.on()
            }

            BluetoothAdapter.STATE_OFF -> {
                listener?.off()
            }
        }
    }
}
