package com.syvedex.base.common

import androidx.collection.ArrayMap

/**
 * 数据层基类
 */
open class BaseModel {

    /**
     * 每次返回一个新的请求参数 map
     */
    fun getMap(): ArrayMap<String, Any> = ArrayMap()
}
