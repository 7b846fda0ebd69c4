package com.syvedex.fc_house.http

import com.syvedex.base.extend.isNull
import com.syvedex.fc_house.util.H_UserUtil

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <token>" to every house request once a token is stored.
 */
open class H_HttpInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = H_UserUtil.token
        if (token.isNull()) return chain.proceed(chain.request())
        val authorised = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .build()
        return chain.proceed(authorised)
    }
}
