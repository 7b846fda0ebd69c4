/*
 * Adapts optional lambdas to XPopup's callback interface. Each lifecycle hook runs its lambda when
 * one was supplied and does nothing otherwise. onBackPressed returns a fixed flag, which is false
 * unless the constructor sets it.
 */
package com.syvedex.fc_house.content

import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * 弹窗回调
 * 设置默认值方便使用
 */
class H_PopCallback(
    private val onCreated: (() -> Unit)? = null,
    private val beforeShow: (() -> Unit)? = null,
    private val onShow: (() -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null,
    private val onBackPressed: Boolean = false
) : XPopupCallback {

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

    override fun onBackPressed(): Boolean = onBackPressed
}
