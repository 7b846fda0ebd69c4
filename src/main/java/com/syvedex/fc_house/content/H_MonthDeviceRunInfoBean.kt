/*
 * Data holder of twelve string fields for status counts and totals, each defaulting to "0",
 * transferable as Parcelable or Serializable.
 */
package com.syvedex.fc_house.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * Values are kept as strings, so callers parse them before doing arithmetic; the "0" defaults keep
 * unset fields parseable as zero.
 */
@Parcelize
data class H_MonthDeviceRunInfoBean(
        var fault: String="0",
        var lowEle:  String="0",
        var offline:  String="0",
        var online:  String="0",
        var sys1:  String="0",
        var sys2:  String="0",
        var sys3:  String="0",
        var sys4:  String="0",
        var faultCount:  String="0",
        var keyCount: String="0",
        var resetCount:  String="0",
        var unResetCount: String="0",
) : Serializable, Parcelable
