/*
 * Has the same response shape as the Alipay bean but without payUrl, and payParams is a nested
 * ZXWechatPayParams object that stays null unless supplied; Parcelize generates the Parcelable
 * code.
 */
package com.syvedex.fc_temporary.shop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class ZXWechatPayBean(var sign: String="",
                           var payOrderId: String="",
                           var retCode: String="",
                           var retMsg: String="",
                           var resCode: String="",
                           var prepayId: String="",
                           var payParams: ZXWechatPayParams? = null) : Serializable, Parcelable
