/*
 * Carries one nullable message and makes it both Parcelable and Serializable. The parcel holds
 * only that string, so the round trip is one writeString followed by one readString.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class T_NullBean(
    var message: String? = ""
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<T_NullBean> = T_NullBean.Creator()
    }

    class Creator : Parcelable.Creator<T_NullBean> {
        override fun createFromParcel(parcel: Parcel): T_NullBean {
            // The read is not asserted non-null, so a null message comes back as null.
            return T_NullBean(parcel.readString())
        }

        override fun newArray(size: Int): Array<T_NullBean?> {
            return arrayOfNulls(size)
        }
    }


}
