/*
 * Holds an access token and a refresh token, both empty by default, so they can be passed by Java
 * serialization or through an Android Parcel, which carries the two strings in a fixed order.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class T_LoginBean(
    var accessToken :String = "",
    var refreshToken :String = ""
) : Serializable, Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<T_LoginBean> {
        override fun createFromParcel(parcel: Parcel): T_LoginBean {
            // Reads the strings back in the order writeToParcel wrote them; the !! holds because
            // both fields are non-null when written.
            return T_LoginBean(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<T_LoginBean?> {
            return arrayOfNulls(size)
        }
    }
}
