/*
 * Turns connectivity broadcasts into Wi-Fi, mobile-data or no-network callbacks on an optional
 * NetWorkUtil.NetWorkListener. onReceive asks getNetWorkState for the active network and reports a
 * state only when it differs from lastType, so repeated broadcasts for one state are dropped. Each
 * reported state also records a second-resolution time, and all three stored times are used for
 * the duplicate check.
 */
package com.syvedex.base.http

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.syvedex.base.util.sys.L
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NetWorkReceiver : BroadcastReceiver() {

    /**
     * Starts at -3, which matches none of the state codes, so the first broadcast always reports
     * whatever state it finds.
     */
    private var lastType = -3
    private val NETWORK_NONE = -1
    private var NETWORK_WIFI = 0
    private val NETWORK_MOBILE = 1
    private var wifiTime = 0L
    private var mobileTime = 0L
    private var noneTime = 0L

    var netWorkListener: NetWorkUtil.NetWorkListener? = null
    override fun onReceive(context: Context, intent: Intent) {
        if(intent.action == ConnectivityManager.CONNECTIVITY_ACTION){
            // A broadcast is skipped when its time value equals any of the three stored times,
            // even if the state has changed.
            val time = getTime()
            // 与上次记录的各时间都不相同时才处理
            if (time != wifiTime
                && time != mobileTime
                && time != noneTime) {
                val netWorkState = getNetWorkState(context)
                // 接口回调传过去状态的类型
                if(netWorkState == NETWORK_WIFI && lastType != NETWORK_WIFI){
                    // The time and lastType are updated only when a callback fires, so ignored
                    // broadcasts leave both unchanged.
                    wifiTime = time
                    lastType = NETWORK_WIFI
                    L.i("当前网络连接状态：wifi")
                    netWorkListener?.onWifiConnect()
                }else if(netWorkState == NETWORK_MOBILE && lastType != NETWORK_MOBILE){
                    mobileTime = time
                    lastType = NETWORK_MOBILE
                    L.i("当前网络连接状态：数据网络")
                    netWorkListener?.onMoblieConnect()
                }else if(netWorkState == NETWORK_NONE && lastType != NETWORK_NONE){
                    noneTime = time
                    lastType = NETWORK_NONE
                    L.e("当前网络连接状态：无网络连接")
                    netWorkListener?.noneConnect()
                }
            }
        }
    }

    // 以时间字符串来得出时间，如果一秒内有变化那么就只执行一次
    private fun getTime() = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        .format(Date()).toLong()

    // 检查网络状态类型
    private fun getNetWorkState(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        val activityNetwork = manager?.activeNetworkInfo
        return if(activityNetwork != null && activityNetwork.isConnected){
            // Any connected network of another type also maps to NETWORK_NONE.
            when {
                activityNetwork.type == ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
                activityNetwork.type == ConnectivityManager.TYPE_MOBILE -> NETWORK_MOBILE
                else -> NETWORK_NONE
            }
        }else{
            NETWORK_NONE
        }
    }

}
