package com.zp.zphoto_lib.util

import com.zp.zphoto_lib.common.ZPhotoHelp
import java.io.File

object ZFile {

    /**
     * Directory under the app's files folder (external when mounted), created when missing and
     * returned with a trailing "/", so a file name can be appended directly.
     */
    fun getPathForPath(path: String): String {
        val context = ZPhotoHelp.getInstance().getApplication()
            ?: throw IllegalStateException("ZPhotoHelp.init() has not been called")
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(root, path)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + "/"
    }

    /**
     * Size in KB of a file, or of everything inside a directory. A missing path gives 0.
     */
    fun getFileOrFilesSize(path: String): Double {
        val file = File(path)
        if (!file.exists()) return 0.0
        return getSize(file) / 1024.0
    }

    private fun getSize(file: File): Long {
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getSize(it) } ?: 0L
    }
}
