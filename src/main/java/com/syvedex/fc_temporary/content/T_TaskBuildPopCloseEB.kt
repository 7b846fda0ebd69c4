package com.syvedex.fc_temporary.content

/**
 * 描述:任务计划-新建计划成功关闭弹窗通知
 */
data class T_TaskBuildPopCloseEB(var close: Boolean = true)
