/*
 * Builds Retrofit service objects and caches each one under a key made from the base URL and the
 * interface's class name, so later calls for the same pair return the same object. Each new object
 * gets an OkHttp client with 30-second connect and read timeouts, then an optional header
 * interceptor, the stored interceptors and an optional logging interceptor, in that order,
 * followed by the stored converter factories. The stored interceptors and factories are read only
 * when an object is built, so changing them does not affect objects already cached.
 */
package com.syvedex.fc_house.http

import androidx.collection.ArrayMap

import com.syvedex.base.http.client.IHttpClient
import com.syvedex.base.http.client.LogInterceptor
import com.syvedex.base.util.sys.L

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class H_HttpClient : IHttpClient {

    /**
     * Values are typed Any? because services of different interface types share one map; the map
     * is created on first access.
     */
    private val apiMap by lazy { ArrayMap<String, Any?>() }

    /**
     * Used only as the log tag when a new service is built.
     */
    private val API_KEY = "apiKey"
    private val interceptors = arrayListOf<Interceptor>()
    private val converterFactorys = arrayListOf<Converter.Factory>()

    /**
     * Replaces the whole list; passing null leaves it empty.
     */
    override fun setInterceptors(interceptors: List<Interceptor>?) {
        this.interceptors.clear()
        this.interceptors.addAll(interceptors ?: emptyList())
    }

    /**
     * Passing null leaves only the Gson factory in the list.
     */
    override fun setConverterFactorys(converterFactorys: List<Converter.Factory>?) {
        this.converterFactorys.clear()
        // Retrofit asks converter factories in the order they were added, and Gson accepts every
        // type, so it is added last, after the passed factories.
        this.converterFactorys.addAll(converterFactorys ?: emptyList())
        this.converterFactorys.add(GsonConverterFactory.create())
    }

    override fun <T> createRetrofitApi(
        baseUrl: String,
        clazz: Class<T>,
        needAddHeader: Boolean,
        isFileOperate: Boolean,
        showLog: Boolean
    ): T {
        val apiKey = getApiKey(baseUrl, clazz)
        // The cast is unchecked, and a missing key gives null, which leads to building a new
        // service. The header, log and file flags are not part of the key, so a later call with
        // different flags gets the cached object.
        val retrofitApi: T? = apiMap[apiKey] as? T
        return retrofitApi ?: kotlin.run {
            val msg = "RetrofitApi --->>> \"$apiKey\"不存在，需要创建新的"
            L.e(API_KEY, msg)
            val httpClientBuilder = OkHttpClient.Builder()
            httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
            if (needAddHeader) {
                httpClientBuilder.addInterceptor(H_HttpInterceptor())
            }
            if (interceptors.isNotEmpty()) {
                interceptors.forEach {
                    httpClientBuilder.addInterceptor(it)
                }
            }
            // For file operations only headers are logged, which keeps file contents out of the
            // log; other requests log the full body.
            if (showLog) {
                val interceptor = LogInterceptor {
                    L.i("http", it)
                }
                interceptor.setLevel(if (isFileOperate) LogInterceptor.Level.HEADERS else LogInterceptor.Level.BODY)
                httpClientBuilder.addInterceptor(interceptor)
            }
            val retrofitBuilder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClientBuilder.build())

            // Gson is added to the stored list itself, not just to this builder, so later builds
            // also use it until the list is cleared again.
            if (converterFactorys.isEmpty()) {
                converterFactorys.add(GsonConverterFactory.create())
            }

            converterFactorys.forEach {
                retrofitBuilder.addConverterFactory(it)
            }

            val sRetrofit: T = retrofitBuilder.build().create(clazz)
            apiMap[apiKey] = sRetrofit
            sRetrofit
        }
    }

    override fun <K> getApiKey(baseUrl: String, apiClass: Class<K>): String {
        // For a base URL B and a class named C, the key is "apiKey_B_C".
        return "apiKey_${baseUrl}_${apiClass.name}"
    }

    /**
     * Only services built after this call lose the interceptors.
     */
    override fun clearInterceptor() {
        interceptors.clear()
    }

    override fun clearConverterFactory() {
        converterFactorys.clear()
    }

    /**
     * After this, the next request for any pair builds a new service with the current interceptors
     * and factories.
     */
    override fun clearAllApi() {
        L.e("http", "清空所有api缓存")
        apiMap.clear()
    }

    override fun clearInterceptorByKey(key: Any) {
    }

    override fun clearConverterFactoryByKey(key: Any) {
    }

    override fun clearApiByKey(key: Any) {
    }

}
