/*
 * Creates Retrofit service proxies on a new OkHttpClient with 30-second connect and read timeouts,
 * and caches each proxy under a key built from the base URL and the interface name. Interceptors
 * and converter factories must be set before the first createRetrofitApi for a key, because they
 * are read only while building. A proxy that is already cached keeps its old setup until
 * clearAllApi empties the cache. The needAddHeader, isFileOperate and showLog flags are not part
 * of the key, so a later call with other flags returns the proxy built by the first call.
 */
package com.syvedex.fc_temporary.http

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

class T_HttpClient : IHttpClient {

    private val API_KEY = "apiKey"
    /**
     * Holds service proxies under the getApiKey string, and entries stay until clearAllApi.
     */
    private val apiMap: ArrayMap<String, Any> by lazy { ArrayMap<String, Any>() };

    /**
     * 拦截器
     * */
    private var interceptors = mutableListOf<Interceptor>()

    /**
     * 转换器
     * */
    private var converterFactorys = mutableListOf<Converter.Factory>()

    /**
     * Replaces the whole list, so passing null or an empty list leaves no custom interceptors.
     */
    override fun setInterceptors(list: List<Interceptor>?) {
        interceptors.clear()
        if (list.isNullOrEmpty().not()) {
            interceptors.addAll(list!!)
        }
    }

    override fun setConverterFactorys(list: List<Converter.Factory>?) {
        converterFactorys.clear()
        // Retrofit asks factories in order and Gson accepts any type, so Gson comes last and the
        // passed factories answer first for the types they accept.
        if (list.isNullOrEmpty().not()) {
            converterFactorys.addAll(list!!)
        }
        converterFactorys.add(GsonConverterFactory.create())
    }


    override fun <T> createRetrofitApi(
        baseUrl: String,
        clazz: Class<T>,
        needAddHeader: Boolean,
        isFileOperate: Boolean,
        showLog: Boolean
    ): T {
        // With base URL B and T_HttpApi, the key is
        // "apiKey_B_com.syvedex.fc_temporary.http.T_HttpApi".
        var apiKey = getApiKey<T>(baseUrl, clazz)

        if (apiMap[apiKey] == null) {
            L.e(API_KEY, "RetrofitApi --->>> \"$apiKey\"不存在，需要创建新的")
            val build = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)

            // Added first, so T_HttpInterceptor runs before the custom interceptors and the log
            // interceptor, and the log shows the request after T_HttpInterceptor has handled it.
            if (needAddHeader) {
                build.addInterceptor(T_HttpInterceptor())
            }

            if (interceptors.isNotEmpty()) {
                for (interceptor in interceptors) {
                    build.addInterceptor(interceptor)
                }
            }

            if (showLog) {
                var logInterceptor = LogInterceptor { L.i("http", it) }
                // isFileOperate takes effect only here, so it changes nothing when showLog is
                // false.
                logInterceptor.setLevel(if (isFileOperate) LogInterceptor.Level.HEADERS else LogInterceptor.Level.BODY)
                build.addInterceptor(logInterceptor)
            }

            var builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(build.build())

            // Reached only if setConverterFactorys was never called or clearConverterFactory
            // emptied the list. Gson is added to the shared list, so later builds reuse it until
            // the next set call.
            if (converterFactorys.isEmpty()) {
                converterFactorys.add(GsonConverterFactory.create())
            }
            for (converterFactory in converterFactorys) {
                builder.addConverterFactory(converterFactory)
            }
            apiMap[apiKey] = builder.build().create(clazz)
        }

        // The cast is unchecked, but the key contains clazz.name, so the cached value was created
        // by Retrofit for a class of that name.
        return apiMap[apiKey] as T

    }

    override fun <K> getApiKey(baseUrl: String, apiClass: Class<K>): String {
        return "${API_KEY}_${baseUrl}_${apiClass.name}"
    }

    override fun clearInterceptor() {
        interceptors.clear()
    }

    override fun clearInterceptorByKey(key: Any) {

    }

    override fun clearConverterFactory() {
        converterFactorys.clear()
    }

    override fun clearConverterFactoryByKey(key: Any) {

    }

    /**
     * After this, the next createRetrofitApi for any key rebuilds its client with the interceptors
     * and factories current at that time.
     */
    override fun clearAllApi() {
        L.e("http", "清空所有api缓存")
        apiMap.clear()
    }

    override fun clearApiByKey(key: Any) {

    }
}
