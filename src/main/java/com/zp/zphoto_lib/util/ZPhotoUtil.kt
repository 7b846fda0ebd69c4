/*
 * Formats millisecond video durations as mm:ss text and passes compression-path and file-size
 * lookups through to ZFile.
 */
package com.zp.zphoto_lib.util

object ZPhotoUtil {

    fun videoDurationFormat(duration: Int): String {
        val buffer = StringBuffer()
        // Converts milliseconds to seconds, then modulo 3600 keeps only the part under one hour,
        // so 3725000 ms gives 125 s, which prints as 02:05.
        val endMinute = (duration / 1000 % 3600)
        val minute = endMinute / 60
        buffer.append(if (minute < 10) "0$minute:" else "$minute:")
        val second = endMinute % 60
        buffer.append(if (second < 10) "0$second" else "$second" + "")
        return buffer.toString()
    }

    fun getCompressPath(): String {
        return ZFile.getPathForPath("/compress/")
    }

    fun getDefaultFileSize(path: String): Double {
        return ZFile.getFileOrFilesSize(path)
    }
}
