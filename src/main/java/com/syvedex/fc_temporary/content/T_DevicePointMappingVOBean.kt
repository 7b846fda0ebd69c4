/*
 * Carries one alarm point as fourteen nullable strings and can travel as Serializable or as
 * Parcelable. writeToParcel writes every field in declaration order, and Creator.createFromParcel
 * reads them back by position into the constructor. Both lists must therefore keep the same order
 * and length. The CREATOR field in the companion is what Android looks up when it unparcels this
 * type.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** 报警点位 */
data class T_DevicePointMappingVOBean(
    var id: String? = "",
    var deleted: String? = "",
    var modifyTime: String? = "",
    var createTime: String? = "",
    var systemAddress: String? = "",
    var pointCode: String? = "",
    var loopCode: String? = "",
    var tenantId: String? = "",
    var pointAddressName: String? = "",
    var deviceName: String? = "",
    var buildName: String? = "",
    var fireAlarm: String? = "",
    var faultAlarm: String? = "",
    var sprinklerAlarm: String? = ""
) : Serializable, Parcelable {

    /**
     * Nulls are written as they are and readString returns them as null, so a null field stays
     * null after a round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deleted)
        parcel.writeString(modifyTime)
        parcel.writeString(createTime)
        parcel.writeString(systemAddress)
        parcel.writeString(pointCode)
        parcel.writeString(loopCode)
        parcel.writeString(tenantId)
        parcel.writeString(pointAddressName)
        parcel.writeString(deviceName)
        parcel.writeString(buildName)
        parcel.writeString(fireAlarm)
        parcel.writeString(faultAlarm)
        parcel.writeString(sprinklerAlarm)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<T_DevicePointMappingVOBean> {
        override fun createFromParcel(parcel: Parcel): T_DevicePointMappingVOBean {
            return T_DevicePointMappingVOBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<T_DevicePointMappingVOBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<T_DevicePointMappingVOBean> = Creator()
    }
}
