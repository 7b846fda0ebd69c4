/*
 * Shows a non-cancelable result popup whose icon, title and tip are chosen by an integer type
 * passed in through newInstance, then closes itself on a six-second countdown or a button tap.
 * newInstance stores the type in the arguments, init reads it back, fills the views for that type
 * and starts the countdown. The countdown's finish and the button tap both go through click(),
 * which dismisses the dialog and then notifies dialogChildClickListener with two nulls. onStart
 * fixes the window width, and onDestroyView cancels the timer.
 */
package com.syvedex.fc_house.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.fc_house.R

class H_DownDialog : BaseDialog<H_DownDialog>() {
    /**
     * 预约检查
     * 保存编辑
     */
    private var type = TYPE_IN
    /**
     * Created and started in init and cancelled and cleared in onDestroyView; each tick writes the
     * remaining seconds into the button label.
     */
    private var timer: CountDownTimer? = null

    override fun getContentView(): Int = R.layout.dialog_h_down

    override fun init(view: View, savedInstanceState: Bundle?) {
        // Without arguments or without the key, the dialog falls back to TYPE_IN.
        arguments?.let {
            type = it.getInt(TYPE, TYPE_IN)
        }

        //倒计时提醒
        timer = object : CountDownTimer(6000L, 1000L) {
            // Integer division truncates, so a tick with 5999 ms left shows "我知道了(5s)".
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<SuperTextView>(R.id.dialog_down_btn)
                    .text = String.format("我知道了(%ds)", (millisUntilFinished / 1000))
            }

            // Routes the timeout through the same path as a button tap, so both dismiss and notify
            // the listener.
            override fun onFinish() {
                click()
            }
        }

        // A type outside the five constants matches no branch, so the views keep the layout's
        // defaults.
        when (type) {
            TYPE_IN -> {
                //带图标
                requireView().findViewById<ImageView>(R.id.dialog_down_pic).show()
                requireView().findViewById<ImageView>(R.id.dialog_down_pic)
                    .setImageResource(R.drawable.ic_h_in_o)
                //提示
                requireView().findViewById<TextView>(R.id.dialog_down_titleTxt).text = "签到成功"

                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt).text =
                    "正在为您跳转检查处理页面..."
                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt).show()
            }

            TYPE_CHECK_YY -> {
                //带图标
                requireView().findViewById<ImageView>(R.id.dialog_down_pic).show()
                requireView().findViewById<ImageView>(R.id.dialog_down_pic)
                    .setImageResource(R.drawable.ic_h_sub_s)
                //提示
                requireView().findViewById<TextView>(R.id.dialog_down_titleTxt).text = "提交成功"

                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt).text = "待客户确定！"
                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt)
                    .setTextColor(getColorById(R.color.black))
                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt).show()
            }

            TPYE_CHECK_SUBMIT -> {
                //带图标
                requireView().findViewById<ImageView>(R.id.dialog_down_pic).show()
                requireView().findViewById<ImageView>(R.id.dialog_down_pic)
                    .setImageResource(R.drawable.ic_h_sub_s)
                //提示
                requireView().findViewById<TextView>(R.id.dialog_down_titleTxt).text = "提交成功"

                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt).hidden()
            }
            TYPE_REPORT_SUBMIT -> {
                requireView().findViewById<ImageView>(R.id.dialog_down_pic).show()
                requireView().findViewById<ImageView>(R.id.dialog_down_pic)
                    .setImageResource(R.drawable.ic_h_sub_s)
                //提示
                requireView().findViewById<TextView>(R.id.dialog_down_titleTxt).text =
                    "提交成功，待客户确定！"
                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt).text =
                    "了解检查报告确认进度，请到报告板块查看"
                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt)
                    .setTextColor(getColorById(R.color.black))
                requireView().findViewById<TextView>(R.id.dialog_down_tipTxt).show()
            }
            // The only branch that hides the icon; the space view is shown in its place, and the
            // title turns bold and black.
            TYPE_REPORT_SUBMIT_AGAIN -> {
                val pic=requireView().findViewById<ImageView>(R.id.dialog_down_pic)
                pic.hidden()
                val space=requireView().findViewById<Space>(R.id.dialog_down_space)
                space.show()
                val title=requireView().findViewById<TextView>(R.id.dialog_down_titleTxt)
                title.apply {
                    text="提示"
                    setTextColor(getColorById(R.color.black))
                    typeface= Typeface.defaultFromStyle(Typeface.BOLD)

                }
                val tip= requireView().findViewById<TextView>(R.id.dialog_down_tipTxt)
                tip.apply {
                    // The "%s" format returns the text unchanged, and the "\n" splits it over two
                    // lines.
                    text=String.format("%s","检查报告业主已确认\n管家无法进行编辑")
                    setTextColor(getColorById(R.color._91919C))
                    show()
                }
            }
        }

        // A tap while the countdown is still running takes the same path as the timeout.
        requireView().findViewById<SuperTextView>(R.id.dialog_down_btn).click {
            click()
        }

        // Started only after the views are filled, so the first tick overwrites the button label
        // that this type's layout shows.
        timer?.start()
    }

    /**
     * All five known types dismiss the same way; for any other type nothing is dismissed, but the
     * listener is still called.
     */
    private fun click() {
        when (type) {
            TYPE_IN -> {
                dismiss()
            }
            TYPE_CHECK_YY -> {
                dismiss()
            }
            TPYE_CHECK_SUBMIT -> {
                dismiss()
            }
            TYPE_REPORT_SUBMIT -> {
                dismiss()
            }
            TYPE_REPORT_SUBMIT_AGAIN -> {
                dismiss()
            }
        }

        // The listener gets no view or data, only the signal that the dialog closed.
        dialogChildClickListener?.invoke(null, null)

    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps cannot close it, so only the button or the countdown ends
        // it.
        dialog?.setCancelable(false)
        // The width is 70% of what getWidthOrHeight(true) returns, truncated to an int: for 1080
        // it is 756. The height wraps the content.
        val width = (getWidthOrHeight(true) * 0.7f).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        const val TYPE_CHECK_YY = 1

        //提交报告
        const val TPYE_CHECK_SUBMIT = 2
        const val TYPE_REPORT_SUBMIT=3//检查管家提交，业主审核
        const val TYPE_REPORT_SUBMIT_AGAIN=4//检查业主审核，管家重复提交

        const val TYPE_IN = 0

        private const val TYPE = "type"

        /**
         * The type goes into the arguments under TYPE, which init reads with the same TYPE_IN
         * default.
         */
        fun newInstance(type: Int = TYPE_IN): H_DownDialog {
            val args = Bundle()
            args.putInt(TYPE, type)
            val fragment = H_DownDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Cancels the timer before the view goes away, so onTick no longer calls requireView on a
     * destroyed view.
     */
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }
}
