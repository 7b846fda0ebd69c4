/*
 * Runs the filter and action popups of a task list fragment and keeps the current filter choices.
 * Each popup is built on demand. A nullable field stays set while the popup is open and is cleared
 * in its dismiss callback, so a repeated tap never opens a second copy. Choices come back as
 * EventBus events: the class registers in init and unregisters in clear. The handlers store the
 * choice, then after 360 ms on the fragment's handler tell the fragment to update. Choosing a task
 * model resets type and status, and choosing a type resets status. A separate two-column picker
 * takes a yes/no answer for one task item.
 */
package com.syvedex.fc_temporary.widget.task.pop

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.SPUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_PopCallback
import com.syvedex.fc_temporary.content.T_TaskAllPopCloseEB
import com.syvedex.fc_temporary.content.T_TaskAllPopEB
import com.syvedex.fc_temporary.content.T_TaskBuildPopCloseEB
import com.syvedex.fc_temporary.content.T_TaskBuildPopEB
import com.syvedex.fc_temporary.content.T_TaskCountBean
import com.syvedex.fc_temporary.content.T_TaskInvitePopCloseEB
import com.syvedex.fc_temporary.content.T_TaskInvitePopEB
import com.syvedex.fc_temporary.content.T_TaskStatusPopCloseEB
import com.syvedex.fc_temporary.content.T_TaskStatusPopEB
import com.syvedex.fc_temporary.content.T_TaskTypePopCloseEB
import com.syvedex.fc_temporary.content.T_TaskTypePopEB
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_ElseUtil
import com.syvedex.fc_temporary.util.T_TaskPopDataUtil
import com.syvedex.fc_temporary.view.main.T_TaskFragment
import org.greenrobot.eventbus.Subscribe

/**
 * If hander is null, every delayed fragment callback below is skipped, while the stored selections
 * still change.
 */
class T_TaskPopViewHelp(val fragment: T_TaskFragment, private val hander: T_TaskFragment.T_TaskHander?) {
    /**
     * Read on each access through requireContext, so the helper must be built and used only while
     * the fragment is attached; init already reads it.
     */
    private val context: Context get() = fragment.requireContext()

    private var invitePopView: T_TaskInvitePopView? = null

    /**
     * Popup offsets set once in init: Y is the status bar height plus 40dp, and X is the first
     * value of getDdisplay() minus 137dp.
     */
    private var invitePopX = 0
    private var invitePopY = 0
    //--------------------------- 显示邀请弹窗 delay：360ms ---------------------------
    fun showInvitePop(v: View) {
        // Early return while a popup is showing; the dismiss callback nulls the field so the next
        // tap builds a fresh one.
        if (invitePopView?.isShow() == true) return
        invitePopView =
            (XPopup.Builder(context)
                .offsetX(invitePopX)
                .offsetY(invitePopY)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .setPopupCallback(T_PopCallback(onDismiss = { invitePopView = null }))
                .asCustom(T_TaskInvitePopView(context)) as T_TaskInvitePopView)
                .apply { show() }
    }

    @Subscribe
    fun onTaskInvitePopSelected(eb: T_TaskInvitePopEB) {
        // Only type 0 leads anywhere, to the add-team page; other types are ignored after the
        // delay.
        hander?.postDelayed({
            if (eb.type == 0) {
                fragment.jumpToAddTeamPage()
            }
        }, 360L)
    }
    //--------------------------- 关闭当前邀请弹窗 ---------------------------
    @Subscribe
    fun onTaskInvitePopClose(eb: T_TaskInvitePopCloseEB) {
        fragment.onTaskInvitePopClose()
    }

    private val buildPopList by lazy { arrayListOf<T_BuildListBean>() }

    /**
     * Replaces the contents of the same list object instead of swapping the reference.
     */
    fun setBuildListData(list: List<T_BuildListBean>) {
        buildPopList.clear()
        buildPopList.addAll(list)
    }

    fun setEmptyBuildList() {
        buildPopList.clear()
    }

    private var selecteBuildPopData: T_BuildListBean? = null

    /**
     * No selection and the id "-1" both mean "all buildings" and yield null.
     */
    fun getBuildId(): String? = if (selecteBuildPopData == null || selecteBuildPopData?.id == "-1") {
        null
    } else {
        selecteBuildPopData?.id
    }

    private var buildPopView: T_TaskBuildPopView? = null

    //--------------------------- 显示楼栋弹窗 delay：360ms ---------------------------
    fun showBuildPop(v: View) {
        if (buildPopView?.isShow() == true) return
        // With no buildings loaded the tap does nothing.
        if (buildPopList.isEmpty()) return
        buildPopView = (XPopup.Builder(context)
            .atView(v)
            .setPopupCallback(T_PopCallback(onDismiss = {buildPopView = null}))
            .asCustom(T_TaskBuildPopView(context, buildPopList, selecteBuildPopData)) as T_TaskBuildPopView)
            .apply { show() }
    }

    @Subscribe
    fun onTaskBuildPopSelected(eb: T_TaskBuildPopEB) {
        selecteBuildPopData = eb.item
        // A null item falls back to the "all" label, so the fragment always gets a name.
        val buildingName = eb.item?.buildingName ?: getTextValue(R.string.t_str_task_all)
        hander?.postDelayed({ fragment.onTaskBuildPopSelected(buildingName) }, 360L)
    }

    //--------------------------- 关闭当前楼栋弹窗 ---------------------------
    @Subscribe
    fun onTaskBuildPopClose(eb: T_TaskBuildPopCloseEB) {
        fragment.onTaskBuildPopClose()
    }

    private var allPopView: T_TaskAllPopView? = null

    //--------------------------- 显示选择全部和任务类型弹窗 delay：360ms ---------------------------
    fun showAllPop(v: View) {
        if (allPopView?.isShow() == true) return
        allPopView = (XPopup.Builder(context)
            .atView(v)
            .setPopupCallback(T_PopCallback(onDismiss = { allPopView = null }))
            .asCustom(T_TaskAllPopView(context, selectedTaskModelType, taskCountBean)) as T_TaskAllPopView)
            .apply { show() }
    }
    /**
     * Shared by the all popup and getCount; it stays null until a caller sets it.
     */
    var taskCountBean: T_TaskCountBean? = null

    // 1: 报警 ;  2: 监督  ; 3: 代办
    var selectedTaskModelType = 1

    var selectedType = -1
    var selectedStatus = -1

    @Subscribe
    fun onAllPopViewSelected(eb: T_TaskAllPopEB) {
        // A new model makes the old type and status invalid, so both go back to -1. The fragment
        // labels then reset to their default strings with needRequestData false.
        selectedTaskModelType = eb.type
            L.i("类型：${eb.name}")
        selectedType = -1
        selectedStatus = -1
        hander?.postDelayed({
            fragment.onAllPopViewSelected(selectedTaskModelType, selectedTaskModelType)
            fragment.onTypePopViewSelected(getTextValue(R.string.t_app_task_type_str), selectedType, needRequestData = false)
            fragment.onStatusPopViewSelected(getTextValue(R.string.t_app_task_state_str), selectedStatus, needRequestData = false)
        }, 360L)
    }

    fun resetSelectedValue() {
        selectedType = -1
        selectedStatus = -1
    }

    /**
     * Full reset: model back to 1 and building choice cleared, on top of clearing type and status.
     */
    fun resetAllSelectedValue() {
        resetSelectedValue()
        selectedTaskModelType = 1
        selecteBuildPopData = null
    }

    //--------------------------- 关闭当前全部和任务类型弹窗 ---------------------------
    @Subscribe
    fun onAllPopViewClose(eb: T_TaskAllPopCloseEB) {
        fragment.onAllPopViewClose()
    }

    private var typePopView: T_TaskTypePopView? = null

    //--------------------------- 显示任务类型 ---------------------------
    fun showTypePop(v: View) {
        if (typePopView?.isShow() == true) return
        // The type list follows the model. Any value outside 1 to 3 gets the fourth list.
        val list = when (selectedTaskModelType) {
            1 -> T_TaskPopDataUtil.getTaskTypeListData()
            2 -> T_TaskPopDataUtil.getDetectionTypeData()
            3 -> T_TaskPopDataUtil.getAgendaTypeData()
            else -> T_TaskPopDataUtil.getTaskTypeListData2()
        }
        typePopView = (XPopup.Builder(context)
            .atView(v)
            .setPopupCallback(T_PopCallback(onDismiss = { typePopView = null }))
            .asCustom(T_TaskTypePopView(context, list, selectedType)) as T_TaskTypePopView)
            .apply { show() }
    }

    @Subscribe
    fun onTypePopViewSelected(eb: T_TaskTypePopEB) {
        selectedType = eb.type
        // The status list offered depends on the type (see showStatusPop), so a new type clears
        // the status choice.
        selectedStatus = -1
        hander?.postDelayed({
            fragment.onTypePopViewSelected(eb.name, selectedType)
            fragment.onStatusPopViewSelected(getTextValue(R.string.t_app_task_state_str), selectedStatus, needRequestData = false)
            if (selectedTaskModelType == 1) {
                if (selectedType == -1) {
                    fragment.setStatusLayoutState(4)
                } else {
                    fragment.setStatusLayoutState(4)
                }
            } else {
                fragment.setStatusLayoutState(4)
            }
        }, 360L)
    }
    //--------------------------- 关闭当前任务类型 ---------------------------
    @Subscribe
    fun onTypePopViewClose(eb: T_TaskTypePopCloseEB) {
        fragment.onTypePopViewClose()
    }

    private var statusPopView: T_TaskStatusPopView? = null
    //--------------------------- 显示任务状态 ---------------------------
    fun showStatusPop(v: View) {
        if (statusPopView?.isShow() == true) return
        // Types 1 and 2 get their own status lists. -1, meaning no type, and every other value get
        // the combined list.
        val list =
            when (selectedType) {
                1 -> T_TaskPopDataUtil.getAlarmFireStatusData()
                2 -> T_TaskPopDataUtil.getAlarmFaultStatusData()
                else -> T_TaskPopDataUtil.getAlarmAllStatusData()
            }
        statusPopView = (XPopup.Builder(context)
            .atView(v)
            .setPopupCallback(T_PopCallback(onDismiss = { statusPopView = null }))
            .asCustom(T_TaskStatusPopView(context, list, selectedStatus)) as T_TaskStatusPopView)
            .apply { show() }
    }

    @Subscribe
    fun onStatusPopViewSelected(eb: T_TaskStatusPopEB) {
        selectedStatus = eb.state
        hander?.postDelayed({ fragment.onStatusPopViewSelected(eb.name, selectedStatus) }, 360L)
    }
    //--------------------------- 关闭当前任务状态 ---------------------------
    @Subscribe
    fun onStatusPopViewClose(eb: T_TaskStatusPopCloseEB) {
        fragment.onStatusPopViewClose()
    }

    private var wbhzPop: OptionsPickerView<T_KVBean>? = null

    /**
     * Left column of the picker: index 0 is "否" (no) and index 1 is "是" (yes).
     */
    private val wbHzLeftArray: ArrayList<T_KVBean> = arrayListOf(
        T_KVBean(id = "false", name = "否"),
        T_KVBean(id = "true", name = "是")
    )

    /**
     * Right column, one list per left entry. Index 0 holds one fake item, so "no" shows a
     * placeholder. initHZWBPop appends wbhzData as index 1. Example: options1 = 1 and options2 = 2
     * selects wbhzData[2].
     */
    private val wbHzRightArray: ArrayList<List<T_KVBean>> = arrayListOf(
        arrayListOf(T_KVBean(isFake = true))
    )

    private val wbhzData: ArrayList<T_KVBean> = arrayListOf()


    var listPosition = -1
    var taskItemBean: TaskItemBean? = null
    //--------------------------- 显示火灾误报弹窗 ---------------------------
    fun showHZWBPop(data: List<T_KVBean>?, taskItemBean: TaskItemBean?, listPosition: Int) {
        this.listPosition = listPosition
        this.taskItemBean = taskItemBean
        // Null or empty data keeps the cached list. If the cache is empty, the list is read from
        // SharedPreferences as JSON (defaulting to "[]"), and an empty or null parse falls back to
        // T_ElseUtil defaults. Non-empty data replaces the cache.
        if (data == null || data.isEmpty()) {
            if (wbhzData.isEmpty()) {
                val defaultValue = "[]"
                val value = SPUtil.get("T_KV_KEY", defaultValue, "ZXZX_OPS_SP") as String
                val type = object : TypeToken<List<T_KVBean>>() {}.type
                val tryParseData: List<T_KVBean>? = getDefaultGson.fromJson(value, type)
                if (tryParseData.isNullOrEmpty()) {
                    L.e("火灾误报 字典 本地无数据，使用默认的数据")
                    wbhzData.addAll(T_ElseUtil.getDefaultTKV())
                } else {
                    L.i("火灾误报 字典 本地有数据")
                    wbhzData.addAll(tryParseData)
                }
            }
        } else {
            wbhzData.clear()
            wbhzData.addAll(data)
        }
        // The picker is built only when absent; both buttons null it after dismissing, so the next
        // show builds it again.
        if (wbhzPop == null) {
            initHZWBPop()
        }
        wbhzPop?.show()
    }

    private fun initHZWBPop() {
        // Maps the two wheel indexes through wbHzRightArray and passes the item and position
        // stored by showHZWBPop to the fragment.
        wbhzPop = OptionsPickerBuilder(context) { options1, options2, _, _ ->
            fragment.onHZWBSelect(wbHzRightArray[options1][options2], taskItemBean, listPosition)
        }
            .setItemVisibleCount(5)
            .setDividerColor(R.color.transparent.getColorById())
            .setLayoutRes(R.layout.layout_t_task_wbhz) {
                val cancelTxt = it.findViewById<View>(R.id.task_wbhz_cancelTxt)
                cancelTxt.click {
                    // Cancel forgets the pending item and position so no later selection is tied
                    // to them.
                    taskItemBean = null
                    listPosition = -1
                    wbhzPop?.dismiss()
                    wbhzPop = null
                }
                val downTxt = it.findViewById<View>(R.id.task_wbhz_downTxt)
                downTxt.click {
                    // returnData hands the current wheel positions to the builder's listener
                    // above, before the picker is dismissed.
                    wbhzPop?.returnData();
                    wbhzPop?.dismiss()
                    wbhzPop = null
                }
            }
            .build<T_KVBean>()
        // Appended on each build, after the fake list at index 0, so left index 1 maps to
        // wbhzData.
        wbHzRightArray.add(wbhzData)
        wbhzPop?.setPicker(wbHzLeftArray, wbHzRightArray, null)
    }

    fun clear() {
        // Emptying the cache makes the next showHZWBPop without data reload from
        // SharedPreferences; after unregistering, no more popup events reach this helper.
        wbhzData.clear()
        EBUtil.unregister(this)
    }

    fun getCount(): String {
        // Label for the current model with its count from taskCountBean in full-width parentheses.
        // A value outside 1 to 3 uses the "all" label and the op count.
        val count = when (selectedTaskModelType) {
            1 -> getTextValue(R.string.t_str_task_bj).plus("（").plus(taskCountBean?.warn).plus("）")
            2 -> getTextValue(R.string.t_str_task_jc).plus("（").plus(taskCountBean?.monitor).plus("）")
            3 -> getTextValue(R.string.t_str_task_db).plus("（").plus(taskCountBean?.other).plus("）")
            else -> getTextValue(R.string.t_str_task_all).plus("（").plus(taskCountBean?.op).plus("）")
        }
        return count
    }

    init {
        // Runs after the field initialisers above. It needs an attached fragment because context
        // calls requireContext.
        invitePopY = context.getStatusBarHeight() + dip2px(40f)
        invitePopX = context.getDdisplay()[0] - dip2px(137f)
        EBUtil.register(this)
    }
}
