/*
 * Holds an id, name, pid and a checked flag, and can travel through Java serialization or as a
 * Parcelable. writeToParcel writes the three strings and then the flag. The nested Creator reads
 * them back in that same order, so both sides must change together.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class H_CheckCallSwithcBean(

        var id: String="",
        var name: String="",
        var pid: String="",
        var isChecked: Boolean = true) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(pid)
        // The flag is stored as 1 or 0. Reading treats any nonzero int as true.
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<H_CheckCallSwithcBean> {
        override fun createFromParcel(parcel: Parcel): H_CheckCallSwithcBean {
            return H_CheckCallSwithcBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<H_CheckCallSwithcBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_CheckCallSwithcBean> = Creator()
    }
}
