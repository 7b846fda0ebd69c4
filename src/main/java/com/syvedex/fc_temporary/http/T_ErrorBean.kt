/*
 * Error payload of an API response, holding a numeric code, a key and a message. It implements
 * Parcelable by hand through a nested Creator exposed as the static CREATOR field, and it is also
 * Serializable.
 */
package com.syvedex.fc_temporary.http

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/*  =======================================================================================
 * @说明               ： 接口请求异常 返回的错误数据
 * =======================================================================================
 */

data class T_ErrorBean(
    var errorCode: Int = -1,
    var errorKey: String? = "",
    var errorMessage: String = ""
) : Parcelable, Serializable {


    /**
     * The write order (int, string, string) must match the read order in createFromParcel, or the
     * fields are read wrongly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(errorKey)
        parcel.writeString(errorMessage)
    }

    /**
     * Returns 0, meaning no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<T_ErrorBean> {
        override fun createFromParcel(parcel: Parcel): T_ErrorBean {
            return T_ErrorBean(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<T_ErrorBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<T_ErrorBean> = Creator()
    }
}
