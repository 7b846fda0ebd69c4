/*
 * Holds one option for a wheel picker: name is the text the picker shows, id and the untyped other
 * field stay with the option, and the bean is parceled in the order id, name, other.
 */
package com.syvedex.base.content

import android.os.Parcel
import android.os.Parcelable

import com.contrarywind.interfaces.IPickerViewData

import java.io.Serializable

/**
 * 功能描述：用于存放picker的数据
 */
data class PickerViewDataBean(var id: String="", var name: String="", var other: Any? = null):IPickerViewData, Serializable,Parcelable{


    override fun getPickerViewText(): String {
        return name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // writeValue accepts only the types Parcel knows, such as strings, numbers, Parcelables
        // and Serializables, so other must be one of these.
        parcel.writeValue(other)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickerViewDataBean> = object : Parcelable.Creator<PickerViewDataBean> {
            override fun createFromParcel(parcel: Parcel): PickerViewDataBean {
                return PickerViewDataBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readValue(PickerViewDataBean::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<PickerViewDataBean?> {
                return arrayOfNulls(size)
            }
        }
    }


}
