/*
 * Holds one process-wide manager that stores IHttpClient implementations by class simple name and
 * forwards configuration and API-creation calls to the selected one. setHttpClientImpl must be
 * called first, because each forwarding method runs check, which throws NullPointerException while
 * no client is selected. Most methods return the manager so that calls can be chained.
 */
package com.syvedex.base.http.client

import androidx.collection.ArrayMap
import com.syvedex.base.extend.isDebug
import com.syvedex.base.util.sys.L
import okhttp3.Interceptor
import retrofit2.Converter
import java.util.Objects

class HttpClientManager {

    /**
     * Because the instance is held in a nested object, it is created once, on the first access to
     * instance, by JVM class initialisation.
     */
    private object Builder {
        val manager: HttpClientManager = HttpClientManager()
    }

    companion object {
        val instance: HttpClientManager
            get() = Builder.manager

        /**
         * Gives the function its own JVM name so that it does not clash with the getInstance
         * getter generated for instance.
         */
        @JvmName("getInstanceFun")
        fun getInstance(): HttpClientManager = instance
    }

    private val httpClientMap: ArrayMap<String, IHttpClient> by lazy { ArrayMap<String, IHttpClient>() }
    private var usingHttpClient: IHttpClient? = null

    /**
     * If a client with the same simple class name was stored earlier, that stored instance is
     * selected and the argument is discarded.
     */
    fun setHttpClientImpl(httpClient: IHttpClient): HttpClientManager {
        httpClient.javaClass.simpleName.also { key ->
            if (httpClientMap.containsKey(key)) {
                L.w("http","HttpClient【$key】相同不需要再次创建")
                usingHttpClient = httpClientMap[key]
            }else{
                L.e("http", "HttpClient【$key】不存在，需要创建新的")
                httpClientMap[key] = httpClient
                usingHttpClient = httpClient
            }
        }

        return this
    }

    private fun check(){
        Objects.requireNonNull(usingHttpClient, "httpClient is null")
    }

    fun setInterceptorList(list: List<Interceptor>?): HttpClientManager {
        check()
        usingHttpClient!!.setInterceptors(list)
        return this
    }

    fun setConverterFactorys(list: List<Converter.Factory>?): HttpClientManager {
        check()
        usingHttpClient!!.setConverterFactorys(list)
        return this
    }

    /**
     * 创建对应的请求api接口
     * @param url String
     * @param clz Class<T>
     * @return T
     */
    fun <T> createRetrofitApi(url: String,
                              clz: Class<T>,
                              needAddHeader: Boolean = true,
                              isFileOperate: Boolean = false,
                              showLog: Boolean = isDebug()
    ): T {
        // The showLog default is evaluated from isDebug() on each call.
        check()
        return usingHttpClient!!.createRetrofitApi(url,clz,needAddHeader,isFileOperate,showLog)
    }

    fun clearInterceptorByKey(key: Any): HttpClientManager {
        check()
        usingHttpClient!!.clearInterceptorByKey(key)
        return this
    }

    fun clearInterceptor(): HttpClientManager {
        check()
        usingHttpClient!!.clearInterceptor()
        return this
    }

    fun clearConverterFactoryByKey(key: Any): HttpClientManager {
        check()
        usingHttpClient!!.clearConverterFactoryByKey(key)
        return this
    }

    fun clearConverterFactory(): HttpClientManager {
        check()
        usingHttpClient!!.clearConverterFactory()
        return this
    }

    fun clearApiByKey(key: Any): HttpClientManager {
        check()
        usingHttpClient!!.clearApiByKey(key)
        return this
    }

    fun clearAllApi(): HttpClientManager {
        check()
        usingHttpClient!!.clearAllApi()
        return this
    }

    /**
     * Clears the selected client's interceptors, converter factories and APIs, then empties the
     * map. usingHttpClient stays set, so later forwarding calls still reach that client.
     */
    fun clearAll(): HttpClientManager {
        clearInterceptor()
        clearConverterFactory()
        clearAllApi()
        httpClientMap.clear()
        return this
    }

}
