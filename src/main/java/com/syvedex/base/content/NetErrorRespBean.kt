package com.syvedex.base.content

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById

/**
 * 请求失败的信息
 * [state] 1：首次加载失败  2：加载更多失败
 */
class NetErrorRespBean(val state: Int = 1, msg: String? = getStringById(R.string.netWorkError1)) {
    val message: String? = msg
}
