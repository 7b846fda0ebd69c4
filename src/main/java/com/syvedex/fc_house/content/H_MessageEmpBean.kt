/*
 * Holds one message record that Android can pass between components as a Parcelable, and that is
 * also marked Serializable. writeToParcel writes ten strings, then each nullable nested bean
 * behind an int flag, then yearMonthStr. The Creator reads them back in exactly that order, so any
 * field change must be made in both places.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class H_MessageEmpBean(
    var id: String = "",
    var messageContent: String = "",
    var messageType: String = "",
    var params: String = "",
    var createTime: String = "",
    var modifyTime: String = "",
    var title: String = "",
    var business: String = "",
    var messageCategory: String = "",
    var equipmentName: String = "",

    var fireBean: H_MessageParamsBean2? = null,
    var jbBean: H_MessageParamsBean? = null,

    var yearMonthStr: String = "",

) : Serializable,Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(messageContent)
        parcel.writeString(messageType)
        parcel.writeString(params)
        parcel.writeString(createTime)
        parcel.writeString(modifyTime)
        parcel.writeString(title)
        parcel.writeString(business)
        parcel.writeString(messageCategory)
        parcel.writeString(equipmentName)
        // nullable beans are prefixed with a presence flag
        if (fireBean == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // The nested bean writes its fields straight into this parcel, so reading must call
            // its CREATOR directly at the same position.
            fireBean!!.writeToParcel(parcel, flags)
        }
        if (jbBean == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            jbBean!!.writeToParcel(parcel, flags)
        }

        // yearMonthStr comes after both optional beans, so the reader must consume the flags and
        // any bean data before it.
        parcel.writeString(yearMonthStr)

    }

    override fun describeContents(): Int {
       return 0;
    }

    class Creator : Parcelable.Creator<H_MessageEmpBean> {
        override fun createFromParcel(parcel: Parcel): H_MessageEmpBean {
           // The ten positional arguments fill id through equipmentName in order. The nested beans
           // and yearMonthStr keep their defaults until they are set below.
           var bean = H_MessageEmpBean(   parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!,
               parcel.readString()!!)
            // A flag of 0 skips reading, so fireBean stays null.
            if (parcel.readInt() != 0){
                bean!!.fireBean = H_MessageParamsBean2.CREATOR.createFromParcel(parcel)
            }
            if (parcel.readInt() != 0){
                bean!!.jbBean = H_MessageParamsBean.CREATOR.createFromParcel(parcel)
            }

            bean!!.yearMonthStr =  parcel.readString()!!


            return bean
        }
        override fun newArray(size: Int): Array<H_MessageEmpBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_MessageEmpBean> = Creator()
    }
}
