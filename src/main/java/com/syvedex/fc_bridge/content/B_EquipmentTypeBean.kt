/*
 * Pairs a system type string with an optional B_EquipmentTypeItemBean and a selection flag,
 * parcelled by hand so the nested bean travels inside the same Parcel. The layout is the string,
 * an int marker for the item, then the item's own data when present, then the flag as an int.
 */
package com.syvedex.fc_bridge.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class B_EquipmentTypeBean(
    var systemType: String = "",
    var systemTypeItem: B_EquipmentTypeItemBean? = null,
    var isSelected: Boolean = false
) : Serializable, Parcelable {

    /**
     * A marker of 0 leaves systemTypeItem null; any other value has the item's CREATOR read it
     * from the current position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else B_EquipmentTypeItemBean.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<B_EquipmentTypeBean> {
            override fun createFromParcel(parcel: Parcel): B_EquipmentTypeBean {
                return B_EquipmentTypeBean(parcel)
            }

            override fun newArray(size: Int): Array<B_EquipmentTypeBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(systemType)
        // The 0/1 marker tells the reader whether item data follows; for example, a null item
        // writes only 0 before the flag.
        if (systemTypeItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            systemTypeItem!!.writeToParcel(parcel, flags)
        }
        // Writes 1 for true and 0 for false; the reader treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
