/*
 * Shows a full-width share sheet that slides up from the bottom, offering WeChat, QQ, copy link
 * and cancel. newInstance turns title and content into strings with getTextValue and stores them,
 * with url and picBean, in the arguments. init reads these back into fields, falling back to
 * string resources or empty values, and wires each row. Each action row ends by dismissing the
 * dialog, and onStart sets the window's size, gravity and animation.
 */
package com.syvedex.fc_temporary.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.copyStr
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_SharePicBean
import com.syvedex.fc_temporary.util.T_ShareUtil

class T_ShareDialog : BaseDialog<T_ShareDialog>() {

    companion object {
        fun newInstance(
            title: Any,
            content: Any,
            url: String,
            picBean: T_SharePicBean
        ): T_ShareDialog {
            val dialog = T_ShareDialog()
            val bundle = Bundle()
            bundle.putString("title", getTextValue(title))
            bundle.putString("content", getTextValue(content))
            bundle.putString("url", url)
            bundle.putParcelable("picBean", picBean)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var titleStr: String = ""
    private var contentStr: String = ""
    private var url: String = ""
    private var picBean = T_SharePicBean()

    override fun getContentView(): Int = R.layout.dialog_t_share

    override fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog {
        return Dialog(context!!, COMMON_DIALOG)
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        // The fallback resources apply only when the key is absent or holds null, for example when
        // the dialog is built without newInstance.
        titleStr =
            arguments?.getString("title") ?: getTextValue(R.string.share_out_title)
        contentStr =
            arguments?.getString("content") ?: getTextValue(R.string.share_out_content)
        url = arguments?.getString("url") ?: ""
        picBean = arguments?.getParcelable("picBean") ?: T_SharePicBean()

        val wechatLayout = requireView().findViewById<LinearLayout>(R.id.t_dialog_common_share_wechatLayout)
        wechatLayout.click {
            // WeChat always shares the drawable resource picRes, even when picStr is set.
            T_ShareUtil.shareWechat(this.context, picBean.picRes, titleStr, contentStr, url)
            dismiss()
        }

        val qqLayout = requireView().findViewById<LinearLayout>(R.id.t_dialog_common_share_qqLayout)
        qqLayout.click {
            // QQ uses the picStr string when it is non-null and not judged empty by isNull.
            // Otherwise it falls back to picRes, as WeChat does.
            if (picBean.picStr == null || picBean.picStr!!.isNull()) {
                T_ShareUtil.shareQQ(this.context, picBean.picRes, titleStr, contentStr, url)
            } else {
                T_ShareUtil.shareQQ(this.context, picBean.picStr!!, titleStr, contentStr, url)
            }
            dismiss()
        }

        val copyLayout = requireView().findViewById<LinearLayout>(R.id.t_dialog_common_share_copyLayout)
        copyLayout.click {
            // Without a context nothing is copied, but the success toast and dismiss still run.
            this.context?.let { copyStr(it, url) }
            showToast(R.string.copy_success)
            dismiss()
        }

        val cancelTxt = requireView().findViewById<TextView>(R.id.t_dialog_common_share_cancelTxt)
        cancelTxt.click {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        // Stretches the window to full width at content height, anchors it to the bottom and gives
        // it the bottom-to-top animation style.
        dialogWindow?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.T_Dialog_BottomToTopAnim)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun childUserFatherStart(): Boolean = false
}
