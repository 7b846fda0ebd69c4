/*
 * A header for push-notification settings that shows the all-push switch, a do-not-disturb switch
 * and its time-range row, and hands user actions to the host through allPushSwitchClick,
 * noTipClick and notTimeClick. The host fills it from a T_PushSetBean with setTPushValue, updates
 * the range with setTime, and calls setSystemMsgState to lock the controls while system
 * notifications are off. When the host's save fails, the two Failed methods flip the matching
 * switch back, because the switch has already toggled by the time the callback runs.
 */
package com.syvedex.fc_temporary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvedex.base.extend.click
import com.syvedex.base.extend.openPushSettingPage
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_PushSetBean

/**
 * description:    消息推送设置头部view
 */
class T_PushSetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var closeLayout: ConstraintLayout? = null
    private var closeTxt: TextView? = null
    private var allSwitch: Switch? = null
    private var timeTxt: TextView? = null
    private var timeTipTxt: TextView? = null
    private var timeLayout: ConstraintLayout? = null
    private var timeSwitch: Switch? = null

    init {
        inflate(context, R.layout.layout_t_push_set_header, this)

        closeLayout = findViewById(R.id.push_t_set_closeLayout)
        closeTxt = findViewById(R.id.push_t_set_closeTxt)
        allSwitch = findViewById(R.id.push_t_set_allSwitch)
        timeTxt = findViewById(R.id.push_t_set_timeTxt)
        timeTipTxt = findViewById(R.id.push_t_set_timeTxt2)
        timeLayout = findViewById(R.id.push_t_set_timeLayout)
        timeSwitch = findViewById(R.id.push_t_set_timeTipSwitch)

        // Click listeners, unlike checked-change listeners, fire only on user taps. Setting
        // isChecked from setTPushValue or from the Failed methods therefore does not call back
        // into the host. Checked maps to 1 and unchecked maps to 2.
        allSwitch?.setOnClickListener {
            val value = if (allSwitch?.isChecked == true) 1 else 2
            allPushSwitchClick?.invoke(value)
        }

        // The callback receives the new checked state, and the time-range row is shown only while
        // do-not-disturb is on.
        timeSwitch?.setOnClickListener {
            noTipClick?.invoke(timeSwitch?.isChecked)
            if (timeSwitch?.isChecked == true) {
                timeLayout?.visibility = View.VISIBLE
            } else {
                timeLayout?.visibility = View.GONE
            }
        }

        findViewById<View>(R.id.push_t_set_timeLayout).click {
            notTimeClick?.invoke()
        }

        findViewById<View>(R.id.push_t_set_closeOpenBtn).click {
            context.openPushSettingPage()
        }
    }

    /**
     * 系统消息
     * @param isCloseState true:关闭系统通知
     */
    fun setSystemMsgState(isCloseState: Boolean) {
        // Only the closed branch changes allSwitch's checked state and timeLayout. The open branch
        // leaves both as they were, for setTPushValue to set.
        if (isCloseState) {// 关闭系统通知
            allSwitch?.isChecked = false
            allSwitch?.isEnabled = false

            closeTxt?.visibility = View.VISIBLE
            closeLayout?.visibility = View.VISIBLE

            timeSwitch?.visibility = View.GONE
            timeTipTxt?.visibility = View.GONE

            timeLayout?.visibility = View.GONE
        } else {// 打开系统通知
            allSwitch?.isEnabled = true

            closeTxt?.visibility = View.GONE
            closeLayout?.visibility = View.GONE

            timeSwitch?.visibility = View.VISIBLE
            timeTipTxt?.visibility = View.VISIBLE
        }
    }

    /**
     * 刷新推送数据
     */
    fun setTPushValue(pushValue: T_PushSetBean?) {
        // A null bean does not compare equal to 1, so both switches end up off and the time row is
        // hidden. Inside the if, pushValue is non-null by smart cast, and timeStart 23:00 with
        // timeEnd 07:00 displays as 23:00 - 07:00.
        allSwitch?.isChecked = pushValue?.timePushOpen == 1

        if (pushValue?.timeDisturbOpen == 1) {// 开启免打扰
            timeTxt?.text = String.format("%s - %s", pushValue.timeStart, pushValue.timeEnd)

            timeSwitch?.isChecked = true
            timeLayout?.visibility = View.VISIBLE
        } else {
            timeSwitch?.isChecked = false
            timeLayout?.visibility = View.GONE
        }
    }

    /**
     * 刷新时间段
     * @param startTime 开始时间 ex.23:00
     * @param endTime 结束时间 ex.23:00
     */
    fun setTime(startTime: String, endTime: String) {
        timeTxt?.text = String.format("%s - %s", startTime, endTime)
    }

    /**
     * 1:开启所有消息推送 2:关闭所有消息推送
     */
    var allPushSwitchClick: ((Int) -> Unit)? = null

    /**
     * 免打扰模式回调
     */
    var noTipClick: ((Boolean?) -> Unit)? = null

    /**
     * 免打扰 时间段点击
     */
    var notTimeClick: (() -> Unit)? = null

    /**
     * 仅所有消息推送 设置失败使用
     */
    fun setAllPushSwitchFailed() {
        //设置失败
        allSwitch?.isChecked = !allSwitch?.isChecked!!
    }

    /**
     * 仅免打扰模式失败使用
     */
    fun setNoTipSwitchFailed() {
        // Reverts the do-not-disturb toggle and then re-syncs the time row's visibility with the
        // restored state, as the click handler does.
        val checked = timeSwitch!!.isChecked
        timeSwitch?.isChecked = !checked

        if (timeSwitch!!.isChecked) {
            timeLayout?.visibility = View.VISIBLE
        } else {
            timeLayout?.visibility = View.GONE
        }
    }
}
