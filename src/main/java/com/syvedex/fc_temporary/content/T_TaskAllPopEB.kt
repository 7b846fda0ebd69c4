package com.syvedex.fc_temporary.content

/**
 * 任务分类选择结果
 */
data class T_TaskAllPopEB(
    var type: Int = 0,
    var name: String = ""
)
