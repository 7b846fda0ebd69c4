/*
 * Keeps one shared cache of Retrofit Converter.Factory instances keyed by string, seeded with a
 * Gson factory under a fixed default key. Callers reach it through getInstance, then either take
 * the default factory or register a custom one. If a key is already present, the cached factory
 * wins and the one passed in is dropped. The map is an unsynchronized ArrayMap shared by all
 * callers.
 */
package com.syvedex.base.http.converter

import androidx.collection.ArrayMap
import com.syvedex.base.util.sys.L
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

class ConverterFactoryManager {
    private val map = ArrayMap<String, Converter.Factory>().apply {
        put(DEFAULT_CF_KEY, GsonConverterFactory.create())
    }

    fun getDefaultConverterFactory(): Converter.Factory {
        if (!map.containsKey(DEFAULT_CF_KEY)) {
            map[DEFAULT_CF_KEY] = GsonConverterFactory.create()
        }
        return map[DEFAULT_CF_KEY]!!
    }

    /**
     * 添加自定义或者获取已经存在的Converter.Factory
     * @param cf Converter.Factory
     * @param key String
     * @return Converter.Factory
     */
    fun putAndGetCF(cf: Converter.Factory, key: String = cf.javaClass.simpleName): Converter.Factory {
        // The key defaults to the factory's simple class name, so a second GsonConverterFactory
        // passed without a key returns the first one cached under "GsonConverterFactory".
        var result = map[key]
        if (result != null) {
            L.i(TAG, "自定义 Converter.Factory --->>> \"$key\"已存在，直接使用")
        } else {
            result = cf
            map[key] = cf
            L.e(TAG, "自定义 Converter.Factory --->>> \"$key\"不存在，需要创建新的")
        }
        return result
    }

    companion object {
        private const val TAG = "Converter.Factory"

        fun getInstance() = Builder.factory

        private const val DEFAULT_CF_KEY = "DefaultConverter"
    }

    var anyValue = ""

    private object Builder {
        val factory = ConverterFactoryManager()
    }
}
