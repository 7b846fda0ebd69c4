/*
 * Walks an activity through the runtime permissions and the location switch that Bluetooth
 * scanning needs, then signals readiness through isOk. start picks the path by SDK level. Below
 * Android 10, isOk fires at once. Android 12 and above first asks for the three Bluetooth
 * permissions and then falls into the Android 10 path. Android 10 and 11 go straight to the
 * location path, which watches the location switch through BLEGPSHelp and requests fine and coarse
 * location. isOk can therefore fire more than once, and onDestroy is needed to unregister the GPS
 * watcher and drop the callback.
 */
package com.syvedex.base.ble

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import com.permissionx.guolindev.PermissionX
import com.syvedex.base.extend.pemissions
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L

import java.lang.ref.WeakReference

class BLEPermission(activity: Activity) {
    /**
     * Set this before start; it is invoked each time the required permissions and the location
     * switch are confirmed.
     */
    var isOk: (() -> Unit)? = null

    /**
     * Held weakly so this helper does not keep the activity alive.
     */
    private val weakReference by lazy { WeakReference(activity) }

    /**
     * gps状态
     */
    private var bleGpsHelp: BLEGPSHelp? = null

    private fun getContext(): Activity? {
        return weakReference.get()
    }

    fun start() {

        // Nothing happens if the activity is already gone.
        getContext() ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//Android  12 以上
                startReqRemissionFor12()
            } else {//Android  10 -Android  12
                startReqRemissionFor10()
            }
        } else {//Android  10 以下
            isOk?.invoke()
        }
    }

    /**
     * 权限申请S
     */
    private fun startReqRemissionFor12() {
        getContext()?.pemissions(arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )) {
            if (it) {
                // Bluetooth permissions alone are not enough here, so the location path still runs
                // afterwards.
                startReqRemissionFor10()
            } else {
                showToast("您必须同意蓝牙权限才能使用蓝牙功能！")
            }
        }
    }


    /**
     * 权限申请 10
     */
    private fun startReqRemissionFor10() {
        //怕gps开关 未开启
        bleGpsHelp = BLEGPSHelp(getContext()!!) {
            // This runs on every location provider change. Once location is on, isOk fires if both
            // location permissions are already held; otherwise they are requested.
            if (it) {//开启了GPS
                if (hasPermission()) {//Android 10 编译蓝牙申请权限
                    isOk?.invoke()
                } else {
                    startReqRemissionForGPS()
                }
            } else {
                L.e("bluetooth", "GPS 开关未开启。。。")
            }
        }
        //定位服务已开启则申请定位权限
        if (isOpenLocService()) {
            // Location is already on, so permissions are requested now rather than waiting for a
            // provider change broadcast.
            startReqRemissionForGPS()
        } else {
            // 若未打开，打开定位,跳转定位系统
            showToast("请先开启GPS定位服务！")
            // Once the user turns location on in settings, the watcher registered above sees the
            // change and carries on.
            openLocService()
        }
    }

    /**
     * 请求gps权限
     */
    private fun startReqRemissionForGPS() {
        // Fine location is requested together with coarse, and hasPermission needs both.
        getContext()?.pemissions(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )) {
            if (it) {
                isOk?.invoke()
            } else {
                showToast("您必须同意定位权限才能使用蓝牙功能！")
            }
        }
    }

    /**
     * Android 10 编译 蓝牙扫描权限
     */
    private fun hasPermission(): Boolean = PermissionX.isGranted(
        getContext()!!, Manifest.permission.ACCESS_FINE_LOCATION
    ) && PermissionX.isGranted(
        getContext()!!, Manifest.permission.ACCESS_COARSE_LOCATION
    )

    private fun openLocService() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        getContext()?.startActivity(intent)
    }

    private fun isOpenLocService(): Boolean {
        val context = getContext()
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        return gps || network

    }

    /**
     * Unregisters the GPS watcher through BLEGPSHelp.onDestroy and clears the callback, so no
     * later permission result can fire it.
     */
    fun onDestroy() {
        bleGpsHelp?.onDestroy()
        weakReference.clear()
        isOk = null
    }

}
