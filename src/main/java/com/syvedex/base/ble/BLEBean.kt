/*
 * Carries a device's name, address and adj text as one value that can be passed either as
 * Serializable or as Parcelable.
 */
package com.syvedex.base.ble

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BLEBean(var name: String = "", var address: String = "", var adj: String = "") :
        Serializable, Parcelable {



    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(address)
        out.writeString(adj)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BLEBean> {
        override fun createFromParcel(parcel: Parcel): BLEBean {
            // Fields are read back in the order writeToParcel wrote them. The !! holds because the
            // non-null properties are never written as null.
            return BLEBean(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BLEBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BLEBean> = Creator()
    }


}
