/*
 * Adapts optional Kotlin lambdas to the XPopupCallback interface, so a caller supplies only the
 * popup lifecycle hooks it needs, and a hook left null does nothing.
 */
package com.syvedex.fc_temporary.content

import com.lxj.xpopup.interfaces.XPopupCallback

class T_PopCallback(
    private var onCreated: (() -> Unit)?=null,//弹出窗创建时执行
    private var beforeShow: (() -> Unit)?=null,//弹出窗显示之前执行
    private var onShow: (() -> Unit)?=null,//弹出窗显示执行
    private var onDismiss: (() -> Unit)?=null,//弹出窗消失执行
    private var onBackPressed: Boolean=false,//onBackPressed 的返回值
    ) :XPopupCallback {
    override fun onCreated() {
        onCreated?.invoke()
    }

    override fun beforeShow() {
        beforeShow?.invoke()
    }

    override fun onShow() {
        onShow?.invoke()
    }

    override fun onDismiss() {
        onDismiss?.invoke()
    }

    /**
     * Returns the fixed value given at construction, which is false by default.
     */
    override fun onBackPressed(): Boolean = onBackPressed
}
