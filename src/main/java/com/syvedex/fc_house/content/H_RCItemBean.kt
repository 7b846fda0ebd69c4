/*
 * Holds one list row's text fields, picture field and view type, and passes them between
 * components either as Serializable or through a Parcel. The multi-type adapter reads itemType to
 * choose a row layout. Writing and reading the Parcel must use the same field order.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class H_RCItemBean(
    var id: String="",
    var index:Int=0,
    var title1: String="",
    var title2: String="",
    var state2: String="",
    var title3: String="",
    var pics4: String="",
    var viewType: Int=1
):Serializable, Parcelable, MultiItemEntity {
    /**
     * Returns viewType; its default of 1 equals VIEW_TYPE_1.
     */
    override val itemType: Int
        get() = viewType

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the argument order in Creator.createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(index)
        out.writeString(title1)
        out.writeString(title2)
        out.writeString(state2)
        out.writeString(title3)
        out.writeString(pics4)
        out.writeInt(viewType)
    }

    class Creator : Parcelable.Creator<H_RCItemBean> {
        override fun createFromParcel(parcel: Parcel): H_RCItemBean {
            // Reads values back in the order writeToParcel wrote them, so each readString result
            // lands in the matching constructor slot.
            return H_RCItemBean(parcel.readString()!!, parcel.readInt(),
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<H_RCItemBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val VIEW_TYPE_1 = 1
        const val VIEW_TYPE_2 = 2
        const val VIEW_TYPE_3 = 3
        const val VIEW_TYPE_4 = 4
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name to unparcel
         * this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<H_RCItemBean> = Creator()
    }

}
