package com.syvedex.fc_temporary.content

/**
 * 事件：状态选择弹框的选中项，缺省为 -1 / 全部
 */
data class T_TaskStatusPopEB(
    var state:Int=-1,
    var name:String="全部",
)
