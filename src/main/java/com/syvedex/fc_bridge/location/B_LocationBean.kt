/*
 * Converts an AMap location result into a bean that can be passed as a Parcelable or Serializable.
 * On the success path, coordinates, address fields and the error code are copied and the bean is
 * marked successful. On the failure path, no location data is read, so the bean keeps its zero
 * coordinates and empty strings and gets only a reduced error code.
 */
package com.syvedex.fc_bridge.location

import android.os.Parcelable
import com.amap.api.location.AMapLocation
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * 定位失败时 : longitude = 0, latitude = 0, isLocationSuccess = false
 * 失败的 errorCode 在 12~14 之间时统一为 12，其余为 0
 * **/
@Parcelize
data class B_LocationBean(
        var longitude: Double = 0.0, // 经度，当定位失败时，该值为0
        var latitude: Double = 0.0, // 纬度，当定位失败时，该值为0
        var country: String = "", // 国家信息
        var province: String = "", // 省信息
        var city: String = "", // 城市信息
        var cityCode: String = "", // 城市编码
        var district: String = "", // 城区信息
        var adCode: String = "", // 城区编码
        var address: String = "", // 地址信息
        var poiName: String = "", // Poi名称
        /**
         * 定位成功时为高德返回的错误码
         *
         * 定位失败时：原错误码在 12~14 之间则为 12，否则为 0
         */
        var errorCode: Int = 0,
        var isLocationSuccess: Boolean = false
) : Serializable, Parcelable


/**
 * 高德数据转本地数据
 */
fun AMapLocation.formatMLocationBean(): B_LocationBean {
    val location = this
    val mLocationBean = B_LocationBean()
    mLocationBean.longitude = location.longitude
    mLocationBean.latitude = location.latitude
    mLocationBean.country = location.country
    mLocationBean.province = location.province
    mLocationBean.city = location.city
    mLocationBean.cityCode = location.cityCode
    mLocationBean.district = location.district
    mLocationBean.adCode = location.adCode
    mLocationBean.address = location.address
    mLocationBean.poiName = location.poiName
    mLocationBean.errorCode = location.errorCode
    // Set to true without checking errorCode, so the caller must choose this function only for
    // successful results.
    mLocationBean.isLocationSuccess = true
    return mLocationBean
}

fun AMapLocation.errorLocationToMBean(): B_LocationBean {
    val location = this
    // A fresh bean keeps its defaults, so longitude and latitude stay 0.0 and every text field
    // stays empty.
    val mLocationBean = B_LocationBean()
    // The range is half-open: 12, 13 and 14 become 12, while 11 or 15 becomes 0.
    if (12 <= location.errorCode && location.errorCode < 15) {
        mLocationBean.errorCode = 12  //这3个errorCode 只返回一个errorCode
    } else {
        mLocationBean.errorCode = 0
    }
    mLocationBean.isLocationSuccess = false
    return mLocationBean
}
