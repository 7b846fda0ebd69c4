/*
 * Describes one team member with a user id, two name fields and a time string, carried by
 * Serializable or Parcel and shown as a picker row through IPickerViewData. The Parcel form is the
 * four strings in declaration order, and CREATOR reads them back in that order.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

//! Team Bean
data class H_CheckTeamBean(
    var userId: String = "",
    var username: String = "",
    var userName: String = "",
    var time: String = ""
) : Serializable, Parcelable, IPickerViewData {

    /**
     * The picker shows username, not userName; they are separate fields and either may be empty.
     */
    override fun getPickerViewText(): String {
        return username
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H_CheckTeamBean) return false

        // Both username and userName are compared, so beans that differ in only one of them are
        // not equal.
        if (userId != other.userId) return false
        if (username != other.username) return false
        if (userName != other.userName) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "H_CheckTeamBean(userId=$userId, username=$username, userName=$userName, time=$time)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(username)
        parcel.writeString(userName)
        parcel.writeString(time)
    }

    companion object CREATOR : Parcelable.Creator<H_CheckTeamBean> {
        override fun createFromParcel(parcel: Parcel): H_CheckTeamBean {
            // Kotlin evaluates these arguments in the written order, which matches the write
            // order; reordering the lines would swap field values.
            return H_CheckTeamBean(
                userId = parcel.readString()!!,
                username = parcel.readString()!!,
                userName = parcel.readString()!!,
                time = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<H_CheckTeamBean?> {
            return arrayOfNulls(size)
        }
    }
}
