package com.syvedex.fc_temporary.content

/**
 *
 * description：弹窗选中的状态
 */
data class T_TroubleStatusPopEB(
        var state: Int = -1,
        var name: String = "全部"
)
