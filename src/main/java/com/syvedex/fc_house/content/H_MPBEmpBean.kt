/*
 * Pairs an equipment name with an id that can be passed through Serializable or Parcelable. The
 * parcel holds equipmentName then id, and CREATOR reads them back in that same order.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class H_MPBEmpBean(var equipmentName:String="",var id:String="")
    :Serializable,Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_MPBEmpBean> = object : Parcelable.Creator<H_MPBEmpBean> {
            override fun createFromParcel(parcel: Parcel) = H_MPBEmpBean(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<H_MPBEmpBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(equipmentName)
            writeString(id)
        }
    }
}
