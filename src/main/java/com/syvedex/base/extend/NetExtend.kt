package com.syvedex.base.extend

import android.os.Handler
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import com.syvedex.base.BuildConfig
import com.syvedex.base.http.CommonBean
import com.syvedex.base.http.HttpResult
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.BufferedSource
import retrofit2.Response

val isDebug: Boolean get() = BuildConfig.IS_DEBUG


/*****************************************
 *  gson                                        *
 * *************************************** */
val getDefaultGson: Gson by lazy { Gson() }


/**
 * Only code 0 counts as success. 401 and 8888 get their own outcomes, and 1 or any unlisted code
 * becomes an error carrying msg.
 */
fun <T> CommonBean<T>.pareseResult(): HttpResult<CommonBean<T>> {
    return when (code) {
        0 -> HttpResult.onSuccess(this)
        1 -> HttpResult.onError(msg)
        401 -> HttpResult.onTokenError()
        8888 -> HttpResult.onLoginOut()
        else -> HttpResult.onError(msg)
    }
}


/**
 * Only the callback matching the outcome runs. A null callback means that outcome is silently
 * ignored.
 */
fun <T : Any> HttpResult<T>.call(
        success: (T) -> Unit,
        failed: ((String) -> Unit)? = null,
        loginOut: ((String) -> Unit)? = null,
        tokenError: ((String) -> Unit)? = null) {

    when (this) {
        is HttpResult.Success -> {
            success(this.data)
        }

        is HttpResult.Failed -> {
            failed?.invoke(this.msg)
        }

        is HttpResult.LoginOut -> {
            loginOut?.invoke(this.msg)
        }

        is HttpResult.TokenError -> {
            tokenError?.invoke(this.msg)
        }

    }

}


/**
 * Any parse exception returns null instead of throwing. The stack trace is printed only in debug
 * builds.
 */
fun <T> jsonToBean(json: String, clazz: Class<T>): T? {
    return try {
        getDefaultGson.fromJson(json, clazz)
    } catch (e: kotlin.Exception) {
        if (isDebug) e.printStackTrace()
        null
    }
}


inline fun <reified T> jsonToBean(json: String): T {
    // The anonymous TypeToken keeps the full generic type (e.g. List<String>), which Class<T>
    // cannot. Unlike the overload above, parse errors propagate.
    return getDefaultGson.fromJson(json, object : TypeToken<T>() {}.type)
}


fun toJson(any: Any): String {
    return getDefaultGson.toJson(any)
}


/*****************************************
 * json                                      *
 * *************************************** */
fun JsonElement?.isNull(): Boolean {
    return this == null || this is JsonNull
}


fun <R : ResponseBody> Response<R>.toJson() = body()?.source()?.toJson() ?: "{}"


fun BufferedSource.toJson(): String {
    // Reading from a clone leaves the source buffer unconsumed, so the body can still be read
    // afterwards.
    this.request(Long.MAX_VALUE) // Buffer the entire body.
    val buffer = this.buffer()
    val clone = buffer?.clone()
    return clone?.readString(Charset.forName("UTF-8")) ?: "{}"
}


fun Map<String, *>.toRequestBody(): RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), toJson(this))


fun String.toRequestBody(): RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), this)


/*****************************************
 *   if                                     *
 * *************************************** */
@Deprecated(message = "请使用 ifElse", replaceWith = ReplaceWith(""))
fun ifThis(flag: Boolean, yes: () -> Unit, no: (() -> Unit)? = null) {
    if (flag) yes.invoke()
    else no?.invoke()
}

@Deprecated(message = "请使用 ifElse", replaceWith = ReplaceWith(""))
fun <R> (() -> R)?.ifThis(flag: Boolean, yes: () -> Unit) {
    if (flag) yes.invoke()
    else this?.invoke()
}


fun (() -> Unit)?.ifElse(flag: Boolean, elseBlock: () -> Unit) {
    if (flag) this?.invoke()
    else elseBlock()
}



/*****************************************
 *Handler
 * *************************************** */

/**  [duration]延迟时长 */
fun Handler.delayedRun(duration: Long = 360, block: () -> Unit) {
    // The delay is in milliseconds and defaults to 360.
    postDelayed(Runnable { block() }, duration)
}
