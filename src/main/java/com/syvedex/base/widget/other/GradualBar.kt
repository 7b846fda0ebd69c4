package com.syvedex.base.widget.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.syvedex.base.R
import com.syvedex.base.extend.getColorById

/**
 * 渐变色进度条（下载进度）
 */
class GradualBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 进度，0..100
     */
    var barValue: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    private val startColor = Color.parseColor("#8FC2FF")
    private val endColor = getColorById(R.color.baseColor)

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, bgPaint)
        val barWidth = w * barValue / 100f
        if (barWidth <= 0f) return
        rect.right = paddingLeft + barWidth
        barPaint.shader = LinearGradient(
            rect.left, 0f, rect.right, 0f, startColor, endColor, Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(rect, radius, radius, barPaint)
    }
}
