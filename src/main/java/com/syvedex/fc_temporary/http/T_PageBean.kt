/*
 * Serializable page wrapper; Gson reads the payload from "rows", "data" or "datas" and writes it
 * as "rows"; totalCount stays text.
 */
package com.syvedex.fc_temporary.http

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class T_PageBean<T : Any>(
        //每次分页的数量
        var pageSize: Int = 0,
        //返回的页码
        var pageNo : Int = 0,
        //全部数量
        var totalCount : String = "",
        @SerializedName(value = "rows",
                alternate = ["data","datas"])
        var data: T? = null): Serializable
