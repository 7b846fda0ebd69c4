/*
 * Turns a list of up to nine items into square ImageView children, three to a row. setImagesData
 * and setAdapter each rebuild every child through bindImages, so they can be called in either
 * order, and the adapter draws each item into its ImageView. onMeasure derives one cell size from
 * the offered width and sizes every child to it, and onLayout then places the children by index,
 * row by row.
 */
package com.syvedex.fc_temporary.widget.pic

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.syvedex.base.extend.dip2px
import com.syvedex.fc_bridge.pic.NineGridImageViewAdapter

/**
 * 九宫格图片：最多 9 张，每行 3 张，图片为正方形，由 adapter 负责显示
 */
class NineGridImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val columnCount = 3
    private val maxSize = 9
    private val gap = dip2px(5f)

    private var adapter: NineGridImageViewAdapter<Any?>? = null
    private var imagesData: List<Any?> = emptyList()
    private var itemImageClickListener: ((Context, ImageView, Int, List<Any?>) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: NineGridImageViewAdapter<*>) {
        this.adapter = adapter as NineGridImageViewAdapter<Any?>
        bindImages()
    }

    fun setItemImageClickListener(listener: (context: Context, imageView: ImageView, position: Int, list: List<Any?>) -> Unit) {
        itemImageClickListener = listener
    }

    fun setImagesData(list: List<*>?) {
        // Items past the ninth are dropped, and a null list empties the grid.
        imagesData = list?.take(maxSize) ?: emptyList()
        bindImages()
    }

    private fun bindImages() {
        // Children are rebuilt rather than reused, so child i always shows imagesData[i] and its
        // click reports index i together with the current list.
        removeAllViews()
        imagesData.forEachIndexed { index, item ->
            val imageView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setOnClickListener {
                    itemImageClickListener?.invoke(context, this, index, imagesData)
                }
            }
            addView(imageView)
            adapter?.onDisplayImage(context, imageView, item)
        }
        requestLayout()
    }

    /**
     * Width left after padding and the two gaps, split three ways and rounded down; e.g. width
     * 330, no padding and a gap of 10 give (330 - 20) / 3 = 103.
     */
    private fun itemSize(width: Int) = (width - paddingLeft - paddingRight - gap * (columnCount - 1)) / columnCount

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val size = itemSize(width).coerceAtLeast(0)
        // Rounds up: four children give (4 + 2) / 3 = 2 rows.
        val rows = (childCount + columnCount - 1) / columnCount
        val childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) getChildAt(i).measure(childSpec, childSpec)
        // With no children the grid takes no height, padding included; two rows of 103 with a gap
        // of 10 give 216 plus the vertical padding.
        val height = if (rows == 0) 0 else rows * size + (rows - 1) * gap + paddingTop + paddingBottom
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val size = itemSize(r - l)
        for (i in 0 until childCount) {
            val left = paddingLeft + (i % columnCount) * (size + gap)
            val top = paddingTop + (i / columnCount) * (size + gap)
            getChildAt(i).layout(left, top, left + size, top + size)
        }
    }
}
