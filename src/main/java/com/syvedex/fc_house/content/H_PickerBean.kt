/*
 * Picker item whose title is the row text the picker shows; @Parcelize lets it travel inside
 * Bundles and Intents.
 */
package com.syvedex.fc_house.content

import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData
import kotlinx.parcelize.Parcelize

@Parcelize
data class H_PickerBean(
    var id: String = "",
    var title: String = ""
) : IPickerViewData, Parcelable {
    override fun getPickerViewText(): String {
        return title
    }
}
