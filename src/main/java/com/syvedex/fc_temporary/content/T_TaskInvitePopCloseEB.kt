package com.syvedex.fc_temporary.content

/**
 * 描述:邀请施工弹窗关闭
 */
data class T_TaskInvitePopCloseEB(var close: Boolean = true)
