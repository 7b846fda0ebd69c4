package com.syvedex.base.http

import com.google.gson.JsonParseException
import com.syvedex.base.R
import com.syvedex.base.extend.getStringById
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 请求异常
 * [errorCode] 401：token 过期  11010112：账号在其他设备登录
 */
class ApiException(val msg: String?, val errorCode: Int = UNKNOWN) : Exception(msg) {

    companion object {
        const val UNKNOWN = -1
        const val TOKEN_ERROR = 401
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
        const val TIMEOUT_ERROR = 1003

        /**
         * 把任意异常转换为 ApiException
         */
        fun formatException(e: Throwable): ApiException = when (e) {
            is ApiException -> e
            is HttpException -> if (e.code() == TOKEN_ERROR) {
                ApiException(getStringById(R.string.loginTimeOut), TOKEN_ERROR)
            } else {
                ApiException(getStringById(R.string.netWorkError1), e.code())
            }
            is SocketTimeoutException -> ApiException(getStringById(R.string.netWorkError1), TIMEOUT_ERROR)
            is UnknownHostException, is ConnectException ->
                ApiException(getStringById(R.string.netWorkError1), NETWORK_ERROR)
            is JsonParseException, is JSONException, is ParseException ->
                ApiException("数据解析异常", PARSE_ERROR)
            is IOException -> ApiException(getStringById(R.string.netWorkError1), NETWORK_ERROR)
            else -> ApiException(e.message ?: getStringById(R.string.netWorkError1), UNKNOWN)
        }
    }
}
