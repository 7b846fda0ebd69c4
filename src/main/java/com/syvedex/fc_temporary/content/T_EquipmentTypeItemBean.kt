/*
 * Describes one equipment type within a company and a system category, and keeps every count as a
 * string. All twelve fields are copied to and from a Parcel. T_EquipmentTypeBean also calls this
 * creator partway through its own parcel. Reading must therefore consume exactly the twelve
 * strings written here and nothing more, or the fields that follow are misread.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 设备类型
 */
data class T_EquipmentTypeItemBean(
   // 单位id
    var companyId: String="",
   // 单位名称
    var companyName: String="",
   // 系统类别代码
    var systemType: String="",
   // 系统类别名称
    var systemTypeName: String="",
   // 正常数量
    var normalCount: String="",
   // 故障数量
    var faultCount: String="",
   // 离线数量
    var offlineCount: String="",
   // 在线数量
    var onlineCount: String="",
   // 未启用数量
    var inactiveCount: String="",
   // 总数量
    var totalNum: String="",
   // 设备类型id
    var equipmentTypeId: String="",
   // 设备类型名称
    var equipmentTypeName: String=""): Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<T_EquipmentTypeItemBean> {
        override fun createFromParcel(parcel: Parcel): T_EquipmentTypeItemBean {
            // Each readString()!! throws a NullPointerException if the value read is null. The
            // arguments are positional, so their order must follow writeToParcel field by field.
            return T_EquipmentTypeItemBean(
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

        override fun newArray(size: Int): Array<T_EquipmentTypeItemBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, from companyId first to equipmentTypeName last. A
     * new field must be added at the same position here and in createFromParcel.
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
}
