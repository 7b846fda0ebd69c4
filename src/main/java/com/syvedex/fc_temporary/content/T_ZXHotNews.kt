package com.syvedex.fc_temporary.content

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * 热点新闻的实体对象数据
 * area              区域
 * created           创建时间
 * id                id
 * meta_keywords     关键字
 * order_number      排序
 * remarks           描述
 * style             风格/标签
 * summary           概述
 * thumbnail         图片地址
 * title             标题
 */
@Parcelize
data class T_ZXHotNews(
    var area: String = "", var created: String = ""
    , var id: String = ""
    , var meta_keywords: String = ""
    , var order_number: String = ""
    , var remarks: String = ""
    , var style: String = ""
    , var summary: String = ""
    , var thumbnail: String = ""
    , var title: String = ""
) :Serializable, Parcelable {

    /**
     * Constants here are not constructor properties, so they are neither parceled nor serialized.
     */
    companion object {
        /**
         * Root address for images, kept apart from each item's thumbnail field.
         */
        const val PIC_ROOT_URL = "http://img.example/"
    }
}
