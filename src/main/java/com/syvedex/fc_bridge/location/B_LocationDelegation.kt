/*
 * Runs a location request on behalf of an Activity or Fragment. startLocation first checks that
 * location services are on, then adds or reuses a headless B_LocationProxyFragment to ask for
 * permissions; on grant, LocationHelp builds a fresh AMap client whose result goes to the public
 * locationListener. At construction a GpsServiceHelp receiver is registered for provider changes,
 * and gpsIsOpen holds the last known state so that gpsChange fires only on a transition. The host
 * is held weakly, and construction calls getActivity, so a Fragment must already be attached.
 * After onDestroy the reference is cleared, and any later start throws.
 */
package com.syvedex.fc_bridge.location

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

/**
 * 定位委托类，定位流程
 */
class B_LocationDelegation constructor(activityOrFragment: Any) {
    /**
     * A weak reference, so this delegate does not keep the host screen alive.
     */
    private val reference: WeakReference<Any> by lazy {
        WeakReference(activityOrFragment)
    }
    private var locationHelp: LocationHelp? = null
    private var gpsServiceHelp: GpsServiceHelp? = null
    /**
     * Last known on/off state of location services, seeded at the end of init and compared on each
     * broadcast so that repeated identical states are not reported.
     */
    private var gpsIsOpen = false
    private var onceLocation = true
    private var locationTime = 15000

    /**定位监听**/
    interface LocationListener {
        /**定位成功**/
        fun locationSucceed(bean: B_LocationBean)

        /**GPS定位失败，GPS服务未开启**/
        fun locationFailedByGPSClose()

        /**GPS定位失败，权限未打开**/
        fun locationFailedByNoPermission()

        /**一般定位失败**/
        fun locationFailedByOther()

        /**在定位活动过程中，gps发回的状态改变**/
        fun gpsChange(isOpen: Boolean)
    }

    /**
     * The options are stored in fields because they are read later, inside the permission-granted
     * callback in addFragment. When services are off, no retry happens: the caller is told through
     * locationFailedByGPSClose and must call again after the user enables them.
     */
    fun startLocation(onceLocation: Boolean = true, locationTime: Int = 15000, autoOpen: Boolean = true) {
        this.onceLocation = onceLocation
        this.locationTime = locationTime
        if (B_LocationUtil.isOpenLocService(getActivity())) {
            toStartLocation()
        } else {
            locationListener?.locationFailedByGPSClose()
            if (autoOpen) {
                showToast("定位服务未开启，请先去开启")
                B_LocationUtil.openLocService(getActivity())
            }
            L.e(
                "Location",
                "B_LocationDelegation startLocation ---> 定位服务未开启"
            )
        }
    }

    private fun toStartLocation() {
        // Only a FragmentActivity can start a request. A plain Activity, or a cleared reference
        // after onDestroy, reaches the else branch and throws, even though getActivity accepts any
        // Activity.
        when (val c = reference.get()) {
            is FragmentActivity -> {
                // A destroyed or finishing host is skipped silently, and no listener method is
                // called.
                if (!c.isDestroyed && !c.isFinishing) {
                    addFragment(c.supportFragmentManager)
                }
            }

            is Fragment -> {
                if (!c.isRemoving && !c.isDetached) {
                    addFragment(c.childFragmentManager)
                }
            }

            else -> {
                throw IllegalArgumentException("activityOrFragment is not Activity or Fragment")
            }
        }
    }

    private fun addFragment(fragmentManager: FragmentManager) {
        // Looking up by tag reuses one proxy per FragmentManager instead of stacking a new one on
        // each call. commitNow adds it synchronously, so it is in place before startLocation is
        // called on it.
        val fragment = fragmentManager.findFragmentByTag(B_LocationProxyFragment.TAG) as? B_LocationProxyFragment
            ?: B_LocationProxyFragment().also {
                fragmentManager.beginTransaction().add(it, B_LocationProxyFragment.TAG).commitNow()
            }
        // The granted branch reads onceLocation and locationTime when it runs, so it uses the
        // values from the latest startLocation call.
        fragment.startLocation({
            locationHelp?.startLocation(getActivity(), onceLocation, locationTime)
        }, {
            locationListener?.locationFailedByNoPermission()
        })
    }

    private class GpsServiceHelp constructor(activity: Activity, gpsChangeListener: (Boolean) -> Unit) {
        private val soft: SoftReference<Activity> by lazy { SoftReference<Activity>(activity) }
        private var gpsBroadcastReceiver: GPSBroadcastReceiver? = null

        /**
         * Passing null makes any broadcast that arrives after clear a no-op.
         */
        private class GPSBroadcastReceiver(private var gpsChangeListener: ((Boolean) -> Unit)? = null) : BroadcastReceiver() {
            companion object {
                const val GPS_ACTION = "android.location.PROVIDERS_CHANGED"
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == GPS_ACTION) {
                    // The service state is read again from the system instead of being taken from
                    // the intent. The result is true or false, and deduplication happens in the
                    // delegate's callback.
                    gpsChangeListener?.invoke(B_LocationUtil.isOpenLocService(context))
                }
            }

            fun clear() {
                this.gpsChangeListener = null
                L.i("Location", "gpsChangeListener onDestroy...")
            }
        }

        init {
            val filter = IntentFilter()
            filter.addAction("android.location.PROVIDERS_CHANGED")
            this.gpsBroadcastReceiver = GPSBroadcastReceiver(gpsChangeListener)
            // Registered on the Activity itself, so unregistering must go through the same
            // Activity. If the soft reference is already cleared, both steps are skipped.
            this.soft.get()?.registerReceiver(this.gpsBroadcastReceiver, filter)
            L.i("Location", "GPSBroadcastReceiver registerReceiver success...")
        }

        fun onDestroy() {
            if (gpsBroadcastReceiver != null) {
                gpsBroadcastReceiver?.clear()
                soft.get()?.unregisterReceiver(gpsBroadcastReceiver)
            }
            L.i("Location", "GPSBroadcastReceiver onDestroy...")
            gpsBroadcastReceiver = null
            soft.clear()
        }
    }

    private class LocationHelp constructor(private val locSuccessListener: (B_LocationBean) -> Unit, private val locFailedListener: (Int) -> Unit) {
        private var locationClient: AMapLocationClient? = null
        private var locationOption: AMapLocationClientOption? = null
        private var locationListener: AMapLocationListener? = null
        /**
         * Blocks overlapping requests. It is set when a client starts and reset on every result,
         * success or failure.
         */
        private var isLocationing = false

        init {
            locationListener = AMapLocationListener {
                // The bean is built for every result but is forwarded only when errorCode is 0.
                val bean = B_LocationUtil.onLocationCal(it)
                if (it.errorCode == 0) {
                    locSuccessListener(bean)
                } else {
                    locFailedListener(it.errorCode)
                }
                isLocationing = false
            }
        }

        fun startLocation(activity: Activity, onceLocation: Boolean = true, locationTime: Int = 15000) {
            if (isLocationing) {
                L.i("Location", "定位中，请稍后...")
                showToast("定位中，请稍后...")
            } else {
                // The previous client is stopped and destroyed before a new one replaces it, so at
                // most one client is alive. The application context keeps the client from holding
                // the Activity.
                locationClient?.stopLocation()
                locationClient?.onDestroy()
                locationClient = AMapLocationClient(activity.applicationContext)
                locationOption = B_LocationUtil.getDefaultOption(onceLocation, locationTime)
                locationClient?.setLocationOption(locationOption)
                locationClient?.setLocationListener(locationListener)
                locationClient?.startLocation()
                L.i("Location", "开始定位 ...")
                isLocationing = true
            }
        }

        fun onDestroy() {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
            locationClient = null
            locationOption = null
            locationListener = null
            L.i("Location", "LocationHelp onDestroy...")
        }
    }

    /**
     * While this is null, results and GPS changes are dropped.
     */
    var locationListener: LocationListener? = null

    init {
        locationHelp = LocationHelp({ bean ->
            locationListener?.locationSucceed(bean)
        }, {
            // Error code 12 is routed to locationFailedByGPSClose, and every other nonzero code
            // goes to locationFailedByOther.
            if (it == 12) {
                locationListener?.locationFailedByGPSClose()
            } else {
                locationListener?.locationFailedByOther()
            }
        })
        // Example: if gpsIsOpen is true and a broadcast reports true, nothing happens. If it
        // reports false, gpsChange(false) is sent and gpsIsOpen becomes false.
        gpsServiceHelp = GpsServiceHelp(getActivity(), { isOpen ->
            if (gpsIsOpen != isOpen) {
                locationListener?.gpsChange(isOpen)
                gpsIsOpen = isOpen
                if (isOpen) {
                    L.i("Location", "gpsIsOpen ---> $isOpen")
                } else {
                    L.e("Location", "gpsIsOpen ---> $isOpen")
                }
            }
        })
        // This is read after the receiver is registered, so the initial state is known without
        // waiting for a broadcast.
        gpsIsOpen = B_LocationUtil.isOpenLocService(getActivity())
        L.i("Location", "B_LocationDelegation init...")
    }

    private fun getActivity(): Activity {
        // For a Fragment, requireActivity throws if the Fragment is not attached.
        return when (val c = reference.get()) {
            is Activity -> c
            is Fragment -> c.requireActivity()
            else -> throw IllegalArgumentException("activityOrFragment is not Activity or Fragment")
        }
    }

    /**
     * The reference is cleared first, so any later start or getActivity call throws instead of
     * reaching a torn-down helper.
     */
    fun onDestroy() {
        reference.clear()
        locationHelp?.onDestroy()
        locationHelp = null
        gpsServiceHelp?.onDestroy()
        gpsServiceHelp = null
        L.i("Location", "B_LocationDelegation Destroy All")
    }
}
