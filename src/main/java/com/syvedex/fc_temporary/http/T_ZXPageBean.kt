/*
 * Serializable paging wrapper holding page position, row range, record and page totals, and a
 * nullable generic rows payload.
 */
package com.syvedex.fc_temporary.http

import java.io.Serializable

class T_ZXPageBean<T>(
        //当前页数
        var page : Int = 0,
        //数据总量
        var records : Int = 0,
        //开始的页数
        var rowBegin : Int = 0,
        //结束的页数
        var rowEnd : Int = 0,
        //总页数
        var total : Int = 0,

        var rows: T? = null): Serializable
