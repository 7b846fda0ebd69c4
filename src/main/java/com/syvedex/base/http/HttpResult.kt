package com.syvedex.base.http

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById

/**
 * 请求结果
 */
sealed class HttpResult<out T> {

    class Success<out T>(val data: T) : HttpResult<T>()

    class Failed(val msg: String) : HttpResult<Nothing>()

    class LoginOut(val msg: String) : HttpResult<Nothing>()

    class TokenError(val msg: String) : HttpResult<Nothing>()

    companion object {
        fun <T> onSuccess(data: T): HttpResult<T> = Success(data)

        fun onError(msg: String?): HttpResult<Nothing> =
            Failed(msg ?: getStringById(R.string.netWorkError1))

        @JvmName("onErrorT")
        fun <T> onError(msg: String?): HttpResult<Nothing> = onError(msg)

        fun onTokenError(): HttpResult<Nothing> = TokenError(getStringById(R.string.loginTimeOut))

        fun <T> onTokenError(msg: String?): HttpResult<Nothing> =
            TokenError(msg ?: getStringById(R.string.loginTimeOut))

        fun onLoginOut(): HttpResult<Nothing> = LoginOut(getStringById(R.string.loginOut))

        fun <T> onLoginOut(msg: String?): HttpResult<Nothing> =
            LoginOut(msg ?: getStringById(R.string.loginOut))
    }
}
