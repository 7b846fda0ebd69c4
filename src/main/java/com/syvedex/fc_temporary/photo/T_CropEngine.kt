/*
 * Implements the picture library's CropFileEngine by starting whatever activity answers the CROP
 * action on the source image. The cropped image is written to destinationUri rather than returned
 * as data. The read and write grant flags let that activity open both URIs.
 */
package com.syvedex.fc_temporary.photo

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine

/**
 *@Description PictureSelector 裁剪引擎：交给系统裁剪页，结果写入 destinationUri
 */
class T_CropEngine : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(srcUri, "image/*")
            .putExtra("crop", "true")
            .putExtra("scale", true)
            .putExtra("return-data", false)
            .putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
            .putExtra("outputFormat", "JPEG")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // The result returns to the fragment's onActivityResult under the caller's requestCode.
        fragment.startActivityForResult(intent, requestCode)
    }
}
