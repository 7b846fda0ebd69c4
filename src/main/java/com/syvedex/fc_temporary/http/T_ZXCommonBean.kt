package com.syvedex.fc_temporary.http

import java.io.Serializable

/**
 * 新版登录返回实体
 */

class T_ZXCommonBean<T>(
        var access_token:String = "",
        var salt : String ="",
        var scope : String = "",
        var token_type : String = "",
        var expires_in : String = "",
        var username : String = "",
        var data: T? = null,
        var errMsg :String ="",
        var code : String = ""
):T_CommonBean<T>(),Serializable
