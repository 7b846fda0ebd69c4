/*
 * Shows a privacy-agreement dialog whose body text has three tappable phrases and two buttons.
 * init finds the first position of each phrase inside the content string and attaches a
 * ClickableSpan over it. Two of the spans open T_WebActivity with a title and a page type, and the
 * third opens T_PermissionsActivity. All three share the same bold, underline-free baseColor look.
 * Both buttons pass the tapped view to dialogChildClickListener and then dismiss the dialog.
 * onStart makes the dialog non-cancelable, so back presses and outside touches do not close it.
 */
package com.syvedex.fc_temporary.dialog

import android.app.Dialog
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2pxF
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.set.T_PermissionsActivity
import com.syvedex.fc_temporary.view.web.T_WebActivity

/**
 * 描述：隐私协议弹窗
 */
class T_PrivacyDialog : BaseDialog<T_PrivacyDialog>() {



    /**
     * 布局id
     * @return Int
     */
    override fun getContentView() = R.layout.dialog_t_privacy


    /**
     * The style argument is ignored and COMMON_DIALOG is used; requireContext throws if the
     * fragment is not attached.
     */
    override fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog {
        return Dialog(requireContext(), COMMON_DIALOG)
    }

    /**
     * 初始化view
     * @param view View
     * @param savedInstanceState Bundle?
     */
    override fun init(view: View, savedInstanceState: Bundle?) {
        val yhxyTxt = R.string.t_str_login_str2.getStringById()
        val yszcTxt = R.string.t_str_login_str4.getStringById()
        val tt1Txt = R.string.t_str_privacy_tt1.getStringById()
        val contentTxt = R.string.t_str_privacy_content.getStringById()
        // Each index is the first occurrence of its phrase in contentTxt, and its span covers
        // [index, index + length). For example, a phrase of length 4 found at 10 spans characters
        // 10 to 13. Later repeats of the same phrase stay plain text.
        val yhxy = contentTxt.indexOf(yhxyTxt)
        val yszc = contentTxt.indexOf(yszcTxt)
        val tt1 = contentTxt.indexOf(tt1Txt)

        val span = SpannableString(contentTxt)
        //用户协议
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                L.i("${yhxyTxt}点击")
                T_WebActivity.jump(
                    view.context,
                    R.string.t_str_wfxy.getStringById(),
                    T_WebActivity.XY
                )
            }

            // Paint.set copies every attribute of the new Paint into ds. It therefore replaces the
            // link colour and underline that super just applied rather than adding to them.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.set(Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                    isUnderlineText = false
                    // The size here is converted from dip by dip2pxF, while the TextView's own
                    // size is set in sp below.
                    textSize = 14f.dip2pxF()
                    color = R.color.baseColor.getColorById()
                })
            }
        }, yhxy, yhxy + yhxyTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //隐私条款
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                L.i("${yszcTxt}点击")
                T_WebActivity.jump(
                    requireContext(),
                    R.string.t_str_yszc.getStringById(),
                    T_WebActivity.ZC
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.set(Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                    isUnderlineText = false
                    textSize = 14f.dip2pxF()
                    color = R.color.baseColor.getColorById()
                })
            }
        }, yszc, yszc + yszcTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //跳转权限介绍
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                L.i("${tt1Txt}点击")
                // Uses the nullable context, so the tap does nothing if the dialog is no longer
                // attached.
                context?.jumpActivity(T_PermissionsActivity::class.java)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.set(Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                    isUnderlineText = false
                    textSize = 14f.dip2pxF()
                    color = R.color.baseColor.getColorById()
                })
            }
        }, tt1, tt1 + tt1Txt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.dialog_privacy_contentTxt).run {
            // LinkMovementMethod routes taps to the ClickableSpans; without it the phrases would
            // render styled but do nothing when tapped.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = R.color.ripple_color.getColorById() //设置点击后的高亮颜色
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            text = span
        }
        requireView().findViewById<TextView>(R.id.dialog_privacy_cancelTxt)
            .click {
                // Both buttons call the same listener. The receiver tells them apart by the view
                // passed as the first argument, and the second argument is null.
                dialogChildClickListener?.invoke(it,null)
                dismiss()
            }
        requireView().findViewById<TextView>(R.id.dialog_privacy_downTxt)
            .click {
                dialogChildClickListener?.invoke(it,null)
                dismiss()
            }
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the Dialog exists by then. setCancelable(false) blocks
        // back presses and outside taps, leaving the two buttons to close the dialog.
        dialog?.setCancelable(false)
        // Showing and hiding use the bottom-to-top animation style.
        dialog?.window?.setWindowAnimations(R.style.T_Dialog_BottomToTopAnim)
    }

}
