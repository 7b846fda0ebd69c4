/*
 * Holds one report entry as twelve string fields that default to empty, and it can be passed
 * between Android components as a Parcelable or through Java serialization. writeToParcel and the
 * CREATOR's createFromParcel work as a pair: the parcel carries no field names, so values are read
 * back purely by position.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class H_ReportItemBean(
    var id: String = "",
    var taskId: String = "",
    var headUserId: String = "",
    var signFlag: String = "",
    var reportName: String = "",
    var startDate: String = "",
    var endDate: String = "",
    var teamId: String = "",
    var propertyUserId: String = "",
    var headUsername: String = "",
    var buildingId: String = "",
    var reportDate: String = "",
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the constructor argument order used in createFromParcel.
     * Reordering either side silently swaps field values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(taskId)
        parcel.writeString(headUserId)
        parcel.writeString(signFlag)
        parcel.writeString(reportName)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(teamId)
        parcel.writeString(propertyUserId)
        parcel.writeString(headUsername)
        parcel.writeString(buildingId)
        parcel.writeString(reportDate)
    }

    /**
     * The companion is named CREATOR so that Android can find the static CREATOR field when it
     * unmarshals this type.
     */
    companion object CREATOR : Parcelable.Creator<H_ReportItemBean> {
        override fun createFromParcel(parcel: Parcel): H_ReportItemBean {
            // Each readString result fills the next constructor argument. The !! throws if a null
            // string is read, which a parcel from writeToParcel cannot contain because every field
            // is non-null.
            return H_ReportItemBean(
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

        override fun newArray(size: Int): Array<H_ReportItemBean?> {
            return arrayOfNulls(size)
        }
    }


}
