package com.syvedex.fc_temporary.photo

import com.syvedex.base.photo.zphoto.PhotoImageCompress

/**
 *description ：图片压缩引擎
 */
class T_ImageCompress: PhotoImageCompress() {
    /**
     * 定制压缩输出size
     */
    override val size: Int
        get() = 1024
}
