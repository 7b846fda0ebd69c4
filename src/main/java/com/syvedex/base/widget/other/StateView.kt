package com.syvedex.base.widget.other

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.syvedex.base.R
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getColorById

/**
 * 空数据 / 网络错误的状态页：图片、说明文字和“重新加载”按钮
 * (see the StateView.empty / error / errorAuto helpers)
 */
class StateView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val statePic = ImageView(context)
    private val stateTxt = TextView(context)
    private val refreshBtn = TextView(context)

    private var refreshBtnClick: (() -> Unit)? = null

    /**
     * 是否显示刷新按钮
     */
    @set:JvmName("changeStateShowRefreshBtn")
    var stateShowRefreshBtn: Boolean = true
        set(value) {
            field = value
            refreshBtn.visibility = if (value) VISIBLE else GONE
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = dip2px(20f)
        setPadding(padding, padding, padding, padding)

        addView(statePic, LayoutParams(dip2px(160f), dip2px(120f)))
        statePic.scaleType = ImageView.ScaleType.FIT_CENTER
        statePic.setImageResource(R.drawable.ic_empty4)

        stateTxt.setTextColor(Color.parseColor("#91919C"))
        stateTxt.textSize = 14f
        stateTxt.gravity = Gravity.CENTER
        addView(stateTxt, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip2px(12f)
        })

        refreshBtn.text = "重新加载"
        refreshBtn.setTextColor(getColorById(R.color.white))
        refreshBtn.textSize = 14f
        refreshBtn.gravity = Gravity.CENTER
        refreshBtn.setPadding(dip2px(24f), dip2px(8f), dip2px(24f), dip2px(8f))
        refreshBtn.background = GradientDrawable().apply {
            setColor(getColorById(R.color.baseColor))
            cornerRadius = dip2px(18f).toFloat()
        }
        addView(refreshBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip2px(16f)
        })
        refreshBtn.click { refreshBtnClick?.invoke() }
    }

    fun setStatePicRes(@DrawableRes res: Int) {
        statePic.setImageResource(res)
    }

    fun setStateContent(content: String) {
        stateTxt.text = content
    }

    fun setStateShowRefreshBtn(show: Boolean) {
        stateShowRefreshBtn = show
    }

    fun setRefreshBtnClick(block: () -> Unit) {
        refreshBtnClick = block
    }
}
