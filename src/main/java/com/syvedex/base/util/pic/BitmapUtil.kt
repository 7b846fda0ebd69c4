/*
 * Decodes, captures, scales, measures and saves bitmaps. Each getBitmapForFile overload decodes
 * twice: a bounds-only pass fills outWidth and outHeight, computeSampleSize turns the requested
 * size into inSampleSize, and the real decode is logged by getMemorySize. saveViewToFile draws a
 * view onto a white ARGB_8888 bitmap and hands it to saveBitmap. saveBitmap picks the path on the
 * calling thread and compresses on a new thread, then reports the result through its callback.
 */
package com.syvedex.base.util.pic

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View

import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.MyFileUtil

import java.io.File
import java.io.FileOutputStream

import kotlin.concurrent.thread

object BitmapUtil {


    /**
     * The estimate is rounded to a power of two up to 8, and to a multiple of 8 above that. It is
     * then halved if the longer side would fall below minSideLength. For a 4000x3000 image asked
     * at 400x300, the estimate of 10 rounds to 16; 4000/16 = 250 is under 400, so 8 is returned
     * and the decode is 500x375.
     */
    private fun computeSampleSize(
            options: BitmapFactory.Options,
            minSideLength: Int, maxNumOfPixels: Int
    ): Int {
        val initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels)
        val roundedSize: Int
        if (initialSize <= 8) {
            var rounedSize = 1
            while (rounedSize < initialSize) {
                rounedSize = rounedSize shl 1
            }
            roundedSize = rounedSize
        } else {
            roundedSize = (initialSize + 7) / 8 * 8
        }
        return if (Math.max(options.outWidth, options.outHeight) / roundedSize < minSideLength) {
            roundedSize shr 1
        } else roundedSize

    }

    private fun computeInitialSampleSize(
            options: BitmapFactory.Options,
            minSideLength: Int, maxNumOfPixels: Int
    ): Int {
        // lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels, and
        // upperBound is the largest that keeps both sides at least minSideLength. For the
        // 4000x3000 example they are ceil(sqrt(100)) = 10 and min(10, 7) = 7, so 10 is returned.
        val w = options.outWidth.toDouble()
        val h = options.outHeight.toDouble()
        val lowerBound = if (maxNumOfPixels < 0)
            1
        else
            Math.ceil(Math.sqrt(w * h / maxNumOfPixels)).toInt()
        val upperBound = if (minSideLength < 0)
            128
        else
            Math.min(
                    Math.floor(w / minSideLength),
                    Math.floor(h / minSideLength)
            ).toInt()
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound
        }
        // When both limits are -1, no subsampling is done.
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1
        } else {
            return if (minSideLength == -1) {
                lowerBound
            } else {
                upperBound
            }
        }
    }

    /*
  * 截取屏幕
  * @param activity
  * @return
  */
    fun getIerceptionScreen(activity: Activity): Bitmap {
        val view = activity.window.decorView
        // 设置是否可以进行绘图缓存
        view.isDrawingCacheEnabled = true
        // 如果绘图缓存无法，强制构建绘图缓存
        view.buildDrawingCache()
        // 返回这个缓存视图
        val bitmap = view.drawingCache
        // 获取状态栏高度
        val rect = Rect()
        // The top of the visible frame is taken as the status bar height, and that many rows are
        // cropped off the cached decor view.
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarHeights = rect.top
        val display = activity.windowManager.defaultDisplay
        // 获取屏幕宽和高
        val widths = display.width
        val heights = display.height
        // 去掉标题栏
        val bp = Bitmap.createBitmap(
                bitmap, 0, statusBarHeights, widths,
                heights - statusBarHeights
        )
        // The crop comes first, because createBitmap reads its pixels from the cached bitmap.
        view.destroyDrawingCache()
        return bp

    }

    /*
    * @param bitmap
    * @param newWidth
    * @param newHeight
    * @return
    */

    fun getNewBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // 获取这个图片的宽和高
        val width = bitmap.width
        val height = bitmap.height
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算缩放率，新尺寸除原始尺寸
        val scaleWidth = newWidth.toFloat() / width
        // The scale factors are target size over source size, so 200x100 scaled to 100x100 gives
        // 0.5 and 1.0. The source bitmap is left as it is.
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /*
    * 获取bitmap 在内存中的占用大小
    * @param bitmap
    * */
    fun getMemorySize(bitmap: Bitmap) {
        val config = bitmap.config
        var bitmapSize = 0
        val width = bitmap.width
        val height = bitmap.height

        // Bytes per pixel are 1, 2 or 4 depending on the config, and the result is only logged.
        // For example, 500x375 in RGB_565 is 375000 bytes, logged as 366 KB.
        when (config) {
            Bitmap.Config.ALPHA_8 -> {
                bitmapSize = width * height
            }

            Bitmap.Config.ARGB_4444, Bitmap.Config.RGB_565 -> bitmapSize = width * height * 2

            else -> bitmapSize = width * height * 4
        }
        L.e("bitmap", "width：$width height：$height <<<===>>> 占用内存约: ${bitmapSize / 1024} KB")

    }

    /**
     * 根据指定长和宽获取图片
     * 通过options的方式获取图片
     * @param imagePath
     * @param width
     * @param height
     * @return
     */
    fun getBitmapForFile(imagePath: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // No pixels are allocated in this pass; only outWidth and outHeight are filled for
        // computeSampleSize.
        BitmapFactory.decodeFile(imagePath, options)
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = false
        options.inSampleSize = computeSampleSize(options, Math.max(width, height), width * height)
        // null when the file is missing or can't be decoded
        val bitmap: Bitmap? = BitmapFactory.decodeFile(imagePath, options)
        bitmap?.let { getMemorySize(it) }
        return bitmap
    }

    /**
     * 根据指定长和宽获取图片，使用一些显示的优化:
     * 通过options的方式获取图片
     * @param res
     * @param resourceID
     * @param width
     * @param height
     * @return
     */
    fun getBitmapForFile(res: Resources, resourceID: Int, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // This is the same two-pass decode as the file overload, with a resource as the source.
        BitmapFactory.decodeResource(res, resourceID, options)
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = false
        options.inSampleSize = computeSampleSize(options, Math.max(width, height), width * height)
        // null when the resource is not a bitmap, such as a vector drawable
        val bitmap: Bitmap? = BitmapFactory.decodeResource(res, resourceID, options)
        bitmap?.let { getMemorySize(it) }
        return bitmap
    }

    /**
     * 将 view转化为图片
     * @param v
     * @return
     */
    fun saveViewToFile(
            v: View,
            filePath: String,
            fileName: String? = null,
            format: Bitmap.CompressFormat,
            quality: Int,
            block: (callPath: String, isSuccess: Boolean) -> Unit
    ) {
        val width = v.width
        val height = v.height
        // The view's current size is used, so the view must already be laid out; a zero width or
        // height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The white fill gives transparent parts of the view a white background in the saved
        // image.
        canvas.drawColor(Color.WHITE)
        // View.draw uses the view's own coordinates, so its current bounds in the parent are kept.
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        saveBitmap(bitmap, filePath, fileName, format, quality, block)
    }

    fun saveBitmap(
            bitmap: android.graphics.Bitmap,
            filePath: String,
            fileName: String? = null,
            format: Bitmap.CompressFormat,
            quality: Int,
            block: (callPath: String, isSuccess: Boolean) -> Unit
    ) {
        // An out-of-range quality throws on the caller's thread, before any file or thread work
        // starts.
        if (quality !in 0..100) {
            throw IllegalArgumentException("quality in 0 and 100")
        }
        var callBackPath: String? = null
        var isSuccess = true
        val aFilePath = when (format) {
            // filePath is joined with no separator, so it must end with one. Without fileName, the
            // name is "zxzx_ops_" plus MyFileUtil.getFileName with the format's extension; any
            // format other than PNG or WEBP gets ".JPEG".
            Bitmap.CompressFormat.PNG -> if (isNull(fileName)) filePath + "zxzx_ops_" + MyFileUtil.getFileName(".PNG") else filePath + fileName!!
            Bitmap.CompressFormat.WEBP -> if (isNull(fileName)) filePath + "zxzx_ops_" + MyFileUtil.getFileName(".WEBP") else filePath + fileName!!
            else -> if (isNull(fileName)) filePath + "zxzx_ops_" + MyFileUtil.getFileName(".JPEG") else filePath + fileName!!
        }
        L.e("bitmap", "路径为：$aFilePath")
        // 在子线程中写入文件，完成后回调路径与结果
        thread {
            try {
                FileOutputStream(File(aFilePath)).use { out ->
                    bitmap.compress(format, quality, out)
                    out.flush()
                }
                callBackPath = aFilePath
            } catch (e: Exception) {
                isSuccess = false
                e.printStackTrace()
            }
            // On failure callBackPath is still null, so block receives "" and false.
            block(callBackPath ?: "", isSuccess)
        }
    }


}
