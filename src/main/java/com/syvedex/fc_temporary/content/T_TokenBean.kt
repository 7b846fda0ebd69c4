package com.syvedex.fc_temporary.content

import java.io.Serializable

/** 需要保存的登录令牌 */
data class T_TokenBean(
    var access_token: String? = "",
    var refresh_token: String? = ""
) : Serializable
