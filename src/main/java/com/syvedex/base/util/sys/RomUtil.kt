package com.syvedex.base.util.sys

import android.os.Build

/**
 * 系统 ROM 判断
 */
object RomUtil {

    fun isMiui(): Boolean = !getProp("ro.miui.ui.version.name").isNullOrEmpty()

    fun isEmui(): Boolean = !getProp("ro.build.version.emui").isNullOrEmpty() ||
            Build.MANUFACTURER.equals("HUAWEI", true)

    private fun getProp(name: String): String? = try {
        val clazz = Class.forName("android.os.SystemProperties")
        clazz.getMethod("get", String::class.java).invoke(null, name) as? String
    } catch (e: Exception) {
        null
    }
}
