/*
 * Supplies the image pages of a banner: each page is a full-size ImageView made in code, and each
 * bind loads the bean's res into it through ImageLoad with the corner radius chosen at
 * construction.
 */
package com.syvedex.fc_temporary.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.fc_temporary.content.T_BannerBean

class T_BannerAdapter: BannerAdapter<T_BannerBean, T_BannerAdapter.BannerViewHolder> {

    //默认图片的ScaleType缩放方式
    private var newScaleType: ImageView.ScaleType? = ImageView.ScaleType.CENTER_CROP
    //是否圆角 以及圆角角度
    private var newRoundingRaius = 0

    /**
     * scaleType 图片的ScaleType缩放方式
     * roundingRaius 是否圆角 以及圆角角度
     */
    constructor(scaleType: ImageView.ScaleType? = ImageView.ScaleType.CENTER_CROP, roundingRaius: Int = 0) : super(null) {
        // Both settings are fixed here for the adapter's life, and the base class gets null
        // instead of a starting data list.
        this.newScaleType = scaleType
        this.newRoundingRaius = roundingRaius
    }

    //创建ViewHolder
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A null scale type leaves the ImageView on its own default rather than CENTER_CROP.
            newScaleType?.let { scaleType = it }
        })
    }

    /**
     * Every page is loaded the same way with the stored radius, which is 0 unless the constructor
     * got another value.
     */
    override fun onBindView(holder: BannerViewHolder, data: T_BannerBean, position: Int, size: Int) {
        holder.imageView.apply {
            ImageLoad.loadImage(this, data.res, newRoundingRaius)
        }
    }

    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
