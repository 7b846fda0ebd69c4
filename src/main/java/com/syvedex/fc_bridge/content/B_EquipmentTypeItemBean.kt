/*
 * A data holder for one company's device counts per system type and equipment type. The counts are
 * normal, fault, offline, online, inactive and total, and all of them are stored as strings. It
 * can be passed between Android components either by Java serialization or as a Parcelable.
 * writeToParcel writes the twelve fields in constructor order, and createFromParcel reads them
 * back by position, so the two lists must stay in step.
 */
package com.syvedex.fc_bridge.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class B_EquipmentTypeItemBean(
    var companyId: String = "",
    var companyName: String = "",
    var systemType: String = "",
    var systemTypeName: String = "",
    var normalCount: String = "",
    var faultCount: String = "",
    var offlineCount: String = "",
    var onlineCount: String = "",
    var inactiveCount: String = "",
    var totalNum: String = "",
    var equipmentTypeId: String = "",
    var equipmentTypeName: String = "",
) : Serializable, Parcelable {
    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field is a String, so swapping two writes here would not fail; the values would just
     * land in the wrong fields when read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        parcel.writeString(companyName)
        parcel.writeString(systemType)
        parcel.writeString(systemTypeName)
        parcel.writeString(normalCount)
        parcel.writeString(faultCount)
        parcel.writeString(offlineCount)
        parcel.writeString(onlineCount)
        parcel.writeString(inactiveCount)
        parcel.writeString(totalNum)
        parcel.writeString(equipmentTypeId)
        parcel.writeString(equipmentTypeName)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable unpacking looks up.
     */
    companion object CREATOR : Parcelable.Creator<B_EquipmentTypeItemBean> {
        /**
         * Each !! throws if a null string is read; writeToParcel never writes null because every
         * field is a non-null String.
         */
        override fun createFromParcel(parcel: Parcel): B_EquipmentTypeItemBean {
            return B_EquipmentTypeItemBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<B_EquipmentTypeItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
