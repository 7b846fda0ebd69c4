/*
 * Wraps one time string as a picker-view item whose displayed label is that string, unformatted;
 * the bean is also Parcelable and Serializable.
 */
package com.syvedex.fc_bridge.content

import android.os.Parcelable

import com.contrarywind.interfaces.IPickerViewData

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * 描述：用于推送显示的数据
 */
@Parcelize
data class B_PushSetTimeBean(var time: String = "") : Serializable, Parcelable, IPickerViewData {

    /**
     * 用于显示内容
     */
    override fun getPickerViewText(): String {
        return time
    }
}
