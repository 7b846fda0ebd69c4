package com.syvedex.fc_temporary.content

import java.io.Serializable

/** 工单 dangerInfo（JSON 字符串）解析后的隐患信息 */
data class T_DangerInfoBean(
    var description: String? = "",
    var buildingFloorName: String? = "",
    var inspectionPart: String? = "",
    var inspectionItemName: String? = ""
) : Serializable
