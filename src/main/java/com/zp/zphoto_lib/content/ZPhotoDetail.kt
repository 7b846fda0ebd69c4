package com.zp.zphoto_lib.content

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 选中的图片/视频信息
 */
@Parcelize
data class ZPhotoDetail(
    var name: String = "",//文件名
    var path: String = "",//文件路径
    var size: Double = 0.0,//文件大小，KB
    var isGif: Boolean = false,//是否是gif
    var isVideo: Boolean = false,//是否是视频
    var duration: Int = 0,//视频时长，毫秒
    var parentPath: String = "",//父目录
    var date: Long = 0L,//添加时间
    var uri: Uri? = null//Android Q 以上使用的 uri
) : Parcelable
