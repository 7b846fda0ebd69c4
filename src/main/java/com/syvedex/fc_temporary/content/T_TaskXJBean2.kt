/*
 * Holds the company, inspection item, address, suite and floor details of one inspection point,
 * and can travel either by Java serialization or as a Parcelable. T_TaskXJBean writes it inline
 * into its own parcel right after a presence flag. Its eight strings are written and read back in
 * declaration order, with no length or type marker.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class T_TaskXJBean2(
    var id: String = "",


    var companyName: String = "",

    var companyId: String = "",

    var inspectionItemName: String = "",

    var addressName: String? = "",

    var aptSuite: String = "",

    var addressId: String = "",

    var floorNames: String = ""
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(companyName)
        parcel.writeString(companyId)
        parcel.writeString(inspectionItemName)
        parcel.writeString(addressName)
        parcel.writeString(aptSuite)
        parcel.writeString(addressId)

        parcel.writeString(floorNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<T_TaskXJBean2> {
        override fun createFromParcel(parcel: Parcel): T_TaskXJBean2 {
            // Only addressName may come back null; a null in any other slot fails its non-null
            // assertion and throws.
            return T_TaskXJBean2(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<T_TaskXJBean2?> {
            return arrayOfNulls(size)
        }
    }


}
