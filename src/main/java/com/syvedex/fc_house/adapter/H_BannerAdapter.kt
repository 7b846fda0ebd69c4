/*
 * Gives a banner carousel one full-size ImageView per page. Each bind loads an H_BannerBean's res
 * into that view with the configured scale type and corner rounding.
 */
package com.syvedex.fc_house.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.fc_house.content.H_BannerBean

/**
 *  自定义的ImageHolder
 */
class H_BannerAdapter(
    private var scaleType: ImageView.ScaleType? = ImageView.ScaleType.CENTER_CROP,
    private var roundingRaius: Int = 0
) : BannerAdapter<H_BannerBean, H_BannerAdapter.BannerViewHolder>(null) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // 注意，必须设置为matchparent，这个图片容器才能填充整个布局
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        // A null scaleType leaves the ImageView's own default scale type in place.
        scaleType?.let {
            imageView.scaleType = it
        }
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: H_BannerBean, position: Int, size: Int) {
        // roundingRaius goes to ImageLoad unchanged on every bind. It defaults to 0 in the
        // constructor.
        ImageLoad.loadImage(holder.imageView,data.res,roundingRaius)
    }

    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
