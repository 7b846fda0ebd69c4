/*
 * Carries a report suggestion, a description plus a title, as a Parcelable and Serializable
 * object. writeToParcel writes both strings in the order that createFromParcel reads them back
 * into the constructor.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class H_ReportSuggestItemBean(
    var suggestDesc:String="",
    var title:String=""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(suggestDesc)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<H_ReportSuggestItemBean> {
        override fun createFromParcel(parcel: Parcel): H_ReportSuggestItemBean {
            // Reads suggestDesc first and title second, mirroring writeToParcel. Swapping either
            // side would exchange the two values.
            return H_ReportSuggestItemBean(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<H_ReportSuggestItemBean?> {
            return arrayOfNulls(size)
        }
    }


}
