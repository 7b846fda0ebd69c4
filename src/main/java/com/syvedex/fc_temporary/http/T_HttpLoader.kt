package com.syvedex.fc_temporary.http

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById

/**
 * 单个请求的加载框设置
 * state：请求失败时随 NetErrorRespBean 回传的状态码
 */
class T_HttpLoader(
    var state: Int = 1,
    var showDialog: Boolean = true,
    var showLoadType: Int = 1,
    var showRequestLog: Boolean = true,
    var showResponseLog: Boolean = true,
    var isShowToast: Boolean = true,
    var autoDismissDialog: Boolean = true,
    var dialogTitle: String = getStringById(R.string.loadding),
    var dialogCancel: Boolean = true
)
