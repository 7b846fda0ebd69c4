/*
 * Adds a Bearer Authorization header carrying the stored user token to outgoing OkHttp requests.
 * Requests pass through unchanged when no token is held, or when the encoded path matches any
 * entry in T_URL.NO_TOKEN_URL_ARRAY.
 */
package com.syvedex.fc_temporary.http

import com.syvedex.base.extend.has
import com.syvedex.base.extend.isNull
import com.syvedex.fc_temporary.util.T_UserUtil

import okhttp3.Interceptor
import okhttp3.Response

open class T_HttpInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = T_UserUtil.token
        if (isNull(token)) return chain.proceed(chain.request())
        val originalRequest = chain.request()
        val path = originalRequest.url.encodedPath
        // paths listed in NO_TOKEN_URL_ARRAY are sent without the Authorization header
        var isLoginBearer: Boolean = true
        // One matching entry is enough to drop the header, and later entries cannot switch it back
        // on.
        for (noTokenUrl in T_URL.NO_TOKEN_URL_ARRAY) {
            if (has(path, noTokenUrl)) isLoginBearer = false
        }
        return if (isLoginBearer) {
            val authorised = originalRequest.newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()
            chain.proceed(authorised)
        } else {
            chain.proceed(chain.request())
        }
    }
}
