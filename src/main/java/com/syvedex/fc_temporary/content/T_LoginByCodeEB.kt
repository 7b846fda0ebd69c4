/*
 * Pairs a deprecated team flag, true by default, with optional user info.
 */
package com.syvedex.fc_temporary.content

data class T_LoginByCodeEB(
    @Deprecated("使用userInfoBean")
    var hasTeam : Boolean = true,
    var userInfoBean: T_UserInfoBean? = null
)
