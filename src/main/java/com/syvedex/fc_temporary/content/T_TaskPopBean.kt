/*
 * Holds one option for a picker dialog, with name as its label and id defaulting to -1.
 * getPickerViewText supplies the label to the picker. Parcelling writes name and then id, and
 * createFromParcel must read them back in that same order.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

/**
 * 弹框选项，name 用于选择器显示
 */
data class T_TaskPopBean(
    var name: String="" ,
    var id:Int=-1
) : Serializable , Parcelable , IPickerViewData{

    override fun getPickerViewText(): String {
        return name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<T_TaskPopBean> {
            // A null name read back makes !! throw NullPointerException.
            override fun createFromParcel(parcel: Parcel): T_TaskPopBean {
                return T_TaskPopBean(
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<T_TaskPopBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
