package com.syvedex.base.photo.zphoto

import com.syvedex.base.util.sys.L
import com.zp.zphoto_lib.content.ZImageCompress
import com.zp.zphoto_lib.content.ZPhotoDetail
import com.zp.zphoto_lib.util.ZPhotoUtil
import top.zibin.luban.Luban
import java.io.File

/**
 * 图片压缩引擎（Luban）
 */
open class PhotoImageCompress : ZImageCompress() {

    /**
     * 压缩输出size，KB：小于它的图片不压缩
     */
    open val size: Int
        get() = 100

    /**
     * Runs on a worker thread. Each picture is replaced by its compressed copy in the compress
     * folder; videos and gifs, and pictures that fail to compress, are kept as they are.
     */
    override fun doingCompressImage(arrayList: ArrayList<ZPhotoDetail>): ArrayList<ZPhotoDetail> {
        val context = getContext() ?: return arrayList
        val targetDir = ZPhotoUtil.getCompressPath()
        arrayList.forEach { detail ->
            if (detail.isVideo || detail.isGif) return@forEach
            try {
                val source = File(detail.path)
                val builder = Luban.with(context).ignoreBy(size).setTargetDir(targetDir)
                val uri = detail.uri
                if (source.exists() || uri == null) builder.load(source) else builder.load(uri)
                val file = builder.get().firstOrNull() ?: return@forEach
                detail.path = file.absolutePath
                detail.name = file.name
                detail.size = ZPhotoUtil.getDefaultFileSize(file.absolutePath)
                detail.parentPath = file.parent ?: ""
                detail.uri = null
            } catch (e: Exception) {
                L.e("bitmap", "图片压缩失败：${detail.path} $e")
            }
        }
        return arrayList
    }
}
