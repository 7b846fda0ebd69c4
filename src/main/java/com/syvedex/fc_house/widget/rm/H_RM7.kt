/*
 * Shows a signature image and its time inside a square picture frame sized from the display. Init
 * fills the time with the current date and sizes the frame. setData then either shows a stored
 * signature with its modifyTime or hides the whole view, while setSingnData shows a signature
 * loaded from a local file.
 */
package com.syvedex.fc_house.widget.rm

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.base.util.DateUtil
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_MonthInfoBean
import java.io.File

class H_RM7 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_h_rm7, this)
        initThis()
    }

    fun setData(bean: H_MonthInfoBean?) {

        // Only signFlag "2" counts as signed; a null bean or any other flag hides the view.
        if (bean != null && bean.signFlag == "2") {
            show()
            /**
             * 签名
             */
            findViewById<ShapeableImageView>(R.id.rm7_pic).apply {
                ImageLoad.loadImage(this, bean.sign)
            }
            findViewById<TextView>(R.id.rm7_timeTxt).apply {
                text = bean.modifyTime
            }
        } else {
            hidden()
        }


    }

    private fun initThis() {
        findViewById<TextView>(R.id.rm7_timeTxt).apply {
            text = DateUtil.getDate()
        }

        // The square side is the first value from getDdisplay() minus four default paddings, for
        // example 1080 - 4 × 30 = 960.
        val dp =
            (context.getDdisplay()[0] - R.dimen.default_padding.getDimenById() * 4).toInt()
        findViewById<FrameLayout>(R.id.rm7_picLayout).apply {
            layoutParams =
                LayoutParams(dp, dp)
        }

    }

    fun setSingnData(path: String) {
        this.show()
        // Skipping both caches makes Glide decode the file anew each time, so a signature
        // rewritten at the same path is not shown stale.
        Glide.with(context).load(File(path)).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ShapeableImageView>(R.id.rm7_pic))
    }
}
