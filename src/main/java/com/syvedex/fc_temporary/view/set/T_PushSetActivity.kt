/*
 * Runs the push-notification settings screen: a header view with an all-push switch, a no-tip
 * switch and a time-range row sits above a list of per-item switches. User actions in the header,
 * the list and a two-column time picker are forwarded to the view model. bindObserver then applies
 * the view model's success and failure results back to the header and adapter. The system
 * notification permission is read at start and again whenever the view model emits onResume, and
 * it is passed inverted, so true means notifications are disabled.
 */
package com.syvedex.fc_temporary.view.set

import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.showToast
import com.syvedex.base.widget.basic.RecyclerViewDivider
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_PushSetAdapter
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_PushSetTimeBean
import com.syvedex.fc_temporary.util.T_ElseUtil
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.set.T_PushSetViewModel
import com.syvedex.fc_temporary.widget.T_PushSetHeaderView

@Route(path = "/temporary/T_PushSetActivity")
class T_PushSetActivity : T_BaseActivity<T_PushSetViewModel>() {

    //推送开关设置
    @Deprecated("目前不需要")
    var pushAdapter: T_PushSetAdapter? = null

    //时间选择器数据
    private val startTimeList by lazy {
        T_ElseUtil.getStartListData()
    }
    /**
     * End-time options for the picker's second column; indexed independently of startTimeList.
     */
    private val endTimeList by lazy {
        T_ElseUtil.getEndListData()
    }

    //时间选择器
    private var pushTimePicker: OptionsPickerView<T_PushSetTimeBean>? = null

    //头部view
    private var pushHeaderView: T_PushSetHeaderView? = null

    //用来记录onResume调用几次
    private var index = 0

    override fun getContentView(): Int {
        return R.layout.activity_t_push_set
    }

    override fun initView() {
        setBarTitle("推送设置")
        initPushTimePicker()
        pushHeaderView = T_PushSetHeaderView(this).apply {
            allPushSwitchClick = {
                vm?.setAllSwitch(it)
            }
            noTipClick = {
                vm?.setPushTime(it, null, null)
            }
            notTimeClick = {
                pushTimePicker?.show()
            }
        }
        @Suppress("DEPRECATION")
        pushAdapter = T_PushSetAdapter().apply {
            switchClick = { item, position, switch ->
                vm?.switchClick(item, position, switch)
            }
        }
        findViewById<RecyclerView>(R.id.t_push_set_recyclerView).apply {
            layoutManager = LinearLayoutManager(this@T_PushSetActivity)
            addItemDecoration(RecyclerViewDivider.getDefaultDivider(this@T_PushSetActivity))
            adapter = pushAdapter
        }.also {
            // The header is attached after the adapter is set; the non-null assertion holds
            // because pushHeaderView was assigned above.
            pushAdapter?.addHeaderView(pushHeaderView!!)
        }
        // areNotificationsEnabled is inverted, so both the header and getPushData receive true
        // when system notifications are off.
        var state = NotificationManagerCompat.from(this).areNotificationsEnabled()
        pushHeaderView?.setSystemMsgState(!state)
        vm?.getPushData(!state)
    }

    //推送时间选择器
    private fun initPushTimePicker() {
        // options1 indexes startTimeList and option2 indexes endTimeList; options3 is unused
        // because the third column is null. With the default selection (1, 1), the second start
        // and second end entries are shown in the header and sent with the flag true.
        pushTimePicker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            val call = startTimeList[options1]
            val cAll = endTimeList[option2]
            pushHeaderView?.setTime(call.time, cAll.time)
            vm?.setPushTime(true, call.time, cAll.time)
        }).setItemVisibleCount(5)
                .setDividerColor(getColorById(R.color.transparent))
                .setLayoutRes(R.layout.layout_t_push_set_time) {
                    // Cancel only dismisses, so the listener above never fires and nothing is
                    // saved.
                    it.findViewById<TextView>(R.id.push_t_set_time_cancelTxt).setOnClickListener {
                        pushTimePicker?.dismiss()
                    }

                    it.findViewById<TextView>(R.id.push_t_set_time_downTxt).setOnClickListener {
                        // returnData invokes the select listener with the current wheel positions
                        // before the picker closes.
                        pushTimePicker?.returnData()
                        pushTimePicker?.dismiss()
                    }
                }.build()
        // Non-linked picker: the two columns scroll independently of each other.
        pushTimePicker?.setNPicker(startTimeList, endTimeList, null)
        pushTimePicker?.setSelectOptions(1, 1)
    }

    override fun onResume() {
        super.onResume()
        // Passes the number of earlier resumes, 0 on the first call after creation, then 1, 2 and
        // so on.
        vm?.checkNotificationStateByResume(index)
        index++
    }


    override fun onDestroy() {
        super.onDestroy()
        // Touching these lazy lists here creates them if the picker was never built.
        startTimeList.clear()
        endTimeList.clear()
    }

    override fun bindObserver() {
        vm?.run {
            setPushValue.changeUI(this@T_PushSetActivity) {
                pushHeaderView?.setTPushValue(it)
            }
            setPushListData.changeUI(this@T_PushSetActivity) {
                pushAdapter?.setNewInstance(it?.toMutableList())
            }
            setSwitchSuccess.changeUI(this@T_PushSetActivity) { pos ->
                showToast("设置成功")
                // Assumes the emitted position is non-null; the same switch is set on for success
                // and off for failure.
                pushAdapter?.setSwitchByPosition(pos!!, true)
            }
            setSwitchFailed.changeUI(this@T_PushSetActivity) { pos ->
                pushAdapter?.setSwitchByPosition(pos!!, false)
            }
            setAllSwitchSuccess.changeUI(this@T_PushSetActivity) { switch ->
                showToast("设置成功")
                pushAdapter?.setAllSwitchState(switch!!)
            }
            setAllSwitchFailed.changeUI(this@T_PushSetActivity) {
                pushHeaderView?.setAllPushSwitchFailed()
            }
            // first is the start time and second the end time, mirroring what the picker sent.
            setPushTimeSuccess.changeUI(this@T_PushSetActivity) { pair ->
                pushHeaderView?.setTime(pair!!.first, pair.second)
                T_UserUtil.getUserAgainByEB()
                showToast("设置成功")
            }
            setPushTimeFailed.changeUI(this@T_PushSetActivity) {
                pushHeaderView?.setNoTipSwitchFailed()
            }
            notificationState.changeUI(this@T_PushSetActivity) {
                // When the view model reports true, the list is reloaded with false; otherwise the
                // list is emptied.
                if (it == true) {
                    vm?.getPushData(false)
                } else {
                    pushAdapter?.setNewInstance(null)
                }
            }
            onResume.changeUI(this@T_PushSetActivity) {
                // Re-reads the system permission each time the view model emits onResume, keeping
                // the header in step after the user returns from system settings.
                var state = NotificationManagerCompat.from(this@T_PushSetActivity).areNotificationsEnabled()
                vm?.checkNotificationState(!state)
                pushHeaderView?.setSystemMsgState(!state)
            }
        }
    }
}
