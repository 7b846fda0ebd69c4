/*
 * Holds five count values as strings and an optional list of H_HomeDevDetectItemBean entries, and
 * moves them by Java serialization or Parcel. The counts travel as plain strings. The list is
 * framed by a presence flag and a length, so a null list and an empty list stay distinct. Creator
 * reads the same layout in the same order.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class H_HomeDevDetectBean(
    var totalCount: String = "0",
    var runCount: String = "0",
    var alarmCount: String = "0",
    var faultCount: String = "0",
    var offLineCount: String = "0",
    var equList: List<H_HomeDevDetectItemBean>? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalCount)
        parcel.writeString(runCount)
        parcel.writeString(alarmCount)
        parcel.writeString(faultCount)
        parcel.writeString(offLineCount)

        // A two-item list writes 1, 2, item0, item1, an empty list writes 1, 0 and a null list
        // writes only 0.
        equList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { value ->
                value.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Parcelable实现
    class Creator : Parcelable.Creator<H_HomeDevDetectBean> {
        override fun createFromParcel(parcel: Parcel): H_HomeDevDetectBean {
            return H_HomeDevDetectBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    // Items are read one after another from the shared parcel position, so each
                    // item's read must consume exactly what its write produced, or the items that
                    // follow are misaligned.
                    val size = parcel.readInt()
                    List(size) {
                        H_HomeDevDetectItemBean.CREATOR.createFromParcel(parcel)
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<H_HomeDevDetectBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_HomeDevDetectBean> = Creator()
    }
}
