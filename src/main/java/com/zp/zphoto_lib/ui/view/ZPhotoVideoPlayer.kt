package com.zp.zphoto_lib.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

/**
 * 视频预览播放器（JZVD）
 */
class ZPhotoVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JzvdStd(context, attrs) {

    var videoPath: String = ""
    var videoUri: Uri? = null

    /**
     * How the picture fills the player; its low 16 bits are JZVD's display type
     * (Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_*, 1 = fill the parent).
     */
    var size_type: Int = Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER

    fun setSizeType(sizeType: Int) {
        size_type = sizeType
    }

    /**
     * Plays the file path, or the uri when there is no path.
     */
    fun play() {
        val url = if (videoPath.isNotEmpty()) videoPath else videoUri?.toString() ?: return
        Jzvd.setVideoImageDisplayType(size_type and 0xFFFF)
        setUp(url, "", SCREEN_NORMAL)
        startVideo()
    }
}
