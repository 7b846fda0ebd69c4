/*
 * Holds seventeen string fields about a member, company and job, and can be passed between Android
 * components either by Java serialization or as a Parcel. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back positionally in that same order.
 * Any field added, removed or reordered must change both sequences together, or values land in the
 * wrong properties.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class T_TaskTeamBean(
    var id: String = "",
    var createTime: String = "",
    var modifyTime: String = "",
    var tenantId: String = "",
    var companyId: String = "",
    var companyName: String = "",
    var teamId: String = "",
    var memberId: String = "",
    var memberName: String = "",
    var memberPhone: String = "",
    var jobNumber: String = "",
    var jobCode: String = "",
    var onJob: String = "",
    var active: String = "",
    var remark: String = "",
    var status: String = "",
    var level: String = "",
): Serializable,Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<T_TaskTeamBean> = Creator()
    }

    class Creator : Parcelable.Creator<T_TaskTeamBean> {
        /**
         * Each readString is non-null asserted; since every property is a non-null String,
         * writeToParcel never writes null here.
         */
        override fun createFromParcel(parcel: Parcel) = T_TaskTeamBean(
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
            parcel.readString()!!)

        override fun newArray(size: Int): Array<T_TaskTeamBean?> = arrayOfNulls(size)
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(createTime)
        writeString(modifyTime)
        writeString(tenantId)
        writeString(companyId)
        writeString(companyName)
        writeString(teamId)
        writeString(memberId)
        writeString(memberName)
        writeString(memberPhone)
        writeString(jobNumber)
        writeString(jobCode)
        writeString(onJob)
        writeString(active)
        writeString(remark)
        writeString(status)
        writeString(level)
        // Makes the with block return Unit to match the override.
        Unit
    }
}
