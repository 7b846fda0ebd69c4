/*
 * Builds an about screen that shows the app name and version and wires each row to an action. The
 * rows open the app's system settings page, log a push registration ID in debug builds, open the
 * dialer, open a permissions screen on Android 6.0 and later, and open two web pages. The
 * account-cancel text starts a two-step confirmation, and only the second dialog calls the view
 * model's logoff. bindObserver waits on logoffSuccess to show a final non-cancelable dialog that
 * logs the user out and closes the screen.
 */
package com.syvedex.fc_temporary.view.set

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.jpush.android.api.JPushInterface
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getAppName
import com.syvedex.base.extend.getAppVersionName
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.show
import com.syvedex.base.extend.toAppSettingPage
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.web.T_WebActivity
import com.syvedex.fc_temporary.viewmodel.set.T_AboutViewModel

/**
 * @Title: T_AboutActivity
 * @PackageName com.syvedex.fc_temporary.view.set
 * @Description: 关于页
 */
class T_AboutActivity : T_BaseActivity<T_AboutViewModel>() {
    override fun getContentView(): Int {
        return R.layout.activity_t_about
    }

    override fun initView() {
        setBarTitle("关于")
        // The version name gets a "V" prefix, so "1.2.0" is shown as "V1.2.0".
        findViewById<TextView>(R.id.t_about_appNameTxt).text = getAppName()
        findViewById<TextView>(R.id.t_about_versionTxt).text =
            "V%s".format(getAppVersionName())

        findViewById<ConstraintLayout>(R.id.t_about_viersionLayout).click {
            toAppSettingPage()
        }

        findViewById<ConstraintLayout>(R.id.t_about_wechatLayout).click {
            // In a non-debug build this click does nothing.
            if (isDebug())
                L.e("Registration ID ---> ${JPushInterface.getRegistrationID(this@T_AboutActivity)}")
        }

        findViewById<ConstraintLayout>(R.id.t_about_phoneLayout).click {
            tel()
        }
        // Runtime permissions exist only from API 23 (M), so the permissions row and its divider
        // are shown and clickable only there and hidden on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<ConstraintLayout>(R.id.t_about_perLayout).show()
            findViewById<View>(R.id.t_about_perLine).show()
            findViewById<ConstraintLayout>(R.id.t_about_perLayout).click {
                jumpActivity(T_PermissionsActivity::class.java)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.t_about_perLayout).hidden()
            findViewById<View>(R.id.t_about_perLine).hidden()
        }
        findViewById<ConstraintLayout>(R.id.t_about_xyLayout).click {
            T_WebActivity.jump(this@T_AboutActivity, getStringById(R.string.t_str_wfxy), T_WebActivity.XY)
        }
        findViewById<ConstraintLayout>(R.id.t_about_zcLayout).click {
            T_WebActivity.jump(this, getStringById(R.string.t_str_yszc), T_WebActivity.ZC)
        }

        findViewById<TextView>(R.id.t_about_zxzh).click {
            // Tourists have nothing to do here
            if (!isTourist()) {
                // Confirming the first dialog opens showDialogAgain, and cancelling does nothing,
                // so one tap can never cancel the account.
                SystemDialog(this@T_AboutActivity).showDialog2(
                    { showDialogAgain() }, {},
                    "您确定要注销账号吗？",
                    "注销", "取消"
                )
            }
        }
    }

    /**
     * 打开拨号界面
     */
    private fun tel() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:4000000000")
        startActivity(intent)
    }

    fun showDialogAgain() {
        SystemDialog(this, false).showDialog2({
            // This is the only path to logoff(); if vm is null, confirming does nothing.
            vm?.logoff()
        }, {}, "再次提示", "账号注销后，该账号下的所有信息都会被清除！您确定要注销账号吗？", "注销", "取消")
    }

    override fun bindObserver() {
        // After logoff reports success, the single-button dialog is the only way forward: pressing
        // it clears the local login through T_UserUtil and then finishes this activity.
        vm?.logoffSuccess?.changeUI(this, {
            SystemDialog(this, cancelable = false).showDialog1({
                T_UserUtil.loginOut(this, true)
                finish()
            }, "您的账号已注销，感谢您使用示例应用，再见！", "再见")
        })
    }
}
