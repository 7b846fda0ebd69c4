/*
 * Holds five device counts as nullable strings that default to "0". The object can be passed on
 * through Java serialization or through an Android Parcel. In the Parcel form, writeToParcel
 * writes the five strings in declaration order and CREATOR reads them back in that same order.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class T_EquipmentStatBean(
    //火警设备数量
    var fireNumber: String? = "0",
    //故障设备数量
    var faultNumber: String? = "0",
    //已确认的火警设备数量
    var comfirmedFireNumber: String? = "0",
    //设备总数量
    var total: String? = "0",
    //在线设备数量
    var online: String? = "0"
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<T_EquipmentStatBean> {
        override fun createFromParcel(parcel: Parcel): T_EquipmentStatBean {
            // The reads are positional, so the argument order must match the five writes in
            // writeToParcel, and a null that was written comes back as null.
            return T_EquipmentStatBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<T_EquipmentStatBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fireNumber)
        parcel.writeString(faultNumber)
        parcel.writeString(comfirmedFireNumber)
        parcel.writeString(total)
        parcel.writeString(online)
    }

    override fun describeContents(): Int {
        return 0
    }
}
