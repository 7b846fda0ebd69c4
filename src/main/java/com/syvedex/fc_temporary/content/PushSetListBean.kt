/*
 * Holds one user's setting for a message source and can be passed either by Java serialization or
 * as an Android Parcel. writeToParcel and Creator.createFromParcel use the same field order:
 * userId, name, opened, id, orgAppId.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

@Deprecated("目前不需要")
data class PushSetListBean(
    var userId:String = "", // 用户id
    var name:String = "", // 消息来源 xx软件
    var opened:Int = 1, // 消息来源是否打开设置 1 开 0 关
    var id:Int = 0, // 本地id
    var orgAppId:Int = 0 // 消息id
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeInt(opened)
        parcel .writeInt(id)
        parcel .writeInt(orgAppId)
    }

    class Creator: Parcelable.Creator<PushSetListBean> {
        override fun createFromParcel(parcel: Parcel): PushSetListBean {
            // Each readString uses !!, so a null string in the parcel throws NullPointerException
            // instead of falling back to the empty default.
            return PushSetListBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PushSetListBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<PushSetListBean> = Creator()
    }

}
