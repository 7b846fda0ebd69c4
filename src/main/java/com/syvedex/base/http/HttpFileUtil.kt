package com.syvedex.base.http

import androidx.collection.ArrayMap
import com.syvedex.base.http.progress.ProgressRequestBody
import com.syvedex.base.util.sys.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 文件下载、上传
 */
object HttpFileUtil {

    /**
     * 下载文件，[listener] 在主线程回调：what 1：进度  0：完成  -1：失败
     */
    suspend fun dowloadFile(
        body: ResponseBody,
        fileDir: String,
        fileName: String,
        listener: (what: Int, current: Long, total: Long) -> Unit
    ) {
        val total = body.contentLength()
        var current = 0L
        try {
            withContext(Dispatchers.IO) {
                val dir = File(fileDir)
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                var lastPercent = -1L
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            current += read
                            val percent = if (total > 0) current * 100 / total else current / (1024 * 1024)
                            if (percent != lastPercent) {
                                lastPercent = percent
                                val c = current
                                withContext(Dispatchers.Main) { listener(1, c, total) }
                            }
                        }
                        output.flush()
                    }
                }
            }
            withContext(Dispatchers.Main) { listener(0, current, if (total > 0) total else current) }
        } catch (e: IOException) {
            L.e("http", "下载失败 ---> $e")
            withContext(Dispatchers.Main) { listener(-1, current, total) }
        }
    }

    /**
     * 多文件上传
     */
    fun createUploadFiles(
        fileList: List<String>,
        dir: String = "files",
        value: ArrayMap<String, Any>? = null,
        uploadListener: ((Int, Long, Long) -> Unit)? = null
    ): ProgressRequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        value?.forEach { (k, v) -> builder.addFormDataPart(k, v.toString()) }
        fileList.forEach { path ->
            val file = File(path)
            builder.addFormDataPart(dir, file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }
        return ProgressRequestBody(builder.build(), uploadListener)
    }

    /**
     * 单文件上传
     */
    fun createUploadFile(
        filePath: String,
        dir: String = "file",
        value: ArrayMap<String, Any>? = null,
        uploadListener: ((Int, Long, Long) -> Unit)? = null
    ): ProgressRequestBody = createUploadFiles(listOf(filePath), dir, value, uploadListener)
}
