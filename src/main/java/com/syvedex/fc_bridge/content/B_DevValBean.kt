/*
 * Carries one device property reading and its status, and can be passed between Android components
 * by Java serialization or as a Parcel. The Parcel constructor reads the five strings in the same
 * order that writeToParcel writes them, so the two must change together.
 */
package com.syvedex.fc_bridge.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class B_DevValBean(
    var deviceId: String = "",
    var value: String = "",  // 设备值
    var proIde: String = "",
    var propertyName: String = "",
    var dataStatus: String? = "",
) : Serializable, Parcelable {

    /**
     * The first four reads use !!, so a null in any of those slots throws; only dataStatus may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
    ) {
    }

    companion object {
        /**
         * String codes for low, normal and high, matching the labels in their own comments.
         */
        const val DATA_STATUS_LOW="0"//低
        const val DATA_STATUS_OK="1"//正常
        const val DATA_STATUS_HIGHT="2"//高


        @JvmField
        val CREATOR = object : Parcelable.Creator<B_DevValBean> {
            override fun createFromParcel(parcel: Parcel): B_DevValBean {
                return B_DevValBean(parcel)
            }

            override fun newArray(size: Int): Array<B_DevValBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the constructor's read order: deviceId, value, proIde, propertyName,
     * dataStatus.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(value)
        parcel.writeString(proIde)
        parcel.writeString(propertyName)
        parcel.writeString(dataStatus)
    }
}
