/*
 * Image-loading hooks for a caller to supply, with overloads for a resource id, a path, a uri with
 * a file, or a file.
 */
package com.zp.zphoto_lib.content

import android.net.Uri
import android.widget.ImageView
import java.io.File

interface ZImageLoaderListener {
    fun loadImg(imageView: ImageView, res: Int)
    fun loadImg(imageView: ImageView, path: String)
    fun loadImg(imageView: ImageView, uri: Uri?, file: File)
    fun loadImg(imageView: ImageView, file: File)
}
