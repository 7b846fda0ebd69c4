package com.syvedex.fc_temporary.content

/**
 * 风险等级筛选结果
 */
data class T_StatisticsPopEB(
    var item: T_StatisticsPopBean? = null
)
