/*
 * Shows a screen for booking or changing an appointment for one check task, and lets the user pick
 * a time and a team member. initView reads the task fields from intent extras and fills the labels
 * and pickers, then calls getHouseList on the view model. The team list and any existing
 * appointment come back through observed view-model fields and fill the selection state. Once both
 * a time and a member are chosen, the submit buttons turn on. Managers submit through addCheck;
 * other users submit through downCheck, which sends only the fields that differ from the loaded
 * appointment.
 */
package com.syvedex.fc_house.view.check

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.coorchice.library.SuperTextView
import com.syvedex.base.R as BaseR
import com.syvedex.base.content.PickerViewResult
import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.debugToast
import com.syvedex.base.extend.format
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showDateDialog
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_ChangeCheckListEB
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_CheckTeamBean
import com.syvedex.fc_house.dialog.H_DownDialog
import com.syvedex.fc_house.util.H_DateUtil
import com.syvedex.fc_house.util.H_UserUtil
import com.syvedex.fc_house.viewmodel.check.H_AddCheckViewModel
import java.util.Calendar
import java.util.Date

class H_AddCheckActivity : H_BaseActivity<H_AddCheckViewModel>() {
    private var isManager: Boolean = false

    /**
     * Six flags passed as the first argument to showDateDialog; both picker calls in
     * showTimePicker share this one array.
     */
    private val d by lazy { booleanArrayOf(true, true, true, true, true, false) }

    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    private var taskId = ""
    private var propertyCompanyId = ""
    private var taskName = ""
    private var taskDate = ""
    private var taskStatus = ""

    /**
     * The current choice; selectedDate is always kept as "yyyy-MM-dd HH:mm:00" text when picked
     * here. The old pair is set only from a loaded appointment and is compared against in
     * downCheck.
     */
    private var selectedDate: String? = null
    private var selectedNameBean: H_CheckTeamBean? = null
    private var oldSelectedDate: String? = null
    private var oldSelectedNameBean: H_CheckTeamBean? = null

    private val teamList by lazy { ArrayList<H_CheckTeamBean>() }


    override fun getContentView(): Int = R.layout.activity_h_add_check

    override fun initView() {
        setBarTitle("检查预约")

        // The item-bean overload of check() hands the whole bean instead of the five strings.
        val bean = intent.getSerializableExtra("checkItemBean") as? H_CheckItemBean
        // Each plain extra wins over the matching field of the serialized bean; when neither is
        // present, the field stays an empty string.
        taskId = intent.getStringExtra("taskId") ?: bean?.id ?: ""
        propertyCompanyId = intent.getStringExtra("propertyCompanyId") ?: bean?.propertyCompanyId ?: ""
        taskName = intent.getStringExtra("taskName") ?: bean?.name ?: ""
        taskDate = intent.getStringExtra("taskDate") ?: bean?.taskDate ?: ""
        taskStatus = intent.getStringExtra("taskStatus") ?: bean?.taskStatus ?: ""

        isManager = B_UserUtil.isManager()

        initThis()

        vm?.getHouseList(propertyCompanyId, taskId)
    }

    override fun bindObserver() {
        vm?.run {
            teamListSuccess.changeUI(this@H_AddCheckActivity) { list ->
                if (list != null && list.size == 1) {
                    // A team of exactly one member is preselected. Only a loaded appointment sets
                    // the original choice, so downCheck still sends this member when none was
                    // booked yet.
                    selectedNameBean = H_CheckTeamBean(list[0].userId, list[0].username)

                    findViewById<TextView>(R.id.ac_name2Txt)
                        .text = selectedNameBean?.username
                    checkData()
                }
                // Every delivered list is appended here, including when its single member was
                // preselected above; showNamePicker reads this list by index.
                teamList.addAll(list!!)
            }
            appointSuccess.changeUI(this@H_AddCheckActivity) { bean ->
                selectedDate = bean?.time
                oldSelectedDate = selectedDate

                // The member and both labels are filled only when the appointment names a user.
                // selectedDate and oldSelectedDate are set either way, so a time-only appointment
                // still counts as chosen in checkData.
                if (!bean?.userId.isNull()) {
                    selectedNameBean =
                        H_CheckTeamBean(bean?.userId ?: "", bean?.userName ?: "").also {
                            oldSelectedNameBean = it
                        }

                    findViewById<TextView>(R.id.ac_time2Txt)
                        .text = selectedDate

                    findViewById<TextView>(R.id.ac_name2Txt)
                        .text = selectedNameBean?.username
                }
                checkData()
            }
            callSuccess.changeUI(this@H_AddCheckActivity) { state ->
                this@H_AddCheckActivity.callSuccess(state!!)
            }
        }
    }

    /**
     * Maps the submit result to UI and an event code. State 2 gives code "1": managers get an
     * H_DownDialog that closes the screen on click, and other users get a toast and an immediate
     * finish. Any other state toasts, finishes and posts "3".
     */
    private fun callSuccess(state: Int) {
        val s = if (state == 2) {
            // The role is read again here instead of from the cached isManager field.
            if (B_UserUtil.isManager()) {
                H_DownDialog.newInstance(1).apply {
                    setDialogChildClickListener { v, s ->
                        finish()
                    }
                    show(supportFragmentManager, "H_DownDialog")
                }
            } else {
                showToast("修改预约成功")
                finish()
            }
            "1"
        } else {
            showToast("预约成功")
            finish()
            "3"
        }
        EBUtil.postEvent(B_ChangeCheckListEB(s))
    }


    /**
     * The buttons turn on only when a time is set and the selected member has a non-null userId.
     * This runs after every change to either value.
     */
    fun checkData() {
        if (selectedDate == null || selectedNameBean?.userId.isNull()) {
            viewCanNotClickState()
        } else {
            viewCanClickState()
        }
    }

    /**
     * The two buttons are toggled differently: ac_btn2 through the canClick extension, and ac_btn1
     * through its plain enabled flag.
     */
    override fun viewCanClickState() {
        findViewById<SuperTextView>(R.id.ac_btn2)
            .canClick(true)
        findViewById<SuperTextView>(R.id.ac_btn1).isEnabled = true
    }

    override fun viewCanNotClickState() {
        findViewById<SuperTextView>(R.id.ac_btn2)
            .canClick(false)
        findViewById<SuperTextView>(R.id.ac_btn1).isEnabled = false
    }

    private fun initThis() {
        // Managers see only ac_btn2. Its label is "检查预约" when taskStatus is "0" and "修改预约"
        // otherwise, and it always submits the full time and userId with mode 2.
        if (isManager) {
            findViewById<SuperTextView>(R.id.ac_btn2).show()
            findViewById<SuperTextView>(R.id.ac_btn2).text =
                if (taskStatus == "0") "检查预约" else "修改预约"
            findViewById<SuperTextView>(R.id.ac_btn2).click {
                vm?.addCheck(selectedDate, selectedNameBean?.userId, taskId, 2)
            }
            findViewById<SuperTextView>(R.id.ac_btn1).hidden()
        } else {
            // Non-managers get both buttons, and both send the same downCheck call. For example,
            // if an appointment was loaded with time T and user U and only the time is changed to
            // T2, the call is downCheck(T2, null, taskId).
            findViewById<SuperTextView>(R.id.ac_btn1).show()
            findViewById<SuperTextView>(R.id.ac_btn1).text = "修改预约"
            findViewById<SuperTextView>(R.id.ac_btn1).click {
                vm?.downCheck(if (selectedDate == oldSelectedDate) null else selectedDate,
                    if (selectedNameBean?.userId == oldSelectedNameBean?.userId) null else selectedNameBean?.userId,
                    taskId)
            }

            findViewById<SuperTextView>(R.id.ac_btn2).text = "确定预约"
            findViewById<SuperTextView>(R.id.ac_btn2).click {
                vm?.downCheck(if (selectedDate == oldSelectedDate) null else selectedDate,
                    if (selectedNameBean?.userId == oldSelectedNameBean?.userId) null else selectedNameBean?.userId,
                    taskId)
            }
        }

        findViewById<TextView>(R.id.ac_titleTxt).text = B_DataInstance.instance.getSelectedCompanyName()

        findViewById<TextView>(R.id.ac_contentTxt)
            .text = String.format("检查任务：%s", taskName)

        findViewById<TextView>(R.id.ac_nameTxt)
            .text = String.format("检查管家：%s", H_UserUtil.nickName)

        findViewById<TextView>(R.id.ac_timeTxt)
            .text = String.format("任务时间：%s", H_DateUtil.getDateStartTimeAndEndTimeStr(taskDate))

        // The task's start and end calendars bound the time picker in showTimePicker.
        val (s, e) = H_DateUtil.getStartAndEndCalendar(taskDate)
        startCalendar = s
        endCalendar = e

        findViewById<FrameLayout>(R.id.ac_timeLayout).click {
            showTimePicker()
        }
        findViewById<FrameLayout>(R.id.ac_nameLayout).click {
            showNamePicker()
        }
    }


    /**
     * The picker opens with now as both the initial time and the lower bound, and with endCalendar
     * as the upper bound, only while the task has started and not yet ended. For a task from 9:00
     * to 18:00 at 10:00, the range is 10:00 to 18:00. At 19:00, or when a calendar is null, the
     * else branch opens an unbounded picker starting at now.
     */
    private fun showTimePicker() {
        // A null calendar becomes 0 here. A null end then fails the range test below, so the
        // unbounded picker is used.
        val currentLong = startCalendar?.time?.time ?: 0L
        val startLong = Calendar.getInstance().time.time
        val endLong = endCalendar?.time?.time ?: 0L
        if (currentLong <= startLong && startLong <= endLong) {
            showDateDialog(d, Calendar.getInstance(), Calendar.getInstance(), endCalendar, 9) {
                checkTimeData(this)
            }.show()
        } else {
            debugToast("测试数据异常：时间有误！")
            L.e("数据异常：时间有误！")

            showDateDialog(d, Calendar.getInstance(), itemVisibleCount = 9) {
                checkTimeData(this)
            }.show()
        }
    }

    /**
     * A time earlier than now is rejected with a toast and leaves the selection unchanged.
     * Otherwise the minute-precision pick gets ":00" appended, so choosing 14:30 stores "…
     * 14:30:00".
     */
    private fun checkTimeData(date: Date) {
        if (date.time < Calendar.getInstance().time.time) {
            showToast("预约时间必须大于当前时间")
        } else {
            selectedDate = "${date.format("yyyy-MM-dd HH:mm")}:00"
            findViewById<TextView>(R.id.ac_time2Txt)
                .text = selectedDate
            checkData()
        }
    }

    /**
     * While the team list is still empty, only a loading toast is shown.
     */
    private fun showNamePicker() {
        if (teamList.isEmpty()) showToast(R.string.loadding4)
        else {
            // The picker is declared as a nullable var before it is built so that the custom
            // cancel and confirm handlers below can refer to it.
            var pickerView: OptionsPickerView<H_CheckTeamBean>? = null
            val list = teamList
            pickerView = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                override fun onOptionsSelect(
                    options1: Int, options2: Int, options3: Int, v: View?
                ) {
                    // options1 indexes the same list passed to setPicker, so it always points at a
                    // member shown in the wheel.
                    val result = PickerViewResult(options1, list[options1])
                    selectedNameBean = result.item
                    findViewById<TextView>(R.id.ac_name2Txt)
                        .text = result.item?.username
                    checkData()
                }
            })
                .setLayoutRes(BaseR.layout.layout_pickerview_options, object : CustomListener {
                    override fun customLayout(v: View) {
                        v.findViewById<TextView>(BaseR.id.options_cancelTxt)
                            .apply {
                                setTextColor(getColorById(BaseR.color.black))
                            }
                            .click {
                                pickerView?.dismiss()
                            }
                        v.findViewById<TextView>(BaseR.id.options_downTxt)
                            .apply {
                                setTextColor(getColorById(BaseR.color.baseColor))
                            }
                            .click {
                                // returnData hands the current wheel position to onOptionsSelect
                                // above, and then the picker is dismissed.
                                pickerView?.returnData()
                                pickerView?.dismiss()
                            }
                    }
                })
                .setDividerColor(0)
                .setTextColorCenter(getColorById(BaseR.color.black))
                .setTextColorOut(Color.parseColor("#c2c2c2"))
                .setContentTextSize(17)
                .setLineSpacingMultiplier(2.0f)
                .build()

            pickerView?.setPicker(list)
            pickerView?.show()
        }
    }


    /**
     * The team list is cleared before the base class tears down the activity.
     */
    override fun onDestroy() {
        teamList.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * The extra keys written here are the ones initView reads first.
         */
        fun check(
            context: Context,
            taskId: String,
            propertyCompanyId: String,
            taskName: String,
            taskDate: String,
            taskStatus: String
        ) {
            val map = ArrayMap<String, Any>().apply {
                put("taskId", taskId)
                put("propertyCompanyId", propertyCompanyId)
                put("taskName", taskName)
                put("taskDate", taskDate)
                put("taskStatus", taskStatus)
            }
            context.jumpActivity(H_AddCheckActivity::class.java, map)
        }

        /**
         * Passes the whole bean under "checkItemBean"; initView falls back to its fields when the
         * plain extras are absent.
         */
        fun check(context: Context, bean: H_CheckItemBean) {
            val map = ArrayMap<String, Any>().apply {
                put("checkItemBean", bean)
            }
            context.jumpActivity(H_AddCheckActivity::class.java, map)
        }
    }
}
