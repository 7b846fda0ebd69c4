/*
 * Keeps one process-wide factory, created when the nested holder object is first loaded, which in
 * turn creates one H_HttpClient on its first request and reuses it afterwards.
 */
package com.syvedex.fc_house.http

import com.syvedex.base.http.client.IHttpClient

class H_HttpClientFactory private constructor() {

    private var httpClientField: IHttpClient? = null

    companion object {
        val instance: H_HttpClientFactory
            get() = Builder.manager
    }

    fun getHttpClient(): IHttpClient = httpClientField ?: let {
        H_HttpClient().also {
            httpClientField = it
        }
    }

    private object Builder {
        val manager: H_HttpClientFactory = H_HttpClientFactory()
    }

}
