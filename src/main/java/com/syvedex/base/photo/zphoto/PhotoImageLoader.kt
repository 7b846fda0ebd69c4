/*
 * Serves the picker's image loading by handing each ImageView and its source, a Uri, File,
 * resource id or path string, to ImageLoad.
 */
package com.syvedex.base.photo.zphoto

import android.net.Uri
import android.widget.ImageView

import com.zp.zphoto_lib.content.ZImageLoaderListener
import com.syvedex.base.util.pic.ImageLoad

import java.io.File

@Deprecated("不再使用")
class PhotoImageLoader : ZImageLoaderListener {

    override fun loadImg(imageView: ImageView, uri: Uri?, file: File) {
        // With no Uri the File overload is used, so a null Uri still loads from the file.
        if (uri == null) {
            loadImg(imageView, file)
        } else {
            ImageLoad.loadImage(imageView, uri)
        }
    }

    override fun loadImg(imageView: ImageView, file: File) {
        ImageLoad.loadImage(imageView, file)
    }

    override fun loadImg(imageView: ImageView, res: Int) {
        ImageLoad.loadImage(imageView, res)
    }

    override fun loadImg(imageView: ImageView, path: String) {
        ImageLoad.loadImage(imageView, path)
    }
}
