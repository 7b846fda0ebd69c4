package com.syvedex.base.widget.basic

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 可监听滚动位置的 WebView
 */
class MyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var webViewScrollListener: ((top: Int) -> Unit)? = null

    /**
     * block gets the page's vertical scroll offset on every scroll; 0 means the top.
     */
    fun setWebViewScrollListener(block: (top: Int) -> Unit) {
        webViewScrollListener = block
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        webViewScrollListener?.invoke(t)
    }
}
