/*
 * Registers a receiver for location provider changes on the given activity as soon as the helper
 * is built. Each time the providers change, it tells the callback whether GPS or network location
 * is enabled. The activity is held through a SoftReference. The receiver stays registered until
 * onDestroy clears the callback, unregisters it and drops the reference, so onDestroy has to be
 * called before the activity goes away.
 */
package com.syvedex.base.ble

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

import com.syvedex.base.util.sys.L

import java.lang.ref.SoftReference

/**
 * @Despciber GPS 监听
 */
class BLEGPSHelp(activity: Activity, gpsChangeListener: (Boolean) -> Unit) {

    private val soft by lazy { SoftReference(activity) }

    //gps状态广播
    private var gpsBroadcastReceiver: BLEGPSBroadcastReceiver? = null

    init {
        // 创建IntentFilter过滤action
        val openFilter = IntentFilter()
        openFilter.addAction(BLEGPSBroadcastReceiver.GPS_ACTION)

        //监听GPS状态广播
        gpsBroadcastReceiver = BLEGPSBroadcastReceiver(gpsChangeListener)
        // If the activity has already been collected, registration is skipped, yet the success
        // line below is still logged.
        soft.get()?.registerReceiver(gpsBroadcastReceiver, openFilter)
        L.i("bluetooth", "BLEGPSBroadcastReceiver registerReceiver success...")
    }


    private class BLEGPSBroadcastReceiver(
        private var gpsChangeListener: ((Boolean) -> Unit)? = null,
    ) : BroadcastReceiver() {

        companion object {
            const val GPS_ACTION = LocationManager.PROVIDERS_CHANGED_ACTION
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                GPS_ACTION -> {//gps变化
                    gpsChangeListener?.invoke(isOpenLocService(context))
                }
            }
        }

        fun clear() {
            gpsChangeListener = null
            L.i("bluetooth", "gpsChangeListener onDestroy...")
        }

        /**
         * Returns true when either provider is enabled, so location from the network alone counts
         * as on. A null context yields false.
         */
        private fun isOpenLocService(context: Context?): Boolean {
            if (context == null) return false
            val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
            val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
            val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            return gps || network

        }

    }

    fun onDestroy() {
        gpsBroadcastReceiver?.let {
            // The callback is cleared first, so any later onReceive on this receiver invokes
            // nothing.
            it.clear()
            soft.get()?.unregisterReceiver(it)
        }
        L.i("bluetooth", "BLEGPSBroadcastReceiver onDestroy...")
        gpsBroadcastReceiver = null
        soft.clear()
    }

}
