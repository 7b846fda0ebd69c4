/*
 * Holds one inspected device as seventeen string fields covering its owner, equipment type, room,
 * status, point code, building and floor, each defaulting to an empty string. The class can be
 * passed with Java serialization or as an Android Parcelable. For the Parcelable path,
 * writeToParcel writes the fields in declaration order, and CREATOR reads them back positionally
 * into the constructor, so the two lists must stay in the same order.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 巡检设备对象，所有字段缺省为空串
 */
data class T_TaskJCBean(
    var belongId: String="",
    var belongName: String="",
    var belongType: String="",
    var deviceId: String="",
    var equipmentId: String="",
    var equipmentTypeId: String="",
    var equipmentTypeName: String="",
    var name: String="",
    var room: String="",
    var status: String="",
    var deviceStatus: String="",
    var systemType: String="",
    var pointCode: String="",
    var buildingFloorId: String="",
    var buildingFloorName: String="",
    var buildingId: String="",
    var buildingName: String=""
) : Serializable, Parcelable {

    /**
     * Every field goes out through writeString, so adding, removing or reordering a field here
     * needs the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(belongId)
        parcel.writeString(belongName)
        parcel.writeString(belongType)
        parcel.writeString(deviceId)
        parcel.writeString(equipmentId)
        parcel.writeString(equipmentTypeId)
        parcel.writeString(equipmentTypeName)
        parcel.writeString(name)
        parcel.writeString(room)
        parcel.writeString(status)
        parcel.writeString(deviceStatus)
        parcel.writeString(systemType)
        parcel.writeString(pointCode)
        parcel.writeString(buildingFloorId)
        parcel.writeString(buildingFloorName)
        parcel.writeString(buildingId)
        parcel.writeString(buildingName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<T_TaskJCBean> {
            // 读取顺序与 writeToParcel 的写入顺序一致
            override fun createFromParcel(parcel: Parcel): T_TaskJCBean {
                // The seventeen reads bind to constructor parameters by position, from belongId
                // through buildingName; !! throws NullPointerException if any string read back is
                // null.
                return T_TaskJCBean(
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
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            // The framework fills this array itself, so it starts with every slot null.
            override fun newArray(size: Int): Array<T_TaskJCBean?> {
                return arrayOfNulls(size)
            }
        }
    }


}
