/*
 * Bundles a building name and a pushValue string, which defaults to {} rather than empty, and lets
 * them be passed as Serializable or Parcelable.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class H_MessageParamsBean2(
    var buildingName: String = "",
    var pushValue: String = "{}"
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.buildingName)
        dest.writeString(this.pushValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_MessageParamsBean2> =
            object : Parcelable.Creator<H_MessageParamsBean2> {
                // Reads the two strings in the order writeToParcel wrote them, buildingName first
                // and then pushValue; changing either order alone would swap the values.
                override fun createFromParcel(source: Parcel): H_MessageParamsBean2 =
                    H_MessageParamsBean2(
                        source.readString()!!, source.readString()!!
                    )

                override fun newArray(size: Int): Array<H_MessageParamsBean2?> = arrayOfNulls(size)
            }
    }
}
