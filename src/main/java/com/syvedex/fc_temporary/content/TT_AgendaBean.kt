/*
 * Holds one approval record as ten strings (people, comment, result, status and times) and can be
 * passed as Serializable or as a Parcel. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel passes them back positionally in that same order. Adding, removing or
 * reordering a field therefore needs the same change in both methods, or values land in the wrong
 * properties.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/*
备忘录:
 */
data class TT_AgendaBean(
        var id: String = "", // id
        var applicantId: String = "", // 申请人id
        var applicant: String = "", // 申请人名字
        var comment: String = "", // 申请备注
        var executorId: String = "", // 执行人id
        var executor: String = "", // 执行人名字
        var result: String = "", // 结果  1 同意， 2 不同意
        var status: String = "", // 审批状态 ：1 审批中， 2 审批通过 ，3 审批被拒绝，4 取消
        var createTime: String = "", // 创建时间
        var modifyTime: String = "" // 执行时间
): Serializable, Parcelable {
    /**
     * Returns 0 because only plain strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel .writeString(applicantId)
        parcel .writeString(applicant)
        parcel .writeString(comment)
        parcel .writeString(executorId)
        parcel .writeString(executor)
        parcel .writeString(result)
        parcel .writeString(status)
        parcel .writeString(createTime)
        parcel .writeString(modifyTime)
    }

    class Creator: Parcelable.Creator<TT_AgendaBean> {
        override fun createFromParcel(parcel: Parcel): TT_AgendaBean {
            // Every readString is forced with !!, so a null string in the parcel throws
            // NullPointerException rather than using the empty-string default.
            return TT_AgendaBean(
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

        /**
         * Builds an array of the requested size whose entries all start as null.
         */
        override fun newArray(size: Int): Array<TT_AgendaBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        /**
         * Exposed as a static field so Android finds the creator under the name CREATOR when it
         * unparcels this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TT_AgendaBean> = Creator()
    }
}
