/*
 * Plugs Luban compression into PictureSelector: each source Uri is compressed asynchronously and
 * renamed, and the result is reported back per source through the key-value callback, with null
 * marking a failure.
 */
package com.syvedex.fc_temporary.photo

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

/**
 *@Description PictureSelector EX
 */
class T_CompressEngine : CompressFileEngine {
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri>?,
        call: OnKeyValueResultCallbackListener?
    ) {
        // ignoreBy(100) tells Luban to leave files below about 100 KB uncompressed.
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setRenameListener { filePath ->
                val indexOf: Int = filePath!!.lastIndexOf(".")
                // Keeps the extension from the last dot, or falls back to .jpg; for example,
                // photo.png becomes compress_ plus a generated name plus .png.
                val postfix =
                    if (indexOf == -1) ".jpg" else filePath!!.substring(indexOf)
                DateUtils.getCreateFileName("compress_") + postfix
            }
            .filter { path: String? ->
                if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                    true
                } else {
                    !PictureMimeType.isHasGif(path)
                }
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}
                override fun onSuccess(source: String?, compressFile: File?) {
                    call?.onCallback(source, compressFile?.absolutePath);
                }

                // Errors still call back, pairing the source with null instead of a path.
                override fun onError(source: String?, e: Throwable?) {
                    call?.onCallback(source, null);
                }
            }).launch() //压缩完成后执行 异步方法 onSuccess onError
    }
}
