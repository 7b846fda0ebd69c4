package com.syvedex.fc_bridge.content

/**
 * 数据 登出
 */
data class B_LoginOutEB(
    var loginOut:Boolean = true
)
