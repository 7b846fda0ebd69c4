/*
 * Holds counts for four event kinds and packs them into a Parcel as four ints in the order op,
 * warn, monitor, other. The nested Creator reads them back positionally in that same order, so
 * reordering either side would swap the counts.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 描述:各个事件的数量
 */
data class T_TaskCountBean(
    var op: Int = 0,//运维事件
    var warn: Int = 0,//告警事件
    var monitor: Int = 0,//智能盯守事件
    var other: Int = 0,//其他事件
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(op)
        out.writeInt(warn)
        out.writeInt(monitor)
        out.writeInt(other)
    }

    class Creator : Parcelable.Creator<T_TaskCountBean> {
        override fun createFromParcel(parcel: Parcel): T_TaskCountBean {
            return T_TaskCountBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<T_TaskCountBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<T_TaskCountBean> = Creator()
    }
}
