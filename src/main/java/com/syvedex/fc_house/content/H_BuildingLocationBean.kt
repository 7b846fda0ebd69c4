/*
 * Carries a building's id, name, latitude and longitude as four strings, passable by Java
 * serialization or as a Parcel. writeToParcel writes the fields in declaration order, and the
 * creator reads them back in that same order.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class H_BuildingLocationBean(
    var id: String = "",
    var buildingName: String = "",
    var latitude: String = "",
    var longitude: String = ""
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(buildingName)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
    }

    companion object CREATOR : Parcelable.Creator<H_BuildingLocationBean> {
        override fun createFromParcel(parcel: Parcel): H_BuildingLocationBean {
            // Each readString is asserted non-null with !!, which matches writeToParcel: it only
            // writes the non-null String properties.
            return H_BuildingLocationBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<H_BuildingLocationBean?> {
            return arrayOfNulls(size)
        }
    }
}
