/*
 * Shows a non-cancelable popup that closes itself after a five-second countdown, showing the
 * seconds left. The info button notifies dialogChildClickListener and leaves the dialog open. The
 * close icon and the timeout both dismiss and then notify. The overridden dismiss cancels and
 * clears the timer.
 */
package com.syvedex.fc_house.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.fc_house.R

class H_FireDialog : BaseDialog<H_FireDialog>() {
    private var timer: CountDownTimer? = null

    override fun getContentView(): Int = R.layout.dialog_h_fire

    override fun init(view: View, savedInstanceState: Bundle?) {
        initTimer()

        requireView().findViewById<TextView>(R.id.dialog_fireInfoBtn).click {
            dialogChildClickListener?.invoke(null, null)
        }

        // Dismisses first, so the overridden dismiss stops the countdown before the listener runs.
        requireView().findViewById<ImageView>(R.id.dialog_fireClosePic).click {
            dismiss()

            dialogChildClickListener?.invoke(null, null)

        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    private fun initTimer() {
        timer =
            object : CountDownTimer(5000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val millis = millisUntilFinished / 1000
                    // At zero it calls onFinish directly. The dismiss inside it cancels this same
                    // timer, so the scheduled onFinish does not run a second time.
                    if (millis <= 0) {
                        timer?.onFinish()
                        return
                    } else {
                        requireView().findViewById<TextView>(R.id.dialog_fire5sTxt).text =
                            String.format("%ds 后自动关闭", millis.toInt())
                    }
                }

                override fun onFinish() {
                    dismiss()

                    dialogChildClickListener?.invoke(null, null)
                }

            }.start()

    }


    /**
     * Every close path comes through here, so the countdown stops however the dialog is closed.
     */
    override fun dismiss() {
        super.dismiss()

        timer?.cancel()
        timer = null
    }

}
