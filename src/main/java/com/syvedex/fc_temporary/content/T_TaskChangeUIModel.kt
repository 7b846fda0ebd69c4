/*
 * Carries a task link, a success flag, a position and an optional extra value, and can travel as
 * Serializable or as a hand-written Parcelable. writeToParcel and the nested Creator must use the
 * same field order, and the companion exposes that Creator as CREATOR.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 描述:数据改变
 */
data class T_TaskChangeUIModel(
    var taskUrl: String = "",//任务链接
    var success: Boolean = true,//是否成功
    var position: Int = 0,
    var otherValue: Any? = null//其他的值
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taskUrl)
        // Parcel has no boolean write here, so success is stored as 1 or 0, and the reader treats
        // any nonzero int as true.
        out.writeInt(if (success) 1 else 0)
        out.writeInt(position)
        out.writeValue(otherValue)
    }

    class Creator : Parcelable.Creator<T_TaskChangeUIModel> {
        override fun createFromParcel(parcel: Parcel): T_TaskChangeUIModel {
            return T_TaskChangeUIModel(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readValue(T_TaskChangeUIModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<T_TaskChangeUIModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<T_TaskChangeUIModel> = Creator()
    }
}
