package com.syvedex.base.photo.zphoto

import java.io.Serializable

/**
 * 图片信息实体类
 */
@Deprecated("不再使用")
data class ImageDetail(
    var path: String = "",//图片路径
    var size: Double = 0.0,//文件大小
    var isGif: Boolean = false,//是否是gif
    var parentPath: String = ""//父目录
) : Serializable
