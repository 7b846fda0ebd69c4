/*
 * Holds one selectable hazard option, and name simply returns content.
 */
package com.syvedex.fc_temporary.content

/** 隐患上报的可选项 */
data class T_TroubleItemBean(
    var content: String = "",
    var isSelected: Boolean = false
) {
    val name: String
        get() = content
}
