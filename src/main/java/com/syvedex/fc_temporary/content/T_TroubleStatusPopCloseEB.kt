package com.syvedex.fc_temporary.content

/**
 *
 * description：弹窗关闭事件
 */
data class T_TroubleStatusPopCloseEB(
        var close: Boolean = true
)
