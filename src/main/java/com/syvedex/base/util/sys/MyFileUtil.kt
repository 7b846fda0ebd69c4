package com.syvedex.base.util.sys

import com.syvedex.base.extend.getAppContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * 文件路径工具
 */
object MyFileUtil {

    private val counter = AtomicInteger(0)

    /**
     * 应用目录下的子目录（不存在时创建），以 "/" 结尾
     */
    fun getPathForPath(subPath: String): String {
        val context = getAppContext()
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(root, subPath.trim('/'))
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    /**
     * 以时间命名的文件名
     */
    fun getFileName(suffix: String): String {
        val time = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(Date())
        return "${time}_${counter.incrementAndGet()}$suffix"
    }
}
