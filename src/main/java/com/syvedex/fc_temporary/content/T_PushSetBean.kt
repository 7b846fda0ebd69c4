/*
 * Carries a user's push-notification settings: two Int switches, a do-not-disturb window held as
 * start and end time strings, timestamps and identifiers. It travels between components as
 * Serializable or Parcelable. writeToParcel writes the nine fields in declaration order, and
 * CREATOR must read them in that same order.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class T_PushSetBean(
    var createTime:String = "",
    var modifyTime:String = "",
    var timePushOpen:Int = 1,//推送开关
    var timeDisturbOpen:Int = 1,//免打扰开关
    var timeStart:String? = "" ,//免打扰开始时间
    var timeEnd:String? = "" ,//免打扰结束时间
    var registrationId:String = "",
    var id:String = "",
    var userId:String = ""
):Serializable,Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<T_PushSetBean> {
            // The !! reads depend on those fields being non-null String properties. timeStart and
            // timeEnd are read without !! because they are nullable, so a null window survives the
            // round trip.
            override fun createFromParcel(parcel: Parcel): T_PushSetBean = T_PushSetBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<T_PushSetBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(createTime)
        out.writeString(modifyTime)
        // The two Int switches sit between the strings, so moving either write shifts every read
        // that comes after it.
        out.writeInt(timePushOpen)
        out.writeInt(timeDisturbOpen)
        out.writeString(timeStart)
        out.writeString(timeEnd)
        out.writeString(registrationId)
        out.writeString(id)
        out.writeString(userId)
    }
}
