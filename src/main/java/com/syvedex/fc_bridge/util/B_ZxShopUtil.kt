/*
 * Asks the user to confirm, then sends them to the shop app. If the app is installed, a call with
 * no goods id launches the app's splash activity and sends a broadcast with extras, while a call
 * with a goods id opens a deep-link URI. If the app is not installed, the code opens a store page
 * chosen by device manufacturer, or a web page in the browser for any other manufacturer. Any
 * exception thrown while launching is caught and shown to the user as a toast.
 */
package com.syvedex.fc_bridge.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.isAppInstalled
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpToOtherApp
import com.syvedex.base.extend.openBrowser
import com.syvedex.base.extend.showToast

object B_ZxShopUtil {

    private const val OPEN_ERROR = "打开失败：该应用未安装或该应用不是最新版本"
    private const val NO_ZX_SHOP_APP_MSG = "您即将前往示例商店APP，如未安装APP请根据提示操作"
    private const val FROM = "zxzx_fc"
    private const val ZX_SHOP_PACKAGE_NAME = "com.syvedex.shop"
    /**
     * The broadcast action is the package name plus a suffix, so it follows any change to
     * ZX_SHOP_PACKAGE_NAME.
     */
    private const val ZX_SHOP_ACTION_NAME = "${ZX_SHOP_PACKAGE_NAME}_smbr_action"

    fun topZxShopApp(context: Context, goodsId: String? = null) {
        // Only the first callback acts, so choosing cancel runs an empty block.
        SystemDialog(context).showDialog2(
            {
                jumpToZxShopApp(context, goodsId)
            },
            {

            }, NO_ZX_SHOP_APP_MSG, "打开", "取消"
        )
    }

    private fun jumpToZxShopApp(context: Context, goodsId: String?) {
        val shopApp = context.isAppInstalled(ZX_SHOP_PACKAGE_NAME)
        try {
            if (shopApp) {
                if (goodsId.isNull()) {
                    context.jumpToOtherApp(
                        ZX_SHOP_PACKAGE_NAME,
                        "com.syvedex.shop.view.start.SplashActivity"
                    )

                    // The broadcast is sent right after the launch call and sets only an action
                    // plus the showMain and from extras.
                    val intent = Intent()
                    intent.action = ZX_SHOP_ACTION_NAME
                    intent.putExtra("showMain", true)
                    intent.putExtra("from", FROM)
                    context.sendBroadcast(intent)
                } else {

                    // goodsId is inserted without URL encoding. With goodsId "A1", the URI ends in
                    // "info_page?from=zxzx_fc&supplierId=…&goodsId=A1".
                    val content =
                        "?from=$FROM&supplierId=26116&goodsId=$goodsId"

                    val launchUriString = "to_zx_shop://com.syvedex.shopping/info_page$content"
                    //根据上面组装的数据构建智能转发Uri
                    val uri = Uri.parse(launchUriString)
                    //跳转到App
                    val intent = Intent()
                    intent.data = uri
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an
                    // Activity, and starting an activity from a non-Activity context requires this
                    // flag.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            } else {
                // Build.MANUFACTURER is compared exactly and with case, so a value that differs
                // only in case falls through to the browser branch.
                if (Build.MANUFACTURER == "HUAWEI") {
                    val intent = Intent("com.huawei.appmarket.intent.action.AppDetail")
                    intent.setPackage("com.huawei.appmarket")
                    intent.putExtra("APP_PACKAGENAME", ZX_SHOP_PACKAGE_NAME)
                    context.startActivity(intent)
                } else if (Build.MANUFACTURER == "VIVO") {
                    val uri = Uri.parse("market://details?id=$ZX_SHOP_PACKAGE_NAME")
                    val intent =
                        Intent("android.intent.action.VIEW", uri)
                    intent.setPackage("com.bbk.appstore")
                    context.startActivity(intent)
                } else {
                    // Every other manufacturer gets a web download page opened through
                    // openBrowser.
                    val url =
                        "https://a.app.qq.com/o/" + "simple.jsp?pkgname=" + ZX_SHOP_PACKAGE_NAME
                    context.openBrowser(url)
                }
            }
        } catch (e: Exception) {
            if (isDebug()) {
                e.printStackTrace()
            }
            OPEN_ERROR.showToast()
        }

    }

}
