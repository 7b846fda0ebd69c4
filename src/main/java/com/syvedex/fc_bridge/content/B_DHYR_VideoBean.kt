/*
 * Carries one video channel's fields as nine strings and can travel between Android components
 * either by Java serialization or as a Parcelable. writeToParcel writes the fields in constructor
 * order, and CREATOR reads them back in that same order. Adding or moving a field therefore means
 * changing both methods together.
 */
package com.syvedex.fc_bridge.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class B_DHYR_VideoBean(
        var id: String = "",
        var channelName: String = "",
        var channelNo: String = "",
        var channelTypeId: String = "",
        var equipmentId: String = "",
        var equipmentName: String = "",
        var channelDeviceId: String = "",
        var url: String = "",
        var supportPtz: String = ""
) : Serializable, Parcelable {

    /**
     * It is named CREATOR so that Android's Parcelable lookup finds it. Each readString is forced
     * non-null, so a parcel holding a null string fails here.
     */
    companion object CREATOR : Parcelable.Creator<B_DHYR_VideoBean> {
        override fun createFromParcel(parcel: Parcel): B_DHYR_VideoBean {
            return B_DHYR_VideoBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<B_DHYR_VideoBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(channelName)
        parcel.writeString(channelNo)
        parcel.writeString(channelTypeId)
        parcel.writeString(equipmentId)
        parcel.writeString(equipmentName)
        parcel.writeString(channelDeviceId)
        parcel.writeString(url)
        parcel.writeString(supportPtz)
    }
}
