/*
 * Carries one detection point record as eleven string fields, with the max, min and current values
 * kept as text, and lets it travel by Java serialization or Android Parcel. writeToParcel writes
 * the fields in declaration order, and the nested Creator, published through the static CREATOR
 * field, reads them back in that order to rebuild the bean.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TT_DetectionBean(
    var id: String = "",
    var bid: String = "",
    var hid: String = "",
    var pointDesc: String = "",
    var maxVal: String = "",
    var minVal: String = "",
    var nowVal: String = "",
    var createTime: String = "",
    var modifyTime: String = "",
    var status: String = "",
    var type: String = ""
): Serializable, Parcelable {

    /**
     * Since all eleven fields are strings, swapping two writes here, such as maxVal and minVal,
     * would raise no error but would exchange those values on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(bid)
        parcel.writeString(hid)
        parcel.writeString(pointDesc)
        parcel.writeString(maxVal)
        parcel.writeString(minVal)
        parcel.writeString(nowVal)
        parcel.writeString(createTime)
        parcel.writeString(modifyTime)
        parcel.writeString(status)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TT_DetectionBean> {
        override fun createFromParcel(parcel: Parcel): TT_DetectionBean {
            // Fields are read in the same order writeToParcel writes them
            return TT_DetectionBean(
                parcel.readString()!!,
                parcel.readString()!!,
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

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<TT_DetectionBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TT_DetectionBean> = Creator()
    }
}
