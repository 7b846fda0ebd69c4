package com.syvedex.fc_temporary.content

/**
 * 描述:邀请施工弹窗
 */
data class T_TaskInvitePopEB(var type: Int = 0)
