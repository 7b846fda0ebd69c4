/*
 * A compound view that inflates a layout holding one TextView and exposes setters for that text
 * and its color.
 */
package com.syvedex.fc_temporary.widget.task

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.skinTextColor
import com.syvedex.fc_temporary.R

/**
 * 任务  ·  点view
 *
 * @param context      context
 * @param attrs        attrs
 * @param defStyleAttr defStyleAttr
 */
class T_TaskDianView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameTxt: TextView

    init {
        // Inflation attaches the layout to this LinearLayout, so the TextView can only be looked
        // up afterwards.
        inflate(context, R.layout.layout_t_task_dian, this)
        nameTxt = findViewById(R.id.t_task_dian_nameTxt)
    }

    fun setText(text: Any?) {
        // Takes any value and hands getTextValue a fallback error message for when that value
        // gives no usable text.
        nameTxt.text = text.getTextValue("数据错误或其他异常，请联系管理员！")
    }

    fun setTextColor(color: Int) {
        nameTxt.skinTextColor(color)
    }
}
