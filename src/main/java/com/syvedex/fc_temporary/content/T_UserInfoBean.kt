/*
 * Carries a user's profile: organization data, contact names and notification settings such as
 * whether do-not-disturb is on and its start and end times. It can be passed through Java
 * serialization or an Android Parcel. Fields marked nullable may hold null, and the Parcel code
 * keeps that distinction.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class T_UserInfoBean(
        var id: String = "",
        var orgId: String? = "",
        var orgName: String? = "",
        var orgCode: String? = "",
        var nickName: String = "",
        var orgType: String = "",
        var type: String? = "0",
        var phone: String = "",
        var userName: String = "",
        var orderOpen: String? = "",
        var timeDisturbOpen: String? = "",
        var timeStart: String? = "",
        var timeEnd: String? = "",
        var isShow: String = "0"
) : Serializable, Parcelable {

    companion object {
        /**
         * These codes are strings, so a comparison with orgType must use the text "1", not the
         * number 1.
         */
        const val ORG_TYPE_MAINTENANCE = "1"
        const val ORG_TYPE_SOCIAL = "2"
        const val ORG_TYPE_GOVERNMENT = "3"
        const val ORG_TYPE_NEW = "-1"
        const val ORG_TYPE_PROPERTY = "0"
        @JvmField
        val CREATOR = object : Parcelable.Creator<T_UserInfoBean> {
            // Nullable fields are read as they are, and non-null fields are read with !!. A null
            // written for orgId comes back as null, while a null in a field read with !! would
            // throw. The order here must match writeToParcel below field for field.
            override fun createFromParcel(parcel: Parcel) =
                    T_UserInfoBean(
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()!!
                    )

            override fun newArray(size: Int) = arrayOfNulls<T_UserInfoBean>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fourteen strings in the order that createFromParcel reads them; adding a field means
     * changing both lists at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(orgId)
        parcel.writeString(orgName)
        parcel.writeString(orgCode)
        parcel.writeString(nickName)
        parcel.writeString(orgType)
        parcel.writeString(type)
        parcel.writeString(phone)
        parcel.writeString(userName)
        parcel.writeString(orderOpen)
        parcel.writeString(timeDisturbOpen)
        parcel.writeString(timeStart)
        parcel.writeString(timeEnd)
        parcel.writeString(isShow)
    }
}
