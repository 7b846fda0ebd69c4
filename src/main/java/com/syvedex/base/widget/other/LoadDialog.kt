package com.syvedex.base.widget.other

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syvedex.base.R
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getStringById

/**
 * 加载中弹窗；title 为空时显示“加载中”文字
 */
class LoadDialog @JvmOverloads constructor(context: Context, private val title: String? = null) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val padding = dip2px(20f)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            minimumWidth = dip2px(120f)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = dip2px(8f).toFloat()
            }
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = if (title.isNullOrEmpty()) getStringById(R.string.loadding) else title
                setTextColor(Color.WHITE)
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(0, dip2px(10f), 0, 0)
            })
        }
        setContentView(content)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0.2f)
    }
}
