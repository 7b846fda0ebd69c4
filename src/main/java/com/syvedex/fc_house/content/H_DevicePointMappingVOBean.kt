/*
 * Carries one device-to-point mapping record as ten string fields and lets it cross Android
 * component boundaries by Java serialization or by Parcel. writeToParcel writes the fields in
 * declaration order, and Creator.createFromParcel reads them back by position into the
 * constructor, so the two sequences must stay aligned.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class H_DevicePointMappingVOBean(
    var id: String = "",  // 主键ID
    var deleted: String = "",  // 是否删除
    var modifyTime: String = "",  // 修改时间
    var createTime: String = "",  // 创建时间
    var systemAddress: String = "",  // 系统地址
    var pointCode: String = "",  // 点位编码
    var loopCode: String = "",  // 回路编码
    var tenantId: String = "",  // 租户
    var pointAddressName: String = "",  // 点位名称
    var deviceName: String = ""  // 设备名称
) : Serializable, Parcelable {

    /**
     * Adding, removing or reordering a field here needs the same change in createFromParcel, or
     * values land in the wrong properties.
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
    }

    override fun describeContents(): Int {
        return 0
    }

    // Parcelable实现
    class Creator : Parcelable.Creator<H_DevicePointMappingVOBean> {
        /**
         * Reads the ten strings in the order writeToParcel wrote them; a null read makes the
         * non-null assertion throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): H_DevicePointMappingVOBean {
            return H_DevicePointMappingVOBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<H_DevicePointMappingVOBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_DevicePointMappingVOBean> = Creator()
    }
}
