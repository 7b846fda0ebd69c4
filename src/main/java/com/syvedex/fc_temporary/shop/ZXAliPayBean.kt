/*
 * Holds the string fields of an Alipay pay response; every field defaults to empty, and the class
 * can be passed as either Parcelable or Serializable.
 */
package com.syvedex.fc_temporary.shop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class ZXAliPayBean(var sign: String="",
                        var payOrderId: String="",
                        var retCode: String="",
                        var retMsg: String="",
                        var resCode: String="",
                        var prepayId: String="",
                        var payParams: String="",
                        var payUrl: String="") : Serializable, Parcelable
