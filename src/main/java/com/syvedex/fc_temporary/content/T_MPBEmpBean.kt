/*
 * Holds an equipment name and an id, both empty by default, so they can be passed by Java
 * serialization or through an Android Parcel.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

// 设备手动添加数据
data class T_MPBEmpBean(
    var equipmentName : String = "",
    var id : String = ""
) : Serializable, Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order in createFromParcel, or name and id come
     * back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equipmentName)
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<T_MPBEmpBean> {
        override fun createFromParcel(parcel: Parcel): T_MPBEmpBean {
            return T_MPBEmpBean(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<T_MPBEmpBean?> {
            return arrayOfNulls(size)
        }
    }
}
