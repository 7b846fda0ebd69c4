package com.syvedex.base.util.sys

import android.content.Context
import android.content.SharedPreferences
import com.syvedex.base.extend.getAppContext

/**
 * SharedPreferences 工具，存取的类型由 value / default 的类型决定
 */
object SPUtil {

    private fun sp(spName: String): SharedPreferences =
        getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE)

    fun put(key: String, value: Any?, spName: String) {
        val editor = sp(spName).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun get(key: String, default: Any?, spName: String): Any? {
        val sp = sp(spName)
        return when (default) {
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            else -> if (sp.contains(key)) sp.all[key] else default
        }
    }

    fun remove(key: String, spName: String) {
        sp(spName).edit().remove(key).apply()
    }

    fun clear(spName: String) {
        sp(spName).edit().clear().apply()
    }
}
