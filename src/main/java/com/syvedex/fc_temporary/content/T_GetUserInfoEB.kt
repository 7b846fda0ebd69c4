package com.syvedex.fc_temporary.content

/**
 * desc   :
 * 刷新用户信息事件
 */
@Deprecated(message = "请使用 B_GetUserInfoEB")
data class T_GetUserInfoEB(
        // 是否立即刷新用户信息
        var getUserNow: Boolean = true,
) {

}
