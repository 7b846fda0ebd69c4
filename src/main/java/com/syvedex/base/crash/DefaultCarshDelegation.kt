/*
 * Default crash-screen behaviour built on ICarsh: restarting through CustomActivityOnCrash with
 * the stored config, showing the error log in a dialog that can copy or share it, and opening the
 * app settings page so data can be cleared. Each action reads the activity, config and errorLog
 * that ICarsh.onCreate filled in, so it relies on that having run first.
 */
package com.syvedex.base.crash

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.syvedex.base.R
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.copyStr
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.toAppSettingPage

open class DefaultCarshDelegation : ICarsh() {

    override fun restartApp() {
        // Both values are asserted non-null; onCreate finishes the screen when config is null, so
        // the buttons are only wired when a config exists.
        CustomActivityOnCrash.restartApplication(activity!!, config!!)
    }

    override fun showLogDialog() {

        // The message text is set to 10sp only after show(), since the message TextView is looked
        // up on the shown dialog; a null lookup leaves the size unchanged.
        AlertDialog.Builder(activity!!)
            .setTitle(R.string.error_dialog_title)
            .setMessage(errorLog).setPositiveButton(R.string.error_dialog_close, null)
            .setNegativeButton(R.string.copy) { dialog, which ->
                activity?.apply {
                    copyStr(this, errorLog)
                }
                showToast(R.string.copy_success)
            }.setNeutralButton(R.string.error_dialog_bug) { dialog, which ->

                shareBySystem()

            }.show().findViewById<TextView>(android.R.id.message)?.textSize =
            10f
    }

    override fun clearAppData() {
        // Only the confirm action does anything, opening the settings page through
        // toAppSettingPage; the cancel action is an empty lambda.
        SystemDialog(activity!!, false, false).showDialog2({
            activity?.apply {
                toAppSettingPage(this)
            }
        }, { },
            getStringById(R.string.error_clear_title),
            getStringById(R.string.error_clear_content),
            getStringById(R.string.error_clear_to),
            getStringById(R.string.cancel))
    }

    private fun shareBySystem() {
        //分享文本
        val textIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, errorLog)
        }.let {
            // The plain-text send is wrapped in a chooser, so the user picks the target app each
            // time.
            Intent.createChooser(
                it,
                getStringById(R.string.error_clear_title2)
            )
        }
        activity?.startActivity(textIntent)
    }
}
