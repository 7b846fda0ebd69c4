/*
 * Holds five counts kept as strings, each defaulting to "0", and passes them between components by
 * Serializable or Parcelable. Every field is nullable, so the Parcel constructor reads all five
 * without null checks.
 */
package com.syvedex.fc_bridge.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class B_EquipmentStatBean(
    var fireNumber: String? = "0",
    var faultNumber: String? = "0",
    var comfirmedFireNumber: String? = "0",
    var total: String? = "0",
    var online: String? = "0"
) : Serializable, Parcelable {

    /**
     * Reads in the same order that writeToParcel writes: fireNumber, faultNumber,
     * comfirmedFireNumber, total, online.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<B_EquipmentStatBean> {
            override fun createFromParcel(parcel: Parcel): B_EquipmentStatBean {
                return B_EquipmentStatBean(parcel)
            }

            override fun newArray(size: Int): Array<B_EquipmentStatBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null field is written as null and read back as null; the "0" defaults apply only when a
     * caller omits an argument, never during unparcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fireNumber)
        parcel.writeString(faultNumber)
        parcel.writeString(comfirmedFireNumber)
        parcel.writeString(total)
        parcel.writeString(online)
    }
}
