/*
 * Carries one history entry for a task operation: who created it, who heads it, and when it
 * executes. It is Parcelable and also Serializable. writeToParcel writes ten strings in field
 * order, and Creator passes them back to the constructor in that same order, so any new field
 * needs the same slot on both sides. isYyState reports whether the operation type is one of two
 * codes.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class H_CheckHistoryBean(var id: String = "",
                              var createTime: String = "",
                              var modifyBy: String = "",
                              var taskId: String = "",
                              var taskName: String = "",
                              var opType: String = "",//操作类型
                              var createUsername: String = "",
                              var headUsername: String = "",
                              var headUserId: String = "",
                              var execDate: String? = ""
) : Parcelable, Serializable {

    fun isYyState(): Boolean {
        // Only the exact strings "2" and "3" give true; an empty or any other opType gives false.
        return opType == "2" || opType == "3"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(createTime)
        dest.writeString(modifyBy)
        dest.writeString(taskId)
        dest.writeString(taskName)
        dest.writeString(opType)
        dest.writeString(createUsername)
        dest.writeString(headUsername)
        dest.writeString(headUserId)
        dest.writeString(execDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<H_CheckHistoryBean> {
        override fun createFromParcel(`in`: Parcel): H_CheckHistoryBean {
            // The first nine reads use !!, so a null in any of those slots throws. Only execDate
            // may come back null, matching its nullable type.
            return H_CheckHistoryBean(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<H_CheckHistoryBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_CheckHistoryBean> = Creator()
    }
}
