/*
 * Wraps a single time string so that it can be shown as a picker wheel item through
 * IPickerViewData and passed between components as Parcelable or Serializable.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class T_PushSetTimeBean(var time:String = "") : Serializable, Parcelable, IPickerViewData {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<T_PushSetTimeBean> {
            override fun createFromParcel(parcel: Parcel) = T_PushSetTimeBean(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<T_PushSetTimeBean?>(size)
        }
    }

    /**
     * The picker shows the raw time string unchanged as the item label.
     */
    override fun getPickerViewText(): String {
        return time
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(time)
    }
}
