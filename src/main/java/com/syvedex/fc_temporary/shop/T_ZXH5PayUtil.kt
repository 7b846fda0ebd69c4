/*
 * Hands an H5 page URL to the Alipay SDK for interception, then relays the returned page URL and a
 * success flag to the caller.
 */
package com.syvedex.fc_temporary.shop

import android.app.Activity
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.syvedex.base.util.sys.L

object T_ZXH5PayUtil {
    fun checkAliPayResult(
        url: String?,
        activity: Activity,
        returnBlock: (String) -> Unit,
        payResultBlock: (Boolean) -> Unit
    ): Boolean {
        val payTask = PayTask(activity)
        return payTask.payInterceptorWithUrl(url, true) {
            val returnUrl = it.returnUrl
            val resultCode = it.resultCode
            L.i("chromium", "支付宝支付结果：returnUrl--->$returnUrl resultCode--->$resultCode")
            if (!TextUtils.isEmpty(returnUrl)) {
                returnBlock.invoke(returnUrl)
            }
            // Success means resultCode is exactly "9000"; any other code yields false.
            payResultBlock.invoke(resultCode == "9000")
        }
    }
}
