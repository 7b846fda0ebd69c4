/*
 * Holds one alarm record (location, device, point, remark, time and alarm kind) plus an optional
 * device-point mapping, and lets it travel between Android components as a Parcelable or a Java
 * Serializable. writeToParcel writes the eleven strings from id to devicePointId, then a presence
 * flag with the nested mapping, then callTimeStr and type. Creator.createFromParcel reads the same
 * fields back in that exact order and passes them to the constructor by position, so any field
 * added or moved must change in the constructor, the writer and the reader together.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class T_NHItemBean(
    var id: String = "",
    var buildingName: String = "",
    var equipmentName: String = "",
    var equipmentId: String = "",
    var alarmAptSuite: String = "",
    var roomName: String = "",
    var alarmRemake: String = "",
    var alarmTime: String = "",
    var pointName: String = "",
    var alarmType: String = "",
    var devicePointId: String = "",
    var devicePointMappingVO: T_DevicePointMappingVOBean? = null,
    var callTimeStr: String = "",
    var type: Int = TYPE_HJ,//1火警 2故障 3预测
) : Serializable, Parcelable {

    companion object {
        /**
         * Values stored in type; a bean built without a type defaults to TYPE_HJ.
         */
        const val TYPE_HJ = 1 //火警
        const val TYPE_GZ = 2//故障
        const val TYPE_YC = 3//预测

        @JvmField
        val CREATOR: Parcelable.Creator<T_NHItemBean> = T_NHItemBean.Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(buildingName)
        parcel.writeString(equipmentName)
        parcel.writeString(equipmentId)
        parcel.writeString(alarmAptSuite)
        parcel.writeString(roomName)
        parcel.writeString(alarmRemake)
        parcel.writeString(alarmTime)
        parcel.writeString(pointName)
        parcel.writeString(alarmType)
        parcel.writeString(devicePointId)
        // flag marks whether the mapping object follows
        if (devicePointMappingVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested bean writes its fields into this same parcel, so its reader must use up
            // exactly what it writes, or callTimeStr and type will be read from the wrong place.
            devicePointMappingVO!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(callTimeStr)
        parcel.writeInt(type)
    }

    class Creator : Parcelable.Creator<T_NHItemBean> {
        override fun createFromParcel(parcel: Parcel): T_NHItemBean {
            // Every string field is a non-null String, so the writer never writes null and each
            // readString is asserted non-null.
            return T_NHItemBean(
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
                if (parcel.readInt() == 0) null else T_DevicePointMappingVOBean.CREATOR.createFromParcel(
                    parcel
                )
                ,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<T_NHItemBean?> {
            return arrayOfNulls(size)
        }

    }


}
