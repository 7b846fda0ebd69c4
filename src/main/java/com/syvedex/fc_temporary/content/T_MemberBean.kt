/*
 * Keeps a user's profile and do-not-disturb settings for local saving, and can pass them through
 * an Android Parcel or Java serialization. writeToParcel and createFromParcel must list the fields
 * in the same order, because a Parcel carries no field names.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * info : 本地保存用户信息
 */
data class T_MemberBean(
    // 手机号
    var phone : String = "",
    // 昵称
    var nickname : String = "",
    // id
    var userId : String = "",
    var type : Int = 0,
    var username : String = "",
    // 免打扰设置开启
    var timeDisturbOpen : String? = "",
    // 免打扰开始时间
    var timeStart : String? = "",
    // 免打扰结束时间
    var timeEnd : String? = "",
    // 是否新用户
    var isNew: Boolean = false,
):Serializable, Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(nickname)
        parcel.writeString(userId)
        parcel.writeInt(type)
        parcel.writeString(username)
        // These three nullable strings are written as they are, and the reader takes them without
        // !!, so a null value survives the round trip.
        parcel.writeString(timeDisturbOpen)
        parcel.writeString(timeStart)
        parcel.writeString(timeEnd)
        // isNew is stored as an int, 1 for true and 0 for false, and is decoded by readInt() != 0.
        parcel.writeInt(if (isNew) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<T_MemberBean> {
        override fun createFromParcel(parcel: Parcel): T_MemberBean {
            // Arguments map by position to the constructor, in the same order as the writes above.
            return T_MemberBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<T_MemberBean?> {
            return arrayOfNulls(size)
        }
    }
}
