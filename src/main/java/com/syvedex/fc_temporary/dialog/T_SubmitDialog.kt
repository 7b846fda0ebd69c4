/*
 * Shows a confirmation dialog after a submit action, with a button whose label counts down for six
 * seconds before the dialog closes itself. Tapping the button and the timer finishing both go
 * through click(), which notifies the dialog child-click listener and then dismisses. onStart
 * makes the dialog non-cancelable and sets its width, and onDestroyView stops the timer.
 */
package com.syvedex.fc_temporary.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import com.coorchice.library.SuperTextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.fc_temporary.R

/*  =======================================================================================
 * @说明               ：  提交后的提示弹窗，倒计时结束自动关闭
 * =======================================================================================
 */
class T_SubmitDialog : BaseDialog<T_SubmitDialog>() {

    override fun getContentView() = R.layout.dialog_t_submit

    override fun init(view: View, savedInstanceState: Bundle?) {

        // Runs for 6000 ms and ticks every 1000 ms. The label shows whole seconds left by integer
        // division, so 4980 ms remaining reads as 4s.
        timer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<SuperTextView>(R.id.dialog_s_btn)
                    .text = String.format("我知道了(%ds)", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // Auto-close takes the same path as a tap, so the listener is notified either way.
                click()
            }
        }
        timer?.start()

        requireView().findViewById<SuperTextView>(R.id.dialog_s_btn).click { click() }
    }


    /**
     * Kept as a field so onDestroyView can cancel it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Invokes the listener with two nulls before dismissing.
     */
    private fun click() {
        getDialogChildClickListener()?.invoke(null, null)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches do not close the dialog; only the button or the timer
        // does.
        dialog?.setCancelable(false)
        // Takes 70% of getWidthOrHeight(true). For example, 1080 gives 756, and the height wraps
        // its content.
        val w = (getWidthOrHeight(true) * 0.7f).toInt()
        dialog?.window?.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        // Cancelling before the view is destroyed stops onTick from calling requireView(), which
        // throws once the view is gone.
        timer?.cancel()
        timer = null

        super.onDestroyView()
    }
}
