/*
 * Opens a screen through a class that is looked up by name at runtime, but only when isXx() is
 * true. Otherwise it shows a message and runs an optional callback. toDhYR is the public entry and
 * calls start, which loads the class, finds start(Context, String, int), creates an instance and
 * invokes it. toDhYR catches any exception from that path and logs it; a detailed toast appears
 * only when isDebug() is true.
 */
package com.syvedex.fc_temporary.util

import android.content.Context
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 大华 工具类
 */
object T_DHUtil {

    fun toDhYR(
        context: Context,
        title: String = "安防系统",
        videoType: Int = 0,
        showMsg: Boolean = true,
        msg: String? = R.string.no_permission.getStringById(),
        noPermissionBlock: (() -> Unit)? = null
    ) {
        try {
            // When this is false, no class is loaded and no reflection runs.
            if (isXx()) {
                T_DHUtil.start(context, title, videoType)
            } else {
                if (showMsg) {
                    msg.showToast()
                }
                // The callback runs whether or not the message was shown.
                noPermissionBlock?.invoke()
            }
        } catch (e: Exception) {
            L.e("使用反射动态加载类 【com.syvedex.fc_dahua_yr.DHYR_Start】失败")
            if (isDebug()) {
                e.printStackTrace()
                "使用反射动态加载类 【com.syvedex.fc_dahua_yr.DHYR_Start】失败".showToast()
            } else {
                // Outside debug, the user sees the same no_permission text as the default denied
                // message.
                R.string.no_permission.showToast()
            }
        }
    }


    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    private fun start(
        context: Context,
        title: String = "安防系统",
        videoType: Int
    ) {
        val c = Class.forName("com.syvedex.fc_dahua_yr.DHYR_Start")
        L.i("class --->>> $c")
        // Int::class.java is the primitive int class, so the target method must declare a
        // primitive int parameter, not Integer.
        val method: Method = c.getMethod(
            "start",
            Context::class.java,
            String::class.java,
            Int::class.java
        )
        // Needs an accessible no-argument constructor, and a new instance is created on every
        // call.
        val obj = c.newInstance()
        method.invoke(obj,  context, title, videoType)
    }


}
