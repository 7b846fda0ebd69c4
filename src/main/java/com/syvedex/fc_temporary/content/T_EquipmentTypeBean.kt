/*
 * Pairs a system-type code with an optional nested T_EquipmentTypeItemBean and a selection flag.
 * It flattens them into a Parcel in a fixed order: the code, then a presence marker, then the
 * nested item's fields, then the flag.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class T_EquipmentTypeBean(
    //系统类别代码
    var systemType: String = "",
    //设备类型
    var systemTypeItem: T_EquipmentTypeItemBean? = null,
    //是否选中
    var isSelected: Boolean = false
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<T_EquipmentTypeBean> {
        override fun createFromParcel(parcel: Parcel): T_EquipmentTypeBean {
            // readString()!! throws if a null was read for the code. The first readInt is the
            // presence marker, so the nested creator runs only when 1 was written.
            return T_EquipmentTypeBean(
                parcel.readString()!!,
                if (parcel.readInt() != 0) T_EquipmentTypeItemBean.CREATOR.createFromParcel(parcel)
                else null,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<T_EquipmentTypeBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(systemType)
        if (systemTypeItem == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            systemTypeItem!!.writeToParcel(parcel, flags)
        }
        // The boolean is stored as an int, 1 for true and 0 for false, and is read back with "!=
        // 0".
        parcel.writeInt(if (isSelected)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
