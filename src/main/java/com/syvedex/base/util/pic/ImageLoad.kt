package com.syvedex.base.util.pic

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载（Glide）
 */
object ImageLoad {

    /**
     * @param source 网络地址或本地路径（String）、File、Uri、图片资源id（Int）
     * @param radius 圆角，dp；0 为直角
     * @param placeholderRes 加载中的图片，0 为无
     * @param errorRes 加载失败的图片，0 为无
     */
    fun loadImage(
        imageView: ImageView,
        source: Any?,
        radius: Int = 0,
        placeholderRes: Int = 0,
        errorRes: Int = 0
    ) {
        var options = RequestOptions()
        if (placeholderRes != 0) options = options.placeholder(placeholderRes)
        if (errorRes != 0) options = options.error(errorRes)
        if (radius > 0) {
            val px = (radius * imageView.resources.displayMetrics.density + 0.5f).toInt()
            options = options.transform(CenterCrop(), RoundedCorners(px))
        }
        Glide.with(imageView).load(source).apply(options).into(imageView)
    }
}
