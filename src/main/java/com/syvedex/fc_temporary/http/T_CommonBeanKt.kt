/*
 * Turns asynchronous Retrofit callbacks into suspending calls that return the response envelope on
 * success and throw ApiException otherwise. waitT and waitTCall both delegate to waitT2. waitZX
 * applies the same pattern to T_ZXCommonBean, using its own success test. pareseTResult maps an
 * envelope to an HttpResult value instead of throwing.
 */
@file:JvmName("T_CommonBeanKt")

package com.syvedex.fc_temporary.http

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.http.ApiException
import com.syvedex.base.http.HttpResult
import com.syvedex.base.util.sys.L
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Prefix for error log lines.
 */
private const val ERROR_MSG = "查询无效、空数据、业务逻辑错误或接口异常 --->>> "

/**
 * Logs the request URL with the error prefix.
 */
private fun <T> Call<T_CommonBean<T>>.showHttpErroLog(retBodyName: String = "ResponseBody") {
    L.e("http", "onResponse($retBodyName) $ERROR_MSG ${request().url}")
}

suspend fun <T> Call<T_CommonBean<T>>.waitT() = waitT2()

/**
 * A distinct JVM name is needed because this and the extension waitT would otherwise compile to
 * the same static signature.
 */
@JvmName("waitTCall")
suspend fun <T> waitT(call: Call<T_CommonBean<T>>) = call.waitT2()


/**
 * enqueue runs the call asynchronously. Each callback branch resumes the continuation exactly
 * once, either with the body or with an exception.
 */
private suspend fun <T> Call<T_CommonBean<T>>.waitT2() = suspendCoroutine<T_CommonBean<T>> { continuation ->
    enqueue(object : Callback<T_CommonBean<T>> {
        override fun onResponse(call: Call<T_CommonBean<T>>, response: Response<T_CommonBean<T>>) {
            val tag = "http"
            L.i(tag, "response.code() --->>> ${response.code()}")
            val body = response.body()

            // 接口返回类型为 ResponseBody 时，直接返回响应体
            if (body is ResponseBody) {
                when {
                    response.isSuccessful() -> continuation.resume(body)
                    else -> {
                        showHttpErroLog()
                        continuation.resumeWithException(ApiException(getStringById(R.string.netWorkError1)))
                    }
                }
                return
            }

            when {
                // An HTTP 2xx status still fails when the body is null or its success flag is
                // false.
                response.isSuccessful() -> when {
                    body != null && response.isSuccessful() && body.success -> continuation.resume(body)
                    else -> {
                        showHttpErroLog()
                        val error = body?.error

                        when {
                            // Token失效 或 登录时间已过期
                            error?.errorCode == 401 ||
                                // 当前账号在其他设备登录
                                error?.errorCode == 11010112 -> {
                                // Only these two error codes are passed into the exception, so
                                // callers can tell them apart. Other failures carry just the
                                // message, which can be null.
                                continuation.resumeWithException(ApiException(error.errorMessage, error.errorCode))
                            }

                            else -> continuation.resumeWithException(ApiException(error?.errorMessage))
                        }
                    }
                }

                // An HTTP 401 status becomes an ApiException with the loginTimeOut string and code
                // 401. Logging happens after the resume.
                response.code() == 401 -> {
                    // 手动拦截 再跳转到登录页面重新登录
                    continuation.resumeWithException(ApiException(getStringById(R.string.loginTimeOut), 401)).also {
                        L.e("http", "response code is 401，手动拦截 再跳转到登录页面重新登录")
                    }
                    showHttpErroLog()
                }

                else -> {
                    // Any other non-2xx status uses the generic network-error message.
                    continuation.resumeWithException(ApiException(getStringById(R.string.netWorkError1)))
                    showHttpErroLog()
                }
            }
        }

        // Transport or conversion failures are turned into an exception by
        // ApiException.formatException.
        override fun onFailure(call: Call<T_CommonBean<T>>, t: Throwable) {
            if (isDebug()) t.printStackTrace()
            L.e("http", "onFailure 接口异常 ---> ${call.request().url}")
            continuation.resumeWithException(ApiException.formatException(t))
        }
    })
}

@Deprecated("不推荐使用")
fun <T> T_CommonBean<T>.pareseTResult(): HttpResult<T_CommonBean<T>> {
    val tag = "http"

    if (success) {
        return HttpResult.onSuccess(this)
    }


    return error?.errorCode.let {
        when {
            // Token失效 或 登录时间已过期
            it == 401 -> HttpResult.onTokenError<T>(error?.errorMessage).also {
                L.e(tag, "Token失效 或 登录时间已过期")
            }
            // 当前账号在其他设备登录
            it == 11010112 -> HttpResult.onLoginOut<T>(error?.errorMessage).also {
                L.e(tag, "当前账号在其他设备登录")
            }
            else -> HttpResult.onError<T>(error?.errorMessage).also {
                L.e(tag, "请求失败")
            }
        }
    }
}

/**
 * The body counts as valid when access_token passes isNull() or when success is true.
 */
suspend fun <T : Any> Call<T_ZXCommonBean<T>>.waitZX() = suspendCoroutine<T_ZXCommonBean<T>> { continuation ->
    enqueue(object : Callback<T_ZXCommonBean<T>> {
        override fun onResponse(call: Call<T_ZXCommonBean<T>>, response: Response<T_ZXCommonBean<T>>) {
            val tag = "http"
            L.i(tag, "response.code() --->>> ${response.code()}")
            val body = response.body()

            // 接口返回类型为 ResponseBody 时，直接返回响应体
            if (body is ResponseBody) {
                continuation.run {
                    when {
                        response.isSuccessful() -> resume(body)
                        else -> resumeWithException(ApiException(getStringById(R.string.netWorkError1)))
                    }
                }
                return
            }

            when {
                response.isSuccessful() -> {
                    // This is true only when the token fails isNull() and the body is missing or
                    // unsuccessful. For example, a body with a token but success=false still
                    // resumes normally.
                    val code = body?.access_token.isNull() && (body == null || !body.success)
                    if (code) {
                        val errorMsg = when {
                            // Uses the generic network-error string when errMsg fails isNull().
                            body?.errMsg.isNull() -> getStringById(R.string.netWorkError1)
                            else -> body?.errMsg
                        }
                        continuation.resumeWithException(ApiException(errorMsg))
                    } else {
                        continuation.resume(body!!)
                    }
                }

                // Unlike waitT2, this branch and the one after it log nothing through
                // showHttpErroLog.
                response.code() == 401 -> {
                    // 手动拦截 再跳转到登录页面重新登录
                    continuation.resumeWithException(ApiException(getStringById(R.string.loginTimeOut), 401))
                        .also { L.e("http", "response code is 401，手动拦截 再跳转到登录页面重新登录") }
                }

                else -> continuation.resumeWithException(ApiException(getStringById(R.string.netWorkError1)))
            }
        }

        // Same failure handling as waitT2.
        override fun onFailure(call: Call<T_ZXCommonBean<T>>, t: Throwable) {
            if (isDebug()) t.printStackTrace()
            L.e("http", "onFailure 接口异常 ---> ${call.request().url}")
            continuation.resumeWithException(ApiException.formatException(t))
        }
    })
}
