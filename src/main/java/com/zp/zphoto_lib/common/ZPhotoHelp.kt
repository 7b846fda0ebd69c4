/*
 * Keeps one shared instance whose fields carry a request from start to result. A gallery pick is
 * turned from LocalMedia into ZPhotoDetail inside PictureSelector's callback. A camera shot first
 * passes a permission check, then writes to a file that is remembered in cameraFile until
 * onActivityResult. It may then go through the system crop screen, tracked the same way in
 * cropFile, before onFileResult wraps it. Both paths end in onSelected, which compresses only when
 * the configuration asks for it and a compressor is set.
 */
package com.zp.zphoto_lib.common

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zp.zphoto_lib.content.ZImageCompress
import com.zp.zphoto_lib.content.ZImageLoaderListener
import com.zp.zphoto_lib.content.ZImageResultListener
import com.zp.zphoto_lib.content.ZPhotoConfiguration
import com.zp.zphoto_lib.content.ZPhotoDetail
import com.zp.zphoto_lib.util.ZFile
import com.zp.zphoto_lib.util.ZPhotoUtil
import java.io.File

/**
 * 图片选择帮助类
 *
 * The gallery is PictureSelector's; the camera writes into a file shared through the
 * configuration's FileProvider authority, so its permission and activity results must be handed
 * back through onRequestPermissionsResult / onActivityResult. Results go to the
 * ZImageResultListener, after the ZImageCompress when compression is asked for.
 */
class ZPhotoHelp private constructor() {

    /**
     * Distinct request codes that onRequestPermissionsResult and onActivityResult match, so the
     * host must forward its own callbacks unchanged.
     */
    companion object {
        const val REQUEST_CODE_CAMERA = 0x5A01
        const val REQUEST_CODE_CROP = 0x5A02
        const val REQUEST_CODE_CAMERA_PERMISSION = 0x5A03

        /**
         * Created on first use and shared by all callers, so the configuration, listener and
         * pending files of one request stay until replaced or cleared by reset.
         */
        val instance: ZPhotoHelp by lazy { ZPhotoHelp() }

        /**
         * The instance property already compiles to a getInstance getter on the companion, so this
         * function needs another JVM name; Kotlin callers see no difference.
         */
        @JvmName("getInstanceFun")
        fun getInstance(): ZPhotoHelp = instance
    }

    /**
     * Set only by init; until then getApplication returns null, and ZFile throws when asked for a
     * folder.
     */
    private var application: Application? = null

    /**
     * Read by imageEngine, so opening the gallery before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoaderListener: ZImageLoaderListener
        private set

    private var configuration = ZPhotoConfiguration()
    private var imageCompress: ZImageCompress? = null
    private var resultListener: ZImageResultListener? = null

    // Output files of the running camera / crop request
    private var cameraFile: File? = null
    private var cropFile: File? = null

    fun init(application: Application, imageLoader: ZImageLoaderListener) {
        this.application = application
        this.imageLoaderListener = imageLoader
    }

    fun getApplication(): Context? = application

    /**
     * Returns this so config, setZImageCompress and setZImageResultListener can be chained.
     */
    fun config(configuration: ZPhotoConfiguration): ZPhotoHelp {
        this.configuration = configuration
        return this
    }

    fun setZImageCompress(compress: ZImageCompress?): ZPhotoHelp {
        this.imageCompress = compress
        return this
    }

    fun setZImageResultListener(listener: ZImageResultListener): ZPhotoHelp {
        this.resultListener = listener
        return this
    }

    /**
     * 打开相册
     */
    fun toPhoto(activity: Activity) {
        val selector = if (activity is FragmentActivity) PictureSelector.create(activity)
        else PictureSelector.create(activity as Context)
        openGallery(activity, selector)
    }

    fun toPhoto(fragment: Fragment) {
        // requireContext throws if the fragment is not attached.
        openGallery(fragment.requireContext(), PictureSelector.create(fragment))
    }

    /**
     * 打开相机
     */
    fun toCamera(activity: Activity) {
        startCamera(activity)
    }

    fun toCamera(fragment: Fragment) {
        startCamera(fragment)
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray,
        target: Any
    ) {
        // Other request codes are ignored, so the host can forward every permission result here;
        // target must be the Activity or Fragment that made the request.
        if (requestCode != REQUEST_CODE_CAMERA_PERMISSION) return
        // An empty result, as when the request is interrupted, counts as a denial; once granted,
        // startCamera runs again and now gets past its permission check.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            startCamera(target)
        } else {
            resultListener?.selectFailure()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, target: Any) {
        when (requestCode) {
            REQUEST_CODE_CAMERA -> {
                // The pending file is taken and cleared before any check, so a second delivery of
                // the same result finds null and reports failure.
                val file = cameraFile
                cameraFile = null
                if (resultCode != Activity.RESULT_OK) {
                    resultListener?.selectCancel()
                } else if (file == null || !file.exists() || file.length() == 0L) {
                    resultListener?.selectFailure()
                } else if (configuration.needCrop) {
                    // The shot becomes the crop source, and its result comes back later under
                    // REQUEST_CODE_CROP.
                    startCrop(target, file)
                } else {
                    onFileResult(target, file)
                }
            }
            REQUEST_CODE_CROP -> {
                val file = cropFile
                cropFile = null
                if (resultCode != Activity.RESULT_OK) {
                    resultListener?.selectCancel()
                } else if (file == null || !file.exists() || file.length() == 0L) {
                    resultListener?.selectFailure()
                } else {
                    onFileResult(target, file)
                }
            }
        }
    }

    /**
     * Drops the configuration, compressor and listener of the last request.
     */
    fun reset() {
        // A fresh ZPhotoConfiguration puts every option back to its default, authority included.
        configuration = ZPhotoConfiguration()
        imageCompress = null
        resultListener = null
        cameraFile = null
        cropFile = null
    }

    private fun openGallery(context: Context, selector: PictureSelector) {
        // One snapshot is used for the whole builder chain below.
        val config = configuration
        // PictureSelector takes one size limit for every file: with video on, the larger applies,
        // so the defaults 5 and 50 give 50 MB, passed as 50 * 1024 = 51200.
        val maxSizeMB = if (config.showVideo) maxOf(config.maxPicSize, config.maxVideoSize)
        else config.maxPicSize
        val model = selector
            .openGallery(if (config.showVideo) SelectMimeType.ofAll() else SelectMimeType.ofImage())
            .setImageEngine(imageEngine)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(config.maxPicSelect)
            .setMaxVideoSelectNum(config.maxVideoSelect)
            .isWithSelectVideoImage(config.allSelect)
            .isGif(config.showGif)
            .isDisplayCamera(config.showCamera)
            .setSelectMaxFileSize(maxSizeMB * 1024L)
        // When set, PictureSelector hands each picked picture to cropEngine before returning it.
        if (config.needCrop) model.setCropEngine(cropEngine)
        model.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                val list = ArrayList<ZPhotoDetail>()
                // A null result is still delivered as a success with an empty list.
                result?.forEach { list.add(it.toDetail()) }
                onSelected(context, list)
            }

            override fun onCancel() {
                resultListener?.selectCancel()
            }
        })
    }

    private fun startCamera(target: Any) {
        // Without a usable context it returns without calling the listener.
        val context = getContext(target) ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(Manifest.permission.CAMERA)
            // Only an Activity or a Fragment can ask; the answer returns through
            // onRequestPermissionsResult.
            when (target) {
                is Activity -> ActivityCompat.requestPermissions(
                    target, permissions, REQUEST_CODE_CAMERA_PERMISSION
                )
                is Fragment -> target.requestPermissions(permissions, REQUEST_CODE_CAMERA_PERMISSION)
            }
            return
        }
        // getPathForPath creates the folder and ends it with a slash; the millisecond timestamp
        // keeps names apart between shots.
        val file = File(ZFile.getPathForPath("/camera/"), "IMG_${System.currentTimeMillis()}.jpg")
        // The camera app writes into a content uri from FileProvider, and the grant flags let it
        // read and write that uri.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, getUri(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Stored before launching so the result can find it, and cleared again if nothing could be
        // launched.
        cameraFile = file
        if (!startForResult(target, intent, REQUEST_CODE_CAMERA)) {
            cameraFile = null
            resultListener?.selectFailure()
        }
    }

    private fun startCrop(target: Any, source: File) {
        val context = getContext(target) ?: return
        val file = File(ZFile.getPathForPath("/crop/"), "CROP_${System.currentTimeMillis()}.jpg")
        val intent = cropIntent(getUri(context, source), getUri(context, file))
        cropFile = file
        if (!startForResult(target, intent, REQUEST_CODE_CROP)) {
            cropFile = null
            resultListener?.selectFailure()
        }
    }

    private fun onFileResult(target: Any, file: File) {
        // A detached fragment has no context, so the Application from init is used instead.
        val context = getContext(target) ?: application ?: return
        // A camera or crop file is never a GIF or video and has no content uri; its size comes
        // from ZPhotoUtil.
        val detail = ZPhotoDetail(
            file.name,
            file.absolutePath,
            ZPhotoUtil.getDefaultFileSize(file.absolutePath),
            false,
            false,
            0,
            file.parent ?: "",
            file.lastModified(),
            null
        )
        onSelected(context, arrayListOf(detail))
    }

    private fun onSelected(context: Context, list: ArrayList<ZPhotoDetail>) {
        // With no listener the result is dropped and compression never runs.
        val listener = resultListener ?: return
        val compress = imageCompress
        // The compressor's callback delivers the compressed list in place of the original.
        if (configuration.needCompress && compress != null) {
            compress.start(context, list) { listener.selectSuccess(it) }
        } else {
            listener.selectSuccess(list)
        }
    }

    private fun startForResult(target: Any, intent: Intent, requestCode: Int): Boolean {
        return try {
            // Any other target type returns false without launching; only
            // ActivityNotFoundException is caught, so other failures propagate to the caller.
            when (target) {
                is Activity -> target.startActivityForResult(intent, requestCode)
                is Fragment -> target.startActivityForResult(intent, requestCode)
                else -> return false
            }
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    private fun getContext(target: Any): Context? = when (target) {
        is Activity -> target
        is Fragment -> target.context
        else -> null
    }

    /**
     * Throws unless the configuration's authority names a FileProvider the app declares whose
     * paths include the file.
     */
    private fun getUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, configuration.authority, file)

    /**
     * Shared by the camera crop and cropEngine; return-data false makes the crop screen write to
     * the output uri instead of returning a bitmap.
     */
    private fun cropIntent(source: Uri, output: Uri): Intent =
        Intent("com.android.camera.action.CROP")
            .setDataAndType(source, "image/*")
            .putExtra("crop", "true")
            .putExtra("scale", true)
            .putExtra("return-data", false)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .putExtra("outputFormat", "JPEG")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    private fun LocalMedia.toDetail(): ZPhotoDetail {
        // Prefers the cropped file when there is one, then realPath, then path, then an empty
        // string; e.g. an uncropped pick with realPath set uses realPath.
        val filePath = (if (isCut && !cutPath.isNullOrEmpty()) cutPath else realPath) ?: path ?: ""
        val file = File(filePath)
        // LocalMedia's size is divided by 1024 for ZPhotoDetail's KB field, and a size of 0 or
        // less is read from the file instead; a content path is also kept as a Uri.
        return ZPhotoDetail(
            fileName ?: file.name,
            filePath,
            if (size > 0) size / 1024.0 else ZPhotoUtil.getDefaultFileSize(filePath),
            PictureMimeType.isHasGif(mimeType),
            PictureMimeType.isHasVideo(mimeType),
            duration.toInt(),
            file.parent ?: "",
            dateAddedTime,
            path?.let { if (PictureMimeType.isContent(it)) Uri.parse(it) else null }
        )
    }

    /**
     * PictureSelector's thumbnails go through the loader given to init.
     */
    private val imageEngine = object : ImageEngine {
        // Every load goes to the same loadImg, with the size hints ignored and a null url passed
        // as an empty string.
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            imageLoaderListener.loadImg(imageView, url ?: "")
        }

        override fun loadImage(
            context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int
        ) {
            imageLoaderListener.loadImg(imageView, url ?: "")
        }

        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
            imageLoaderListener.loadImg(imageView, url ?: "")
        }

        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
            imageLoaderListener.loadImg(imageView, url ?: "")
        }

        // The loader has no request queue to pause.
        override fun pauseRequests(context: Context) {}

        override fun resumeRequests(context: Context) {}
    }

    /**
     * Crops a picked picture in the system's crop screen.
     */
    private val cropEngine = CropFileEngine { fragment, srcUri, destinationUri, _, requestCode ->
        fragment.startActivityForResult(cropIntent(srcUri, destinationUri), requestCode)
    }
}
