package com.syvedex.fc_temporary.content

/**
 * 描述:任务计划-新建计划成功通知
 */
data class T_TaskBuildPopEB(var item: T_BuildListBean? = null)
