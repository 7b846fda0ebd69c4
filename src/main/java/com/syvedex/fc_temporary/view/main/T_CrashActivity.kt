/*
 * Shows a crash screen for errors reported through CustomActivityOnCrash. onCreate reads the
 * library's config and the full error text from the launching intent, then wires three controls.
 * One restarts the app with that config, one opens a dialog with the error text, and one leads to
 * the app's system settings page. The text is kept in errorLog, so the dialog, its copy button and
 * the share action all use the same string.
 */
package com.syvedex.fc_temporary.view.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig

import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.copyStr
import com.syvedex.base.extend.setStatusBarTextColorByMIUI_EMUI
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.toAppSettingPage
import com.syvedex.fc_temporary.R

@Deprecated(message = "不再使用")
class T_CrashActivity : Activity() {
    /**
     * Filled from the launching intent in onCreate; the restart button hands it back to the
     * library.
     */
    private var config: CaocConfig? = null
    private var errorLog = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_t_crash)

        setStatusBarTextColorByMIUI_EMUI(this, true)

        config = CustomActivityOnCrash.getConfigFromIntent(intent)
        // The complete error description built by the library; it is shown, copied and shared
        // unchanged.
        errorLog = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)
        if (config == null) {
            finish()
        }
        //重启应用
        findViewById<Button>(R.id.crash_cq).click {
            CustomActivityOnCrash.restartApplication(this@T_CrashActivity, config!!)
        }
        //显示详细日志
        findViewById<Button>(R.id.crash_log).click {
            showLogDialog()
        }
        //引导去应用详情清空数据
        findViewById<TextView>(R.id.crash_clear).click {
            SystemDialog(
                this@T_CrashActivity, false, false
            ).showDialog2(
                { toAppSettingPage(this@T_CrashActivity) }, {},
                "清空App数据",
                "到应用详情清理数据，操作步骤：点击去清理 → 存储 → 删除数据，清空所有数据即可！",
                "去清理",
                "取消"
            )

        }
    }

    private fun showLogDialog() {
        // The dialog is built and shown in one chain. The message TextView is looked up only after
        // show(), because the dialog's views are created then. findViewById can return null, hence
        // the check before the text is shrunk to 10sp.
        val textView = AlertDialog.Builder(this).setTitle(R.string.error_dialog_title)
            .setMessage(errorLog).setPositiveButton(R.string.error_dialog_close, null)
            .setNegativeButton(R.string.copy) { _, _ ->
                copyStr(this@T_CrashActivity, errorLog)
                showToast(R.string.copy_success)
            }.setNeutralButton(R.string.error_dialog_bug) { _, _ -> shareBySystem() }.show()
            .findViewById<TextView>(android.R.id.message)
        if (null != textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
    }

    private fun shareBySystem() {
        // Sends the error text as plain text through the system chooser, so the user picks the
        // receiving app.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, errorLog)
        val chooser = Intent.createChooser(sendIntent, "This is a bug")
        startActivity(chooser)
    }
}
