/*
 * Turns a Retrofit callback Call into a suspending call that yields the H_CommonBean envelope.
 * waitH enqueues the request, and each callback path resumes the coroutine once: with the bean
 * when it counts as a success, otherwise with an ApiException. Transport failures arrive in
 * onFailure, while HTTP 401 gets its own login-timeout message carrying code 401. The top-level
 * waitH function only delegates to the extension.
 */
package com.syvedex.fc_house.http

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isDebug
import com.syvedex.base.http.ApiException
import com.syvedex.base.util.sys.L
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Prefix text for the error log lines written by showHttpErroLog.
 */
private const val ERROR_MSG = "查询无效、空数据、业务逻辑错误或接口异常 --->>> "

/**
 * okhttp 请求返回Bean异常时 的预留方法，用于日志打印
 */
private fun <T> showHttpErroLog(call: Call<H_CommonBean<T>>,bodyName:String="ResponseBody") {
    // No caller passes bodyName, so each log line reads onResponse(ResponseBody) followed by the
    // request URL, under the tag "http".
    L.e("http", "onResponse($bodyName) $ERROR_MSG ${call.request().url}")
}

/**
 * The coroutine stays suspended until onResponse or onFailure resumes it; enqueue runs the request
 * off the caller's thread.
 */
suspend fun <T> Call<H_CommonBean<T>>.waitH(): H_CommonBean<T> = suspendCoroutine { continuation ->
    enqueue(object : Callback<H_CommonBean<T>> {
        override fun onResponse(call: Call<H_CommonBean<T>>, response: Response<H_CommonBean<T>>) {
            // The HTTP status is logged for every response, before any branching.
            L.i("http", "response.code() --->>> ${response.code()}")
            // For a raw ResponseBody endpoint, Retrofit hands back the raw body object here
            // despite the declared envelope type, which the check below detects.
            val bean: H_CommonBean<T>? = response.body()
            //特殊请求对应的 ResponseBody
            if ((bean as Any?) is ResponseBody) {
                if (response.isSuccessful) {
                    // On the raw-body path, success depends only on the HTTP status; no success
                    // flag is read.
                    continuation.resume(bean!!)
                } else {
                    showHttpErroLog(call)
                    continuation.resumeWithException(ApiException(getStringById(R.string.netWorkError1)))
                }
            } else if (response.isSuccessful) {
                //正确的回调
                if (bean != null && response.isSuccessful && bean.success) {
                    continuation.resume(bean)
                } else { //错误的回调
                    // Reached on a 2xx status when the body is null or its success flag is false.
                    showHttpErroLog(call)
                    // A null body leaves errorBean null, so the exception below gets a null
                    // message.
                    val errorBean = bean?.error
                    // Only error codes 401 and 11010112 keep their code in the exception. For
                    // example, a 200 response carrying error {errorCode: 401, errorMessage: "x"}
                    // yields ApiException("x", 401). Any other code passes only its message.
                    if ((errorBean != null && errorBean.errorCode == 401) || (errorBean != null && errorBean.errorCode == 11010112)) {
                        continuation.resumeWithException(ApiException(errorBean.errorMessage, errorBean.errorCode))
                    } else {
                        //正常数据，逻辑错误
                        continuation.resumeWithException(ApiException(errorBean?.errorMessage))
                    }
                }
            } else if (response.code() == 401) {
                //手动拦截提示
                continuation.resumeWithException(ApiException(getStringById(R.string.loginTimeOut), 401))
                // The log still runs after resumeWithException, because the resumed coroutine
                // continues separately from this callback.
                L.e("http", "response code is 401，手动拦截 再跳转到登录页面重新登录")
            } else {
                //错误的返回码，外层的状态码
                continuation.resumeWithException(ApiException(getStringById(R.string.netWorkError1)))
            }
        }

        //普通的断网情况
        override fun onFailure(call: Call<H_CommonBean<T>>, t: Throwable) {
            // Stack traces are printed only in debug builds; the URL is logged in every build.
            if (isDebug()) {
                t.printStackTrace()
            }
            L.e("http", "onFailure 接口异常 ---> ${call.request().url}")
            continuation.resumeWithException(ApiException.formatException(t))
        }

    })
}

/**
 * The same as [Call.waitH], in function form: waitH(call).
 */
@JvmName("waitHCall")
suspend fun <T> waitH(call: Call<H_CommonBean<T>>): H_CommonBean<T> = call.waitH()
