package com.syvedex.base.widget.basic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.R

/**
 * 列表分割线
 *
 * @param orientation LinearLayout.HORIZONTAL：行与行之间的横线；LinearLayout.VERTICAL：列与列之间的竖线
 * @param height 分割线粗细
 * @param color 分割线颜色
 */
class RecyclerViewDivider(
    context: Context,
    private val orientation: Int,
    @DimenRes height: Int,
    @ColorRes color: Int
) : RecyclerView.ItemDecoration() {

    private val dividerSize = context.resources.getDimensionPixelSize(height).coerceAtLeast(1)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ContextCompat.getColor(context, color)
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayout.VERTICAL) outRect.set(0, 0, dividerSize, 0)
        else outRect.set(0, 0, 0, dividerSize)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayout.VERTICAL) {
                val left = child.right + params.rightMargin
                c.drawRect(
                    left.toFloat(), child.top.toFloat(),
                    (left + dividerSize).toFloat(), child.bottom.toFloat(), paint
                )
            } else {
                val top = child.bottom + params.bottomMargin
                c.drawRect(
                    parent.paddingLeft.toFloat(), top.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), (top + dividerSize).toFloat(), paint
                )
            }
        }
    }

    companion object {
        /**
         * 细横线
         */
        fun getDefaultDivider(context: Context): RecyclerViewDivider =
            RecyclerViewDivider(
                context, LinearLayout.HORIZONTAL,
                R.dimen.bw_divider_height, R.color.bw_divider
            )

        /**
         * 粗的分隔带
         */
        fun getDefaultDivider2(context: Context): RecyclerViewDivider =
            RecyclerViewDivider(
                context, LinearLayout.HORIZONTAL,
                R.dimen.bw_divider2_height, R.color.bw_divider2
            )
    }
}
