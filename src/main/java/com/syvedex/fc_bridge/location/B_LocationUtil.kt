/*
 * Wraps the AMap location SDK for the rest of the app. It checks whether GPS or network location
 * is enabled, can open the system settings page, builds the option object a location client is
 * started with, and turns each AMapLocation callback result into a B_LocationBean. On success the
 * bean is also passed to B_Location.location before it is returned; failures and null results go
 * back only to the caller.
 */
package com.syvedex.fc_bridge.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L

object B_LocationUtil {

    const val LOCATION_TAG = "Location"

    /**
     * Error code put in the bean when the SDK hands back no location object at all, kept apart
     * from any errorCode the SDK itself reports.
     */
    const val LOCATION_OTHER_FAILED_CODE = -100
    const val NO_OPEN_LOCATION_SERVICE_CODE = 12
    const val ERROR_MSG1 = "activityOrFragment is not Activity or Fragment"

    //--------------------------------------------------------------------------------------------

    fun isOpenLocService(context: Context?): Boolean {
        // With no context nothing can be queried, so the service counts as off.
        if (context == null)
            return false
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 通过GPS卫星定位
        val gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // 通过WLAN或移动网络确定的位置
        val network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider is enough: a device with only network location enabled still counts as
        // having the service on.
        return gps || network
    }

    public fun openLocService(activity: Activity) {
        // Only opens the system location settings page; whether the user turned a provider on has
        // to be checked again afterwards with isOpenLocService.
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    //--------------------------------------------------------------------------------------------

    fun getDefaultOption(
        onceLocation: Boolean,
        locationTime: Int = 15 * 1000
    ): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()

        /**
         * 设置定位模式为高精度模式
         */
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        /**
         * 不优先返回GPS定位结果
         */
        mOption.isGpsFirst = false

        /**
         * 设置网络请求超时时间，单位毫秒
         */
        mOption.setHttpTimeOut(10000)

        // Interval and distance filter matter only for continuous location; with the default
        // locationTime of 15 * 1000, the interval is 15000 ms.
        if (!onceLocation) {
            mOption.interval = locationTime.toLong() // 持续定位时的定位间隔
            mOption.setDeviceModeDistanceFilter(500f) // 设置两次定位间距离筛选
        }
        mOption.isNeedAddress = true // 是否需要地址
        mOption.isOnceLocation = onceLocation // 仅定位一次
        mOption.isOnceLocationLatest = false // 设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用

        // setLocationProtocol is called on the class rather than on mOption, so the HTTP protocol
        // setting reaches beyond the option object returned here.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)

        mOption.isSensorEnable = false

        mOption.isWifiScan = true

        mOption.isLocationCacheEnable = true

        /**
         * 设置逆地理编码语言，DEFAULT 返回中文
         */
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT

        return mOption
    }

    fun onLocationCal(location: AMapLocation?): B_LocationBean {
        var bean: B_LocationBean
        val strBuilder = StringBuilder()
        // Three outcomes: an SDK errorCode of 0 is success, any other code is an SDK failure, and
        // a null location gets LOCATION_OTHER_FAILED_CODE.
        if (location != null) {
            if (location.errorCode == 0) { // 定位成功
                strBuilder.append("定位成功\n")
                strBuilder.append("经    度    : ").append(location.longitude).append("\n")
                strBuilder.append("纬    度    : ").append(location.latitude).append("\n")
                strBuilder.append("国    家    : ").append(location.country).append("\n")
                strBuilder.append("省            : ").append(location.province).append("\n")
                strBuilder.append("市            : ").append(location.city).append("\n")
                strBuilder.append("城市编码 : ").append(location.cityCode).append("\n")
                strBuilder.append("区            : ").append(location.district).append("\n")
                strBuilder.append("区域 码   : ").append(location.adCode).append("\n")
                strBuilder.append("地    址    : ").append(location.address).append("\n")
                strBuilder.append("兴趣点    : ").append(location.poiName).append("\n")
                bean = location.formatMLocationBean()
                // Only successful fixes are passed to the shared holder; failed and null results
                // are returned to the caller alone.
                B_Location.location.updateLocationData(bean)
                L.i(LOCATION_TAG, strBuilder.toString())
            } else { // 定位失败:
                strBuilder.append("定位失败").append("\n")
                strBuilder.append("错误码:").append(location.errorCode).append("\n")
                strBuilder.append("错误信息:").append(location.errorInfo).append("\n")
                strBuilder.append("错误描述:").append(location.locationDetail).append("\n")
                // The SDK's detail text is shown to the user as a toast on every failed callback,
                // in addition to the error log.
                location.locationDetail.showToast()
                bean = location.errorLocationToMBean()
                L.e(LOCATION_TAG, strBuilder.toString())
            }
        } else {
            bean = B_LocationBean(errorCode = LOCATION_OTHER_FAILED_CODE, isLocationSuccess = false)
            L.e(LOCATION_TAG, "定位失败，AMapLocation is null")
        }
        return bean
    }
}
