package com.syvedex.fc_bridge.content

/**
 * 数据 获取用户信息
 */
data class B_GetUserInfoEB(

    var getUserNow:Boolean = true
)
