package com.syvedex.fc_house.http

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A page of a house list: the rows are read as [list].
 */
open class H_PageBean<T>(
    //每次分页的数量
    var pageSize: Int = 0,
    //返回的页码
    var pageNo: Int = 0,
    //全部数量
    var totalCount: String = "",
    @SerializedName(value = "list", alternate = ["rows", "records"])
    var list: T? = null
) : Serializable
