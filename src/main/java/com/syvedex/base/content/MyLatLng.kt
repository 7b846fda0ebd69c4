package com.syvedex.base.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 经纬度
 */
@Parcelize
data class MyLatLng(val latitude: Double, val longitude: Double) : Parcelable
