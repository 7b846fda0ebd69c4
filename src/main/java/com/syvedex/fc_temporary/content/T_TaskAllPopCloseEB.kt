package com.syvedex.fc_temporary.content

/**
 * 任务分类弹框关闭
 */
data class T_TaskAllPopCloseEB(var isClose: Boolean = true)
