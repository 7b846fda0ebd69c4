package com.syvedex.base.util.sys

import android.util.Log
import com.syvedex.base.extend.isDebug

/**
 * 日志工具，只在 debug 环境下输出
 */
object L {

    private const val TAG = "APP_TAG"

    fun i(msg: Any?) = i(TAG, msg)

    fun d(msg: Any?) = d(TAG, msg)

    fun w(msg: Any?) = w(TAG, msg)

    fun e(msg: Any?) = e(TAG, msg)

    fun i(tag: String, msg: Any?) {
        if (isDebug) Log.i(tag, msg.toString())
    }

    fun d(tag: String, msg: Any?) {
        if (isDebug) Log.d(tag, msg.toString())
    }

    fun w(tag: String, msg: Any?) {
        if (isDebug) Log.w(tag, msg.toString())
    }

    fun e(tag: String, msg: Any?) {
        if (isDebug) Log.e(tag, msg.toString())
    }
}
