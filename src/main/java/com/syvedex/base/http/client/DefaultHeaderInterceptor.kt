/*
 * This interceptor cannot be constructed, because its init block always throws TypeCastException.
 * As a result, intercept, which forwards the request unchanged, never runs.
 */
package com.syvedex.base.http.client

import kotlin.TypeCastException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 已弃用：创建实例时直接抛出异常，禁止使用
 */
@Deprecated("不推荐使用")
class DefaultHeaderInterceptor : Interceptor {
    init {
        throw TypeCastException("禁止使用")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response
    }

}
