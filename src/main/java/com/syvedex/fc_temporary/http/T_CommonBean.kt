/*
 * Generic response envelope holding a success flag, a payload, an error detail and a message that
 * defaults to the network-error string resource.
 */
package com.syvedex.fc_temporary.http

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById
import java.io.Serializable

open class T_CommonBean<T>(
    var success: Boolean = false,
    var result: T? = null,
    var error: T_ErrorBean? = null,
    var message: String? = getStringById(R.string.netWorkError1)
) : Serializable
