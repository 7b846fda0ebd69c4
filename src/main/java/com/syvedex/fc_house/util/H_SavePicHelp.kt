/*
 * Turns views into PNG files and compresses report images. savePicForCheckAndMonthReport draws a
 * scroll view's whole content onto a bitmap, and BitmapUtil.saveBitmap writes it under /photo/. On
 * success the file can be copied into the album before the result is passed to the caller on the
 * UI thread. compressPicForReport hands one file to Luban and reports the source and compressed
 * paths. saveWechatPic renders an inflated layout off screen and saves it the same way.
 */
package com.syvedex.fc_house.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.DateUtils
import com.syvedex.base.extend.copyToAlbum
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.pic.BitmapUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.MyFileUtil
import com.syvedex.base.widget.basic.MyNestedScrollView
import com.syvedex.fc_house.R

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

object H_SavePicHelp {

    fun savePicForCheckAndMonthReport(
        type: Int,
        activity: Activity,
        scrollLayout: MyNestedScrollView,
        showToast: Boolean = true,
        needCopyToAlbum: Boolean = true,
        block: (Boolean, String?) -> Unit
    ) {
        // Summing the children's heights sizes the bitmap to the full scrollable content rather
        // than the visible viewport, so parts scrolled out of view are captured too.
        var height = 0
        (0 until scrollLayout.childCount).forEach { height += scrollLayout.getChildAt(it).height }
        val bitmap = Bitmap.createBitmap(scrollLayout.width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A fresh ARGB_8888 bitmap is transparent, so the background is painted first: type 0 uses
        // bg_color, and every other type uses H_0E2941.
        canvas.drawColor(
            getColorById(
                when (type) {
                    0 -> R.color.bg_color
                    else -> R.color.H_0E2941
                }
            )
        )
        scrollLayout.draw(canvas)
        val path = MyFileUtil.getPathForPath("/photo/")
        BitmapUtil.saveBitmap(
            bitmap,
            path, MyFileUtil.getFileName(".png"), Bitmap.CompressFormat.PNG, 70
        ) { p, r ->
            when {
                // Success needs both the save flag and a path. The album copy runs before the
                // UI-thread hop, and block receives the saved file path, not the album entry.
                r && !p.isNull() -> {
                    if (needCopyToAlbum) {
                        L.i("uri ---> ${File(p!!).copyToAlbum(activity, MyFileUtil.getFileName(".png"), null)}")
                    }
                    activity.runOnUiThread {
                        if (showToast) {
                            "图片已保存至本地相册".showToast()
                        }
                        block(true, p)
                    }
                }
                else -> activity.runOnUiThread {
                    if (showToast) {
                        "保存失败，请稍后再试".showToast()
                    }
                    block(false, null)
                }
            }
        }
    }

    fun compressPicForReport(context: Context, filePath: String, block: (String?, String?) -> Unit) {
        // The rename keeps the source extension: for "/a/b.png", lastIndexOf finds the dot before
        // png, giving a compress_ name ending in ".png". A name without a dot gets ".jpg". The
        // filter lets a file through when it is a non-http image URL or is not a GIF.
        Luban.with(context)
            .load(arrayListOf<File>().apply { add(File(filePath)) })
            .ignoreBy(100)
            .setRenameListener {
                "${DateUtils.getCreateFileName("compress_")}${
                    it.lastIndexOf(".").let { p0 ->
                        when (p0) {
                            -1 -> ".jpg"
                            else -> it.substring(p0)
                        }
                    }
                }"
            }
            .filter { p0 ->
                (PictureMimeType.isUrlHasImage(p0) && !PictureMimeType.isHasHttp(p0)) || !PictureMimeType.isHasGif(p0)
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onSuccess(source: String?, compressFile: File?) {
                    L.i("原路径 ---> $source")
                    block(source, compressFile?.absolutePath)
                    L.i("压缩后路径 ---> ${compressFile?.absolutePath}")
                }

                override fun onError(source: String?, e: Throwable?) {
                    // On failure the caller still gets the source path, with null in place of the
                    // compressed one.
                    block(source, null)
                }

                override fun onStart() {

                }
            })
            .launch()
    }

    fun saveWechatPic(context: Context) {
        val width = context.getDdisplay()[0]
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_h_wechat, null, false)
        layout.apply {
            isDrawingCacheEnabled = true
            // Exact width with an unspecified height lets the layout grow to its full content
            // height. Both measure and layout must run before the drawing cache holds anything.
            measure(
                View.MeasureSpec.makeMeasureSpec(
                    width,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            L.i("layout.measuredWidth ---> ${layout.measuredWidth}  width ---> $width")
            layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        }
        // The bitmap is built from the cache before destroyDrawingCache releases it.
        val bitmap = Bitmap.createBitmap(layout.drawingCache)
        layout.destroyDrawingCache()
        BitmapUtil.saveBitmap(bitmap, MyFileUtil.getPathForPath("/photo/"), MyFileUtil.getFileName(".png"), Bitmap.CompressFormat.PNG, 100) { p, r ->
            if (r && !p.isNull()) {
                File(p!!).copyToAlbum(context, MyFileUtil.getFileName(".png"), null)
                (context as? Activity)?.runOnUiThread {
                    "图片已保存至相册".showToast()
                }
            } else {
                (context as? Activity)?.runOnUiThread {
                    "保存失败，请稍后再试！".showToast()
                }
            }
        }
    }
}
