/*
 * Describes one message entry with an optional nested H_MessageEmpBean, and moves it by
 * Serializable or Parcel. writeToParcel and CREATOR share one fixed layout: two strings, a
 * presence int, the nested bean's own data, two ints, then three strings.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class H_MessageBean(var messageCategory:String="",var unreadCount:String="",
                         var messageVO: H_MessageEmpBean?=null,var messageUnReadCount:Int=0,var messageIcon:Int=0,
                         var messageTitle:String="",var messageContent:String="",var messageTime:String="")
    :Serializable,Parcelable
{
    companion object {
        /**
         * Some category codes are words and others are digits, but all are strings.
         */
        const val TYPE_BG = "REPORT"
        const val TYPE_BJ="ALERT"
        const val TYPE_GZ="FAULT"
        const val TYPE_JC="CHECK"
        const val TYPE_TD="5"
        const val TYPE_SXT="6"
        const val TYPE_DQAQ="7"
        const val TYPE_YC="INFO"
        const val TYPE_YH="2"
        @JvmField
        val CREATOR: Parcelable.Creator<H_MessageBean> = object : Parcelable.Creator<H_MessageBean> {
            // messageVO is preceded by a presence flag: 0 means null
            override fun createFromParcel(parcel: Parcel) = H_MessageBean(parcel.readString()!!, parcel.readString()!!,
                if (parcel.readInt() == 0) null else H_MessageEmpBean.CREATOR.createFromParcel(parcel),
                parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<H_MessageBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(messageCategory)
            writeString(unreadCount)
            // The marker int is written in both branches, so the read side stays aligned. Without
            // it, every later field would be read from the wrong position.
            if (messageVO == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested bean writes into the same parcel with the same flags. Its fields
                // therefore sit inline between unreadCount and messageUnReadCount.
                messageVO!!.writeToParcel(parcel, flags)
            }
            writeInt(messageUnReadCount)
            writeInt(messageIcon)
            writeString(messageTitle)
            writeString(messageContent)
            writeString(messageTime)
        }
    }

}
