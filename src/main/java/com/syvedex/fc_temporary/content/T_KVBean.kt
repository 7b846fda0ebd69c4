package com.syvedex.fc_temporary.content

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

/**
 * 字典项（误报原因等），name 用于选择器显示
 */
data class T_KVBean(
    var id: String = "",
    var name: String = "",
    // what is sent as the reason; a local entry built with only a name (T_ElseUtil.getDefaultTKV) sends its name
    var dictShowName: String? = name,
    var dictValue: String? = "",
    var isFake: Boolean = false
) : Serializable, IPickerViewData {

    override fun getPickerViewText(): String {
        return name
    }
}
