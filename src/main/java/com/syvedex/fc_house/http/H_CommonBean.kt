/*
 * Generic response envelope: a success flag, a typed result, an optional error, and a message that
 * defaults to a localized network-error string.
 */
package com.syvedex.fc_house.http

import com.syvedex.base.R
import com.syvedex.base.extend.getStringById
import java.io.Serializable

open class H_CommonBean<T>(
    var success: Boolean = false,
    var result: T? = null,
    var error: H_ErrorBean? = null,
    var message: String? = getStringById(R.string.netWorkError1))
    :Serializable
