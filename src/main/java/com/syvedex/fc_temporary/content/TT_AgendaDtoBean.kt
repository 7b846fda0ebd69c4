/*
 * Holds one agenda record as six string fields that can travel by Java serialization or Android
 * Parcel. writeToParcel flattens the fields in declaration order, and the nested Creator,
 * published as CREATOR, rebuilds a bean by reading them back in that order.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TT_AgendaDtoBean(
    var id: String = "",
    var createTime: String = "",
    var updateTime: String = "",
    var status: String = "",
    var content: String = "",
    var fid: String = ""
): Serializable, Parcelable {

    /**
     * This write order is the parcel format, so adding, removing or reordering a field here needs
     * the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(status)
        parcel.writeString(content)
        parcel.writeString(fid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TT_AgendaDtoBean> {
        override fun createFromParcel(parcel: Parcel): TT_AgendaDtoBean {
            // Fields are read in the same order writeToParcel writes them
            return TT_AgendaDtoBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TT_AgendaDtoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TT_AgendaDtoBean> = Creator()
    }
}
