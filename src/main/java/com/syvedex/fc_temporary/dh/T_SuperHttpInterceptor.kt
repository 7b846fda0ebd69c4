/*
 * Subclasses T_HttpInterceptor without changing behaviour, since intercept only forwards the chain
 * to the parent implementation.
 */
package com.syvedex.fc_temporary.dh

import com.syvedex.fc_temporary.http.T_HttpInterceptor

import okhttp3.Interceptor
import okhttp3.Response

@Deprecated(message = "已不再使用")
class T_SuperHttpInterceptor:T_HttpInterceptor() {
    override fun intercept(chain: Interceptor.Chain): Response {
        return super.intercept(chain)
    }
}
