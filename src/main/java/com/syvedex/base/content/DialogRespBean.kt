package com.syvedex.base.content

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById

/**
 * 加载框的参数
 * [loadingText] 不为空时代替 [title]；[isOnlyOnce] 已有加载框时不再重复显示
 */
class DialogRespBean(
    title: String? = getStringById(R.string.loadding),
    cancelable: Boolean = true,
    loadingText: String? = null,
    val isOnlyOnce: Boolean = true
) {
    val title: String? = loadingText ?: title
    val isCancelable: Boolean = cancelable
}
