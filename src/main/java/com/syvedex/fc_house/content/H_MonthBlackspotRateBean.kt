/*
 * Data holder of four string fields (id, name, rate, count), each defaulting to empty,
 * transferable as Parcelable or Serializable.
 */
package com.syvedex.fc_house.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.io.Serializable

@Parcelize
data class H_MonthBlackspotRateBean(
        var id: String="",
        var name: String="",
        var rate: String="",
        var count: String="",
) :  Serializable, Parcelable
