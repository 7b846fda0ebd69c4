package com.syvedex.base.widget.basic

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * 可监听滚动距离的 NestedScrollView
 */
class MyNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var scrolling: ((y: Int) -> Unit)? = null

    /**
     * block gets the vertical scroll offset on every scroll.
     */
    fun setScrolling(block: (y: Int) -> Unit) {
        scrolling = block
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrolling?.invoke(t)
    }
}
