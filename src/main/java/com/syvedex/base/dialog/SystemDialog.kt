package com.syvedex.base.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.syvedex.base.extend.appVersionName

/**
 * 系统风格的提示框
 * [cancelable]/[isCancel]：返回键可取消  [canceledOnTouchOutside]/[isOutCancel]：点击外部可取消
 * [needVersionCode]：标题中显示版本号
 */
class SystemDialog(
    private val context: Context,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = cancelable,
    isCancel: Boolean = cancelable,
    isOutCancel: Boolean = canceledOnTouchOutside && isCancel,
    private val needVersionCode: Boolean = true
) {
    private val dialogCancelable = isCancel
    private val dialogOutCancel = isOutCancel

    private fun builder(title: String?, content: String?): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)
        val dialogTitle = title ?: if (needVersionCode) {
            "提示" + (try {
                " V${context.appVersionName}"
            } catch (e: Exception) {
                ""
            })
        } else "提示"
        builder.setTitle(dialogTitle)
        if (content != null) builder.setMessage(content)
        return builder
    }

    private fun show(builder: AlertDialog.Builder) {
        val dialog = builder.create()
        dialog.setCancelable(dialogCancelable)
        dialog.setCanceledOnTouchOutside(dialogOutCancel)
        dialog.show()
    }

    /**
     * 一个按钮：提示内容 + 按钮
     */
    fun showDialog1(rightClickListener: () -> Unit, dialogTitle: String, tipBtnTxt: String) {
        show(builder(null, dialogTitle).setPositiveButton(tipBtnTxt) { _, _ -> rightClickListener() })
    }

    /**
     * 一个按钮：标题 + 内容 + 按钮
     */
    fun showDialog1(rightClickListener: () -> Unit, dialogTitle: String, content: String, tipBtnTxt: String) {
        show(builder(dialogTitle, content).setPositiveButton(tipBtnTxt) { _, _ -> rightClickListener() })
    }

    /**
     * 两个按钮：提示内容 + 左按钮 + 右按钮
     */
    fun showDialog2(
        leftClickListener: () -> Unit,
        rightClickListener: () -> Unit,
        dialogTitle: String,
        leftBtnTxt: String,
        rightBtnTxt: String
    ) {
        show(
            builder(null, dialogTitle)
                .setNegativeButton(leftBtnTxt) { _, _ -> leftClickListener() }
                .setPositiveButton(rightBtnTxt) { _, _ -> rightClickListener() }
        )
    }

    /**
     * 两个按钮：标题 + 内容 + 左按钮 + 右按钮
     */
    fun showDialog2(
        leftClickListener: () -> Unit,
        rightClickListener: () -> Unit,
        dialogTitle: String,
        content: String,
        leftBtnTxt: String,
        rightBtnTxt: String
    ) {
        show(
            builder(dialogTitle, content)
                .setNegativeButton(leftBtnTxt) { _, _ -> leftClickListener() }
                .setPositiveButton(rightBtnTxt) { _, _ -> rightClickListener() }
        )
    }

    /**
     * 三个按钮
     */
    fun showDialog3(
        toDo2: () -> Unit,
        toLogin: () -> Unit,
        toNew: () -> Unit,
        content: String,
        btn1: String,
        btn2: String,
        btn3: String
    ) {
        show(
            builder(null, content)
                .setPositiveButton(btn1) { _, _ -> toDo2() }
                .setNegativeButton(btn2) { _, _ -> toLogin() }
                .setNeutralButton(btn3) { _, _ -> toNew() }
        )
    }
}
