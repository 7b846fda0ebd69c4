package com.syvedex.base.http

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById

/**
 * 请求时的界面设置
 * [state] 1：刷新  2：加载更多
 */
class HttpLoader(
    val state: Int = 1,
    val showDialog: Boolean = true,
    val dialogTitle: String = getStringById(R.string.loadding),
    val dialogCancel: Boolean = true,
    val autoDismissDialog: Boolean = true
)
