/*
 * Builds the header of a push-notification settings screen: it shows whether system notifications
 * are allowed, a master push switch and a do-not-disturb switch with its time range, and reports
 * user changes through three callback properties. Click listeners update the visible state
 * straight away; the two switch-failed methods flip a switch back afterwards. The time picker is
 * built from two lists of time beans, and the wheel indices it returns select entries from those
 * lists. On detach the picker is dropped and both lists are cleared, and on attach any empty list
 * is refilled.
 */
package com.syvedex.fc_bridge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.openPushSettingPage
import com.syvedex.fc_bridge.R
import com.syvedex.fc_bridge.content.B_Content
import com.syvedex.fc_bridge.content.B_PushSetBean
import com.syvedex.fc_bridge.content.B_PushSetTimeBean

class B_PushSetHeaderView : ConstraintLayout {
    private var closeLayout: ConstraintLayout? = null
    private var closeTxt: TextView? = null
    private var allSwitch: SwitchCompat? = null
    private var timeTxt:TextView? = null
    private var timeTipTxt: TextView? = null
    private var timeLayout: ConstraintLayout? = null
    private var timeSwitch: SwitchCompat? = null

    private var pushTimePicker: OptionsPickerView<B_PushSetTimeBean>? = null
    /**
     * The lazy initializer runs only once, so these list instances live as long as the view;
     * detach clears them and attach refills them in place.
     */
    private val startTimeList: MutableList<B_PushSetTimeBean> by lazy { B_Content.getStartListData() }
    private val endTimeList: MutableList<B_PushSetTimeBean> by lazy { B_Content.getEndListData() }

    /**
     * Receives 1 when the switch is checked after the click has toggled it, and 2 otherwise.
     */
    var allPushSwitchClick:((state:Int)->Unit)? = null
    var notTimeClick:((startTimeStr:String,endTimeStr:String)->Unit)? = null
    /**
     * Nullable because it forwards timeSwitch?.isChecked.
     */
    var noTipClick:((state:Boolean?)->Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        View.inflate(context, R.layout.layout_b_push_set_header, this)
        closeLayout = findViewById(R.id.push_b_set_closeLayout)
        closeTxt = findViewById(R.id.push_b_set_closeTxt)
        allSwitch = findViewById(R.id.push_b_set_allSwitch)
        timeTxt = findViewById(R.id.push_b_set_timeTxt)
        timeTipTxt = findViewById(R.id.push_b_set_timeTxt2)
        timeLayout = findViewById(R.id.push_b_set_timeLayout)
        timeSwitch = findViewById(R.id.push_b_set_timeTipSwitch)

        //所有推送switch点击事件
        allSwitch?.setOnClickListener { allPushSwitchClick?.invoke(if (allSwitch?.isChecked == true) 1 else 2) }


        //勿扰switch点击事件
        timeSwitch?.setOnClickListener {
            // The callback gets the already-toggled state before the time row's visibility is
            // updated to match it.
            noTipClick?.invoke(timeSwitch?.isChecked)
            if (timeSwitch?.isChecked==true) timeLayout?.visibility= View.VISIBLE
            else timeLayout?.visibility=View.GONE

        }

        //勿扰时间点击事件
        findViewById<View>(R.id.push_b_set_timeLayout).click {
            // The picker is built on the first tap after the view is attached, then the same
            // picker is reused.
            if (pushTimePicker==null) initPushTimePicker()
            // Reached only after the picker exists, because the line above builds it when it is
            // null.
            pushTimePicker?.show()
        }

        //去系统设置开通消息推送
        findViewById<View>(R.id.push_b_set_closeOpenBtn).click { context.openPushSettingPage() }
    }

    //根据通知是否打开，设置状态（如果没打开全部隐藏）
    fun setSystemMsgState(isCloseState:Boolean){
        // Closed state unchecks and disables the master switch and hides every do-not-disturb
        // control.
        if (isCloseState){
            allSwitch?.isChecked=false
            allSwitch?.isEnabled = false
            closeTxt?.visibility=View.VISIBLE
            closeLayout?.visibility=View.VISIBLE
            timeSwitch?.visibility=View.GONE
            timeTipTxt?.visibility=View.GONE
            timeLayout?.visibility=View.GONE
        }else{
            // This branch does not restore allSwitch's checked state or timeLayout's visibility;
            // only setPushValue or a timeSwitch click shows the time row again.
            allSwitch?.isEnabled = true
            closeTxt?.visibility=View.GONE
            closeLayout?.visibility=View.GONE
            timeSwitch?.visibility=View.VISIBLE
            timeTipTxt?.visibility=View.VISIBLE
        }
    }


    fun setPushValue(pushValue:B_PushSetBean?){
        // A null bean leaves both switches unchecked and the time row hidden, since both
        // comparisons with 1 are false.
        allSwitch?.isChecked=pushValue?.timePushOpen==1
        if (pushValue?.timeDisturbOpen==1){
            // For example, a start of "22:00" and an end of "08:00" are shown as "22:00 - 08:00".
            timeTxt?.text=String.format("%s - %s",pushValue.timeStart,pushValue.timeEnd)
            timeSwitch?.isChecked=true
            timeLayout?.visibility=View.VISIBLE
        }else{
            timeSwitch?.isChecked=false
            timeLayout?.visibility=View.GONE
        }
    }
    private fun setTime(startTime:String,endTime:String){
        timeTxt?.text=String.format("%s - %s",startTime,endTime)
    }

    fun setAllPushSwitchFailed(){
        allSwitch?.apply {
            // Setting isChecked in code does not call the click listener, so undoing the toggle
            // does not fire allPushSwitchClick again.
            isChecked=!isChecked
        }
    }
    fun setNoTipSwitchFailed(){
        // The !! throws if the switch view was not found in the inflated layout.
        val checked = timeSwitch!!.isChecked
        timeSwitch?.isChecked=!checked
        // The time row visibility is kept in step with the reverted switch, just as the click
        // listener does.
        if (timeSwitch?.isChecked==true) timeLayout?.visibility=View.VISIBLE
        else timeLayout?.visibility=View.GONE
    }

    private fun initPushTimePicker(){
        pushTimePicker = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, _, _ ->
            val start = startTimeList[option1]
            val end = endTimeList[option2]
            setTime(start.time,end.time)
            notTimeClick?.invoke(start.time,end.time)
        }).setDividerColor(getColorById(R.color.transparent)).setLayoutRes(R.layout.layout_b_push_set_time) {
            //取消
            it.findViewById<TextView>(R.id.push_b_set_time_cancelTxt).setOnClickListener {
                pushTimePicker?.dismiss()
            }
            //确定
            it.findViewById<TextView>(R.id.push_b_set_time_downTxt).setOnClickListener {
                // returnData passes the current wheel positions to the select listener, so setTime
                // and notTimeClick run only when the confirm text is tapped.
                pushTimePicker?.returnData()
                pushTimePicker?.dismiss()
            }
        }.build<B_PushSetTimeBean>().apply {
            // The start and end wheels are not linked, and null leaves out a third wheel.
            setNPicker(startTimeList,endTimeList,null)
            // Preselects the second entry of each list.
            setSelectOptions(1,1)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Needed because the lazy delegate will not reload the data after onDetachedFromWindow has
        // cleared the lists.
        if (startTimeList.isEmpty()) startTimeList.addAll(B_Content.getStartListData())
        if (endTimeList.isEmpty()) endTimeList.addAll(B_Content.getEndListData())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pushTimePicker?.dismiss()
        // Clearing the reference makes the next tap build a new picker over the refilled lists.
        pushTimePicker = null
        startTimeList.clear()
        endTimeList.clear()
    }


}
