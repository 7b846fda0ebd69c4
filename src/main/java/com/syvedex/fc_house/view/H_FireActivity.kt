/*
 * Shows a transparent popup for a pushed fire alarm. It is opened through toFire from whichever
 * activity is on top, with the push JSON passed as the "pushValue" extra. The popup closes itself
 * after a six-second countdown, and the close icon also closes it. The detail button parses the
 * JSON, builds an H5 alarm-detail URL, opens it in the web activity and then closes the popup.
 * Back is ignored, so only these paths close it, and finish stops the timer and plays a slide-out
 * animation.
 */
package com.syvedex.fc_house.view

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import com.google.gson.reflect.TypeToken
import com.syvedex.base.common.appManager
import com.syvedex.base.extend.click
import com.syvedex.base.extend.encode
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_Content
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_MPBEmpBean
import com.syvedex.fc_house.http.H_URL

class H_FireActivity : H_BaseActivity<H_FireActivity.H_FireViewModel>() {

    /**
     * Defaults to an empty JSON object so parsing has input even when no extra was passed.
     */
    private var pushValue = "{}"


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the transparent style applies to the window.
        setTheme(R.style.H_Activity_Transparent)
        super.onCreate(savedInstanceState)
    }

    override fun getContentView(): Int = R.layout.activity_h_fire

    override val barState: Boolean get() = false


    override fun initView() {
        pushValue = intent.getStringExtra("pushValue") ?: "{}"
        L.i("H_FireActivity.pushValue（火警弹框） --->>> $pushValue")
        findViewById<ImageView>(R.id.fireClosePic).click {
            this@H_FireActivity.finish()
        }
        findViewById<TextView>(R.id.fireInfoBtn).click {
            // Gson parses the push JSON at click time, so malformed JSON fails only when the
            // button is pressed.
            val bean = getDefaultGson.fromJson<H_MPBEmpBean>(
                pushValue,
                (object : TypeToken<H_MPBEmpBean>() {}.type)
            )
            // The URL takes the form <H5_URL>/AlarmDetail?alarmId=<id>&status=<encoded
            // text>&eqName=<encoded name>&orgType=0, with the free-text values passed through
            // encode.
            var url = H_URL.H5_URL + "/AlarmDetail?alarmId=" + bean.id
            url += "&status=" + "火警".encode()
            url += "&eqName=" + bean.equipmentName.encode()
            url += "&orgType=0"
            jumpByARouter(
                "/house/H_WebActivity",
                B_Content.getHWebPageMap("火警详情", url, false)
            )
            this@H_FireActivity.finish()
        }
        initTimer()
    }


    // 返回键不关闭弹框
    override fun onBackPressed() {
    }

    override fun finish() {
        // Cancelling the timer first stops a later onFinish from calling finish a second time.
        timer?.cancel()
        super.finish()
        // Called after super.finish, so the closing uses no enter animation and a
        // slide-out-to-bottom exit.
        overridePendingTransition(
            0,
            R.anim.pickerview_slide_out_bottom
        )
    }


    override fun bindObserver() {

    }

    /**************************************************init*****************************************/
    private var timer: CountDownTimer? = null

    private fun initTimer() {
        // The timer runs 6000 ms with a tick every 1000 ms. The first tick arrives with just under
        // 6000 ms left, so integer division shows "5s".
        timer = object : CountDownTimer(1000 * 6, 1000) {
            override fun onTick(millisUntil: Long) {
                // Less than 1000 ms left gives 0, so the popup closes at once instead of showing
                // "0s".
                if (millisUntil / 1000 <= 0) {
                    timer?.onFinish()
                } else {
                    findViewById<TextView>(R.id.fire5sTxt).text =
                        "%ds 后自动关闭".format((millisUntil / 1000).toInt())
                }
            }

            override fun onFinish() {
                this@H_FireActivity.finish()
            }
        }
        timer?.start()
    }


    /**************************************************vm子类*****************************************/
    class H_FireViewModel : H_ViewModel() {

    }


    /**************************************************跳转静态方法*****************************************/
    companion object {
        fun toFire(pushValue: String = "{}") {
            // If no activity is on top, nothing is started.
            val activity = appManager.topActivity
            val argMap = ArrayMap<String, Any>()
            argMap["pushValue"] = pushValue
            activity?.let {
                it.jumpActivity(
                    H_FireActivity::class.java,
                    argMap
                )
                // The slide-in animation applies only to the entering popup, and the activity
                // beneath keeps no exit animation.
                it.overridePendingTransition(R.anim.anim_activity_in, 0)
            }
        }
    }


}
