/*
 * Holds one entry of a trouble timeline: text fields plus an Int type that also serves as the list
 * item type, so a multi-type adapter can choose a layout per entry. It can be passed through Java
 * serialization or an Android Parcel, and the Parcel round trip only works while writeToParcel and
 * CREATOR use the same field order.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class T_TroubleLineBean(
        var id: String = "",
        var time: String = "",
        var uName: String = "",
        var content: String = "",
        var pics: String = "",
        var type: Int = TYPE_START
) : Serializable, Parcelable, MultiItemEntity {
    companion object {
        const val TYPE_START = 0
        const val TYPE_DOING = 1
        const val TYPE_DOWN = 2
        @JvmField
        val CREATOR = object : Parcelable.Creator<T_TroubleLineBean> {
            // Reads in write order: five strings (id, time, uName, content, pics), then the type
            // Int.
            override fun createFromParcel(parcel: Parcel) =
                    T_TroubleLineBean(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt()
                    )

            override fun newArray(size: Int) = arrayOfNulls<T_TroubleLineBean>(size)
        }
    }

    /**
     * Returns type unchanged, so 0, 1 or 2 picks the view type.
     */
    override val itemType: Int
        get() = type

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(time)
        parcel.writeString(uName)
        parcel.writeString(content)
        parcel.writeString(pics)
        parcel.writeInt(type)
    }
}
