package com.syvedex.fc_bridge.content

/**
 * 数据 改变
 */
data class B_MsgChangeBJEB(
    var pushValue:String = "{}"
)
