package com.syvedex.fc_temporary.content

/**
 * 事件：通知关闭状态选择弹框
 */
data class T_TaskStatusPopCloseEB(
    var close: Boolean=true
)
