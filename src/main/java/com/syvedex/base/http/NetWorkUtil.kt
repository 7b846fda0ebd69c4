/*
 * Registers and unregisters a NetWorkReceiver on a Context and declares the listener interface
 * that the receiver notifies. The filter adds two Wi-Fi actions and the connectivity action, but
 * the receiver acts only on the connectivity action.
 */
package com.syvedex.base.http

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.syvedex.base.extend.isDebug
import com.syvedex.base.util.sys.L

object NetWorkUtil {

    /**
     * 注册网络状态广播接收器
     */
    fun register(netWorkReceiver: NetWorkReceiver?,context: Context) {
        if (netWorkReceiver == null) return
        // Any exception thrown while registering is caught and logged. The stack trace is printed
        // only in debug builds.
        try {
            // 注册网络变化的广播
            val filter = IntentFilter()
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(netWorkReceiver, filter)
            L.i("register NetWorkReceiver success...")
        }catch (e :Exception){
            if(isDebug()){ e.printStackTrace() }
            L.e("register NetWorkReceiver failed...")
        }
    }

    /**
     * 反注册广播接收器
     */
    fun unregister(netWorkReceiver: NetWorkReceiver?,context: Context) {
        netWorkReceiver?.let {
            // A null receiver does nothing. Unlike in register, exceptions from unregisterReceiver
            // are not caught here.
            context.unregisterReceiver(it)
            L.i("unregister NetWorkReceiver success...")
        }
    }


    // 监听网络状态的接口
    interface NetWorkListener {
        // 连接到wifi
        fun onWifiConnect()
        // 连接到手机网络
        fun onMoblieConnect()
        // 无网络
        fun noneConnect()
    }

}
