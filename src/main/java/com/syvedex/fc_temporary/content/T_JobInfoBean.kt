package com.syvedex.fc_temporary.content

import java.io.Serializable

/** 职称字典项，分配成员时单选 */
data class T_JobInfoBean(
    var dictShowName: String? = "",
    var dictValue: String = "",
    var isSelected: Boolean = false
) : Serializable
