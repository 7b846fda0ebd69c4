package com.syvedex.base.util.sys

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 安装 APK
 */
object InstallAppUtil {

    fun install(context: Context, apk: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                FileProvider.getUriForFile(context, "${context.packageName}.FileProvider", apk)
            } catch (e: Exception) {
                L.e("install", e)
                Uri.fromFile(apk)
            }
        } else {
            Uri.fromFile(apk)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            L.e("install", e)
        }
    }
}
