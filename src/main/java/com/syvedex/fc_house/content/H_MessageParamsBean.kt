/*
 * Bundles three string parameters, project, month and pushValue, each defaulting to empty, and
 * lets them be passed as Serializable or Parcelable.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class H_MessageParamsBean(
    var project: String = "",
    var month: String = "",
    var pushValue: String = ""
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back positionally in
     * the same order, so adding or reordering a field requires updating both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.project)
        dest.writeString(this.month)
        dest.writeString(this.pushValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_MessageParamsBean> =
            object : Parcelable.Creator<H_MessageParamsBean> {
                override fun createFromParcel(source: Parcel): H_MessageParamsBean = H_MessageParamsBean(
                    source.readString()!!, source.readString()!!, source.readString()!!
                )

                override fun newArray(size: Int): Array<H_MessageParamsBean?> = arrayOfNulls(size)
            }
    }
}
