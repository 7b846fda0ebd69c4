/*
 * Holds one work order, the workOrderVO of a task item, and can be passed as Serializable or
 * Parcelable. writeToParcel and createFromParcel walk the ten fields in the same positional order,
 * so any change to the fields must be made in both. CREATOR in the companion exposes the creator
 * for unparceling.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** 工单（任务项中的 workOrderVO） */
data class T_TaskGDBean(
    var id: String = "",
    var createTime: String? = "",
    var modifyTime: String? = "",
    var title: String? = "",
    var status: String? = "",
    var addressName: String? = "",
    var aptSuite: String? = "",
    var equipmentName: String? = "",
    var dangerInfo: String? = "",
    var maintenanceMemberId: String? = ""
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(createTime)
        parcel.writeString(modifyTime)
        parcel.writeString(title)
        parcel.writeString(status)
        parcel.writeString(addressName)
        parcel.writeString(aptSuite)
        parcel.writeString(equipmentName)
        parcel.writeString(dangerInfo)
        parcel.writeString(maintenanceMemberId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<T_TaskGDBean> {
        override fun createFromParcel(parcel: Parcel): T_TaskGDBean {
            // id is the only non-null property, so a null read for it becomes an empty string,
            // while the other nine fields keep a null as null.
            return T_TaskGDBean(
                parcel.readString() ?: "",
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

        override fun newArray(size: Int): Array<T_TaskGDBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Must stay a static field named CREATOR for Android to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<T_TaskGDBean> = Creator()
    }
}
