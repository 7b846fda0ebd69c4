package com.syvedex.fc_temporary.content

import java.io.Serializable

/** 风险等级筛选项，type 0 为全部 */
data class T_StatisticsPopBean(
    var name: String = "",
    var type: Int = 0
) : Serializable
