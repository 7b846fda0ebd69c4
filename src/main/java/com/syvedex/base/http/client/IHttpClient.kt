package com.syvedex.base.http.client

import okhttp3.Interceptor
import retrofit2.Converter

/**
 * 网络请求客户端
 */
interface IHttpClient {

    fun setInterceptors(list: List<Interceptor>?)

    fun setConverterFactorys(list: List<Converter.Factory>?)

    fun <T> createRetrofitApi(
        baseUrl: String,
        clazz: Class<T>,
        needAddHeader: Boolean,
        isFileOperate: Boolean,
        showLog: Boolean
    ): T

    fun <K> getApiKey(baseUrl: String, apiClass: Class<K>): String

    fun clearInterceptor()

    fun clearInterceptorByKey(key: Any)

    fun clearConverterFactory()

    fun clearConverterFactoryByKey(key: Any)

    fun clearAllApi()

    fun clearApiByKey(key: Any)
}
