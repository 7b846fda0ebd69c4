package com.syvedex.fc_temporary.content

import java.io.Serializable

/** 建筑安全评分列表项 */
data class T_StatisticsItemBean(
    var score: String = "0",
    var levelColor: String? = "",
    var level: Int = 0,
    var modify_time: String? = "",
    var levelName: String? = "",
    var isNew: Boolean = false,
    var bid: String? = "",
    var buildingName: String? = ""
) : Serializable
