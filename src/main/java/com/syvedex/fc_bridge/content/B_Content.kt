/*
 * Holds the shared key names and small builders for the ArrayMap argument bundles that pages pass
 * to each other, plus map camera defaults, shared-preference names and the hour lists for a push
 * time picker. Each get...Map function fills a fresh ArrayMap with values stored under the key
 * constants declared above it. A reader must therefore look values up by those same constants.
 */
package com.syvedex.fc_bridge.content

import androidx.collection.ArrayMap

object B_Content {
    const val MESSAGEG_CHECK_OR_REPORT_ID_KEY = "MESSAGE_CHECK_OR_REPORT_ID"

    const val H_WEB_TITLE_KEY = "title"
    const val H_WEB_LOAD_URL_KEY = "loadUrl"
    const val H_WEB_SHOW_TOOLBAR_KEY = "showToolBar"

    const val BUILDING_TYPE_KEY = "selectType"
    const val BUILDING_TITLE_KEY = "selectTitle"
    const val BUILDING_ISONE_KEY = "isOne"
    const val BUILDING_ISREMOVE_KEY = "isRemove"
    const val BUILDING_TYPE_DEFAULT = 0
    const val BUILDING_TYPE_CHECK = 1

    //定位时间间隔
    const val MAP_LOCATION_TIME: Int = 15 * 1000
    //缩放倍数
    const val MAP_ZOOM: Float = 15f
    //定位点的偏转角度
    const val MAP_BEARING: Float = 0f
    //设置倾斜
    const val MAP_TILT: Float = 0f

    //shared
    const val SP_NAME = "ZXZX_OPS_SP"
    const val SP_ROOT_KEY = "FIRE_CLOUD_"

    /**
     * The defaults describe a single-choice, non-removing picker of type BUILDING_TYPE_DEFAULT.
     * BUILDING_TYPE_CHECK is the only other type defined here.
     */
    fun getSelectPageMap(type: Int = BUILDING_TYPE_DEFAULT, title: String = "选择项目", isOne: Boolean = true, isRemove: Boolean = false): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        map[BUILDING_TYPE_KEY] = type
        map[BUILDING_TITLE_KEY] = title
        map[BUILDING_ISONE_KEY] = isOne
        map[BUILDING_ISREMOVE_KEY] = isRemove
        return map
    }

    fun getCheckAndReporMap(id: String): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        map[MESSAGEG_CHECK_OR_REPORT_ID_KEY] = id
        return map
    }

    fun getHWebPageMap(title: String, loadUrl: String, showToolBar: Boolean): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        map[H_WEB_TITLE_KEY] = title
        map[H_WEB_LOAD_URL_KEY] = loadUrl
        map[H_WEB_SHOW_TOOLBAR_KEY] = showToolBar
        return map
    }

    /**
     * Builds a new list on every call, with 24 entries from "00:00" to "23:00", one per hour.
     */
    fun getStartListData(): MutableList<B_PushSetTimeBean> {
        val list = ArrayList<B_PushSetTimeBean>()
        for (i in 0..23) {
            // Zero-pads hours 0 to 9, so 7 becomes "07" and every label keeps the same width.
            val hour = if (i <= 9) "0$i" else "$i"
            val time = B_PushSetTimeBean("$hour:00")
            list.add(time)
        }
        return list
    }

    /**
     * Covers the same 24 hours as getStartListData but ends each at minute 59; for example, index
     * 9 is "09:59".
     */
    fun getEndListData(): MutableList<B_PushSetTimeBean> {
        val list = ArrayList<B_PushSetTimeBean>()
        for (i in 0..23) {
            val hour = if (i <= 9) "0$i" else "$i"
            val time = B_PushSetTimeBean("$hour:59")
            list.add(time)
        }
        return list
    }

    /**
     * This extension can be called on a null list. It prefixes each bean's address with the
     * storage base and joins the results with commas, so addresses a and b give base/a,base/b.
     */
    fun List<B_FileRespBean?>?.formatBStr(): String {
        if (this.isNullOrEmpty()) return ""
        val builder = StringBuilder()
        for (bean in this) {
            builder.append("http://storage.example/${bean?.address}")
            builder.append(",")
        }
        // Removes only the trailing comma. The builder is never empty here, because empty or null
        // input already returned "".
        return builder.deleteCharAt(builder.length - 1).toString()
    }
}
