package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One point of a check section. checkRes "1" = pass (null counts as pass), "0" = fail.
 */
data class H_CheckPointBean(
    var checkRes: String? = "",
    var itemId: String = "",
    var itemName: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkRes)
        parcel.writeString(itemId)
        parcel.writeString(itemName)
    }

    companion object CREATOR : Parcelable.Creator<H_CheckPointBean> {
        override fun createFromParcel(parcel: Parcel): H_CheckPointBean = H_CheckPointBean(
            checkRes = parcel.readString(),
            itemId = parcel.readString() ?: "",
            itemName = parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<H_CheckPointBean?> = arrayOfNulls(size)
    }
}
