/*
 * Confirmation dialog with a text field and two buttons: cancel just closes it, while confirm
 * reads the entered text, shows a toast and stays open when checkTxtTrue rejects it, and otherwise
 * hands the text to dialogChildClickListener before closing.
 */
package com.syvedex.fc_temporary.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.coorchice.library.SuperTextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.checkTxtTrue
import com.syvedex.base.extend.click
import com.syvedex.base.extend.showToast
import com.syvedex.fc_temporary.R

/*=============================================Alarm Confirm 对话框=============================================*/
class T_ACDialog:BaseDialog<T_ACDialog>() {



    override fun getContentView(): Int = R.layout.dialog_t_alarma_confirm

    /**
     * A tap outside the dialog does not close it, so the user answers with the buttons.
     */
    override fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog = Dialog(context!!, COMMON_DIALOG).apply { setCanceledOnTouchOutside(false) }

    override fun init(view: View, savedInstanceState: Bundle?) {

        //点击取消对话框
        getView()!!.findViewById<SuperTextView>(R.id.dialog_ac_cancelBtn).click { dismiss() }

        //校验输入内容后提交
        getView()!!.findViewById<SuperTextView>(R.id.dialog_ac_downBtn).click {
            val pwdTxt= getView()!!.findViewById<EditText>(R.id.dialog_ac_edit).text.toString()
            // Rejected input returns early, so the listener never receives it.
            if (!pwdTxt.checkTxtTrue()) {
                showToast(R.string.msg_error)
                return@click
            }

            //传递输入的数据给请求方
            dialogChildClickListener?.invoke(it, pwdTxt)
            // Dismiss comes after the listener call, so the listener runs while the dialog is
            // still showing.
            dismiss()
        }
    }



}
