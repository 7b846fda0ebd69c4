/*
 * Holds one Int, res, which can be passed between Android components by Java serialization or as a
 * Parcel.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * @Function    : 轮播图对象
 */
data class H_BannerBean(var res: Int = 0) : Serializable,
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(res)
    }

    companion object CREATOR : Parcelable.Creator<H_BannerBean> {
        override fun createFromParcel(parcel: Parcel): H_BannerBean {
            // Reads back the single Int that writeToParcel wrote. Any new field must be written
            // and read in the same order.
            return H_BannerBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<H_BannerBean?> {
            return arrayOfNulls(size)
        }
    }
}
