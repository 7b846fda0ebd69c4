/*
 * Holds one process-wide factory through the nested Builder object, which is initialized on first
 * access to instance. Its httpClient getter creates a T_HttpClient on first use and returns that
 * same client afterwards.
 */
package com.syvedex.fc_temporary.http

import com.syvedex.base.http.client.IHttpClient

class T_HttpClientFactory {

    companion object {
        val instance: T_HttpClientFactory
            get():T_HttpClientFactory {
                return Builder.manager
            }
    }

    private object Builder {
        val manager = T_HttpClientFactory()
    }


    private var client: IHttpClient? = null

    val httpClient: IHttpClient
        get() {
            if (client == null) {
                client = T_HttpClient()
            }
            return client!!
        }

}
