package com.syvedex.base.util.sys

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.syvedex.base.extend.getAppContext
import com.syvedex.base.extend.isDebug

/**
 * Toast 工具
 */
object Toaster {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * [any] 为 String 时直接显示，为 Int 时按字符串资源显示；
     * 否则显示 [isNullStr]（不为空时），都不可用时显示 any.toString()
     */
    fun makeTextS(any: Any?, isNullStr: String = "", duration: Int = Toast.LENGTH_SHORT) {
        val context = getAppContext()
        val text: String? = when {
            any is CharSequence && any.isNotBlank() -> any.toString()
            any is Int -> try {
                context.getString(any)
            } catch (e: Exception) {
                if (isNullStr.isNotEmpty()) isNullStr else any.toString()
            }
            isNullStr.isNotEmpty() -> isNullStr
            any == null || any is CharSequence -> null
            else -> any.toString()
        }
        if (text.isNullOrEmpty()) return
        show(text, duration)
    }

    /**
     * 只在 debug 环境下显示
     */
    fun makeTextD(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        if (isDebug) show(msg, duration)
    }

    private fun show(text: String, duration: Int) {
        val block = {
            Toast.makeText(getAppContext(), text, if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
