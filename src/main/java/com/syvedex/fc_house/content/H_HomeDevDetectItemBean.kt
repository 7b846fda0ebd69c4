/*
 * Holds four strings for one list row and passes them between Android components by Java
 * serialization or as a Parcel. Parcel data carries no field names, so writeToParcel and CREATOR
 * must keep the same order.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class H_HomeDevDetectItemBean(var name:String="",var aptSuite:String="",var runStatus:String="",var modifyTime:String="")
    :Serializable,Parcelable
{
    companion object {
        const val STATUS_ZX="1"
        const val STATUS_LX="0"
        const val STATUS_O="-1"
        @JvmField
        val CREATOR: Parcelable.Creator<H_HomeDevDetectItemBean> = object : Parcelable.Creator<H_HomeDevDetectItemBean> {
            // Fields are read in the order writeToParcel writes them. Each readString is
            // force-unwrapped, so a null string in the parcel throws here.
            override fun createFromParcel(parcel: Parcel) = H_HomeDevDetectItemBean(parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<H_HomeDevDetectItemBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(aptSuite)
            writeString(runStatus)
            writeString(modifyTime)
        }
    }
}
