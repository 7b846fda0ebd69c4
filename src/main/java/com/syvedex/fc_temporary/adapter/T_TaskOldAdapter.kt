/*
 * Binds a mixed task list for a RecyclerView, choosing one of four row layouts by item type and
 * then styling each row from the status fields of the nested record that type carries. convert
 * reads the holder's view type and hands off to one binder per layout. Each binder sets the icon,
 * colours and status label, and decides which action buttons appear; the cached org type and the
 * current user id decide who sees those actions. Button taps call host-supplied lambdas, call
 * methods on vm after a T_ConfirmDialog confirmation, or forward to the item-child click listener.
 * Expandable rows keep their open state in item.show and are redrawn through notifyItemChanged,
 * and setJTAndBottomLayoutStateView turns that flag into arrow and bottom-bar visibility.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.skinTextColor
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_DangerInfoBean
import com.syvedex.fc_temporary.content.T_TaskJCBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.main.T_TaskViewModel
import com.syvedex.fc_temporary.widget.task.T_ItemTaskListView
import com.syvedex.fc_temporary.widget.task.T_TaskDianView

/**
 * Keeps the view model passed in as vm for button actions and implements LoadMoreModule so the
 * library's load-more support can be attached. The adapter starts with a null list and gets its
 * rows through setNewInstance or addData.
 */
class T_TaskOldAdapter(var vm: T_TaskViewModel) :
    BaseMultiItemQuickAdapter<TaskItemBean, BaseViewHolder>(null),
    LoadMoreModule {

    /**
     * Maps each view type to a layout: types 1 and 2 use the fault layout; 3, 4 and 16 the alarm
     * layout; 5 to 11 the detection layout; 12 to 15 the agenda layout. convert branches on the
     * same numbers, so adding a type needs an entry here and a matching case there.
     */
    init {
        addItemType(1, R.layout.item_t_task_fault)
        addItemType(2, R.layout.item_t_task_fault)


        addItemType(3, R.layout.item_t_task_alarm)
        addItemType(4, R.layout.item_t_task_alarm)
        addItemType(16, R.layout.item_t_task_alarm)

        addItemType(5, R.layout.item_t_task_detection)
        addItemType(6, R.layout.item_t_task_detection)
        addItemType(7, R.layout.item_t_task_detection)
        addItemType(8, R.layout.item_t_task_detection)
        addItemType(9, R.layout.item_t_task_detection)
        addItemType(10, R.layout.item_t_task_detection)
        addItemType(11, R.layout.item_t_task_detection)

        addItemType(12, R.layout.item_t_task_agenda)
        addItemType(13, R.layout.item_t_task_agenda)
        addItemType(14, R.layout.item_t_task_agenda)
        addItemType(15, R.layout.item_t_task_agenda)

    }


    /**
     * Host-supplied handler for the main confirm button on pending alarm, fault and type 16 rows.
     * It receives the item and the position captured at bind time. If it is left null, the tap
     * does nothing.
     */
    var confirmAlarm: ((item: TaskItemBean, position: Int) -> Unit)? = null
    /**
     * Invoked with the item when the alarm row's video area is tapped. If it is left null, the tap
     * is ignored.
     */
    var videoPlayer: ((item: TaskItemBean) -> Unit)? = null
    /**
     * Host-supplied handler for the secondary, outlined button on pending alarm rows. It receives
     * the same item and bind-time position as confirmAlarm.
     */
    var wbFiramAlarm: ((item: TaskItemBean, position: Int) -> Unit)? = null


    /**
     * Fragment tag used by both the lookup and the show call in showConfirmDialog. It is the
     * dialog class's simple name, computed on first use.
     */
    internal val confirmTag by lazy { T_ConfirmDialog::class.java.simpleName }


    /**
     * Org type read from T_UserUtil when the adapter is built, and read again whenever data is
     * replaced or appended. The binders compare it with "2" to hide action bars and with "0" to
     * show the organisation-side actions in the fault flow. For other values, the fault flow
     * checks whether the user is the assigned maintenance member.
     */
    private var userState: String? = T_UserUtil.getOrgType()

    /**
     * Resolves the adapter's context as an AppCompatActivity each time it is read, and gives null
     * for any other kind of context.
     */
    internal val adapterActivity: AppCompatActivity? get() {
        return context as? AppCompatActivity
    }

    /**
     * Fragment manager used to show the confirmation dialog. It is null whenever adapterActivity
     * is null.
     */
    internal val adapterFragmentManager: FragmentManager? get() {
        return adapterActivity?.supportFragmentManager
    }

    /**
     * Refreshes userState before handing the list to the base adapter, so rows bound afterwards
     * use the current org type.
     */
    override fun setNewInstance(list: MutableList<TaskItemBean>?) {
        userState = T_UserUtil.getOrgType()
        super.setNewInstance(list)
    }

    /**
     * Does the same refresh for appended pages. Rows already on screen keep the state they were
     * drawn with until they are bound again.
     */
    override fun addData(newData: Collection<TaskItemBean>) {
        userState = T_UserUtil.getOrgType()
        super.addData(newData)
    }

    /**
     * Dispatches on holder.itemViewType to one binder per layout. Types 12 to 15, and any other
     * type not listed in the first three cases, go to the agenda binder.
     */
    override fun convert(holder: BaseViewHolder, item: TaskItemBean) {
        // layoutPosition is read once at bind time. Every button lambda created in the binders
        // keeps this value until the row is bound again.
        val position = holder.layoutPosition
        when (holder.itemViewType) {
            3, 4, 16 -> {
                setAlarmaData(holder, item, position)
            }
            1, 2 -> {
                setFaultData(holder, item, position)
            }
            5, 6, 7, 8, 9, 10, 11 -> {
                setDetectionData(holder, item, position)
            }
            else -> {
                setAgendaData(holder, item, position)
            }
        }

    }


    /**
     * 根据皮肤获取对应颜色值
     */
    private fun getColorBySkin(color: Int): Int {
        // Resolves a colour resource id through getColorById, so setSolid and setStrokeColor on
        // SuperTextView receive a colour value rather than an id.
        return color.getColorById()
    }


    /**
     * Shows the t_str_app_new_no_team toast. The type 12 row click in setAgendaData shows the same
     * message directly.
     */
    internal fun showNew() {
        R.string.t_str_app_new_no_team.showToast()
    }

    /**
     * Binds the alarm layout for types 3, 4 and 16. Type 16 is styled from item.dangerVO.status;
     * every other type is styled from item.dataVo.bjState and then handlerStatus. Each branch sets
     * the status pill, icon, text colours and bottom bar explicitly, because holders are recycled
     * and would otherwise keep the previous row's look.
     */
    private fun setAlarmaData(
        helper: BaseViewHolder,
        item: TaskItemBean,
        position: Int,
    ) {
        // dataVo drives types 3 and 4; the type 16 branch never reads it.
        val alarmData = item.dataVo
        val alarmPic = helper.getView<ImageView>(R.id.item_task_alarmPic)
        val alarmTitleTxt = helper.getView<TextView>(R.id.item_task_alarmTitleTxt)
        val alarmTxt = helper.getView<TextView>(R.id.item_task_alarmTxt)
        val alarmStateView = helper.getView<SuperTextView>(R.id.item_task_alarmStateView)
        val alarmVideoLayout = helper.getView<LinearLayout>(R.id.item_task_alarmVideoLayout)
        val alarmTestTxt = helper.getView<SuperTextView>(R.id.item_task_alarmTestTxt)
        val alarmDownAlarmTxt = helper.getView<SuperTextView>(R.id.item_task_alarmDownAlarmTxt)
        val alarmWBTxt = helper.getView<SuperTextView>(R.id.item_task_alarmWBTxt)
        val alarmAnimPic = helper.getView<ImageView>(R.id.item_task_alarmAnimPic)

        // A row tap is handed to AlarmBjClick together with this adapter. The unknown-state branch
        // further down registers an empty block on the same view.
        helper.itemView.click {
            AlarmBjClick(item, this@T_TaskOldAdapter).invoke(it)
        }
        alarmVideoLayout.click { videoPlayer?.invoke(item) }
        // Type 16 takes its label, status and texts from dangerVO alone. A null dangerVO falls
        // through to the final grey branch and reads "已关闭".
        if (item.type == 16) {
            alarmTestTxt.hidden()
            alarmTxt.text = "隐患"
            alarmVideoLayout.visibility = View.GONE
            val dangerVO = item.dangerVO
            // Status "0" shows a red pill. Unless userState is "2", it also shows a bar whose main
            // button goes to confirmAlarm and whose outlined button goes to wbFiramAlarm.
            if (dangerVO?.status == "0") {//待处理
                alarmAnimPic.visibility = View.GONE
                alarmPic.visibility = View.VISIBLE
                alarmPic.setImageResource(R.drawable.ic_t_task_yh)
                alarmStateView.setSolid(getColorBySkin(R.color.fecdcd))
                alarmStateView.skinTextColor(R.color.ff3e3e)
                alarmStateView.text = "待处理"
                alarmTitleTxt.skinTextColor(R.color.black)
                alarmTxt.skinTextColor(R.color.baseColor)
                // For org type "2", setGone(true) hides both the divider and the action bar in
                // this state.
                if (userState == "2") {
                    helper.setGone(R.id.item_task_alarmBottomLine, true)
                    helper.setGone(R.id.item_task_alarmBottomLayout, true)
                } else {
                    helper.setGone(R.id.item_task_alarmBottomLine, false)
                    helper.setGone(R.id.item_task_alarmBottomLayout, false)
                    alarmDownAlarmTxt.visibility = View.VISIBLE
                    alarmDownAlarmTxt.setText(R.string.t_str_app_task_qryh)
                    alarmDownAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                    alarmDownAlarmTxt.click {
                        confirmAlarm?.invoke(item, position)
                    }
                    alarmWBTxt.visibility = View.VISIBLE
                    alarmWBTxt.setText(R.string.t_str_app_task_gbyh)
                    alarmWBTxt.setSolid(getColorBySkin(R.color.ffecec))
                    alarmWBTxt.setStrokeColor(getColorBySkin(R.color.fecdcd))
                    alarmWBTxt.skinTextColor(R.color.baseColor)
                    alarmWBTxt.click { wbFiramAlarm?.invoke(item, position) }
                }
            } else if (dangerVO?.status == "1") {//已确认
                alarmAnimPic.visibility = View.GONE
                alarmPic.visibility = View.VISIBLE
                alarmPic.setImageResource(R.drawable.ic_t_task_yh)
                alarmStateView.setSolid(getColorBySkin(R.color.fecdcd))
                alarmStateView.skinTextColor(R.color.ff3e3e)
                alarmStateView.text = "已确认"
                alarmTitleTxt.skinTextColor(R.color.black)
                alarmTxt.skinTextColor(R.color.baseColor)
                if (userState == "2") {
                    helper.setGone(R.id.item_task_alarmBottomLine, true)
                    helper.setGone(R.id.item_task_alarmBottomLayout, true)
                } else {
                    alarmWBTxt.visibility = View.GONE
                    helper.setGone(R.id.item_task_alarmBottomLine, false)
                    helper.setGone(R.id.item_task_alarmBottomLayout, false)
                    alarmDownAlarmTxt.visibility = View.VISIBLE
                    alarmDownAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                    alarmDownAlarmTxt.text = "发起工单"
                    // Forwards to the item-child click listener with the clicked view and the
                    // item's index looked up at tap time, not the bound position. The host tells
                    // this button apart by its view id.
                    alarmDownAlarmTxt.click { getOnItemChildClickListener()?.onItemChildClick(this@T_TaskOldAdapter, it, getItemPosition(item)) }
                }
            } else if (dangerVO?.status == "4") {//维修中
                alarmAnimPic.visibility = View.GONE
                alarmPic.visibility = View.VISIBLE
                alarmPic.setImageResource(R.drawable.ic_t_task_yh)
                alarmStateView.setSolid(getColorBySkin(R.color.fecdcd))
                alarmStateView.skinTextColor(R.color.ff3e3e)
                alarmStateView.text = "维修中"
                alarmTitleTxt.skinTextColor(R.color.black)
                alarmTxt.skinTextColor(R.color.baseColor)
                helper.setGone(R.id.item_task_alarmBottomLine, true)
                helper.setGone(R.id.item_task_alarmBottomLayout, true)
                alarmAnimPic.visibility = View.GONE
                helper.setGone(R.id.item_task_alarmAnimPic, true)
            } else {//已关闭或已误报
                alarmAnimPic.visibility = View.GONE
                helper.setGone(R.id.item_task_alarmAnimPic, true)
                alarmPic.visibility = View.VISIBLE
                alarmPic.setImageResource(R.drawable.ic_t_task_yhh)
                alarmStateView.setSolid(getColorBySkin(R.color.f3f3f5))
                alarmStateView.skinTextColor(R.color.b6b6c4)
                alarmStateView.text =
                    if (dangerVO?.status == "2") "已误报" else "已关闭"
                alarmTitleTxt.skinTextColor(R.color._7b7b84)
                alarmTxt.skinTextColor(R.color.b6b6c4)
                helper.setGone(R.id.item_task_alarmBottomLine, true)
                helper.setGone(R.id.item_task_alarmBottomLayout, true)
            }
            // The title falls back to the building name when isNull reports the item title
            // missing. Each alarm branch below repeats this fallback.
            alarmTitleTxt.text =
                if (item.title.isNull()) dangerVO?.buildingName else item.title

            // A missing description, time or address shows the "暂无相关数据" placeholder rather than
            // leaving the previous row's text.
            helper.getView<T_ItemTaskListView>(R.id.item_task_alarmListView)
                .setDataT(dangerVO?.description ?: "暂无相关数据")
            helper.setText(
                R.id.item_task_alarmTimeTxt,
                dangerVO?.createTime ?: "暂无相关数据"
            )
            helper.setText(
                R.id.item_task_alarmAreaTxt,
                dangerVO?.addressName ?: "暂无相关数据"
            )

        } else {
            // Non-16 types branch on dataVo.bjState. A null dataVo, or any bjState other than 0 to
            // 3, ends in the error branch at the bottom. Inside a matched branch alarmData is
            // known to be non-null, so it is read without safe calls.
            when (alarmData?.bjState) {
                0 -> {
                    alarmTxt.text = "报警"
                    // handlerStatus "0" is the only pending state for bjState 0. For example,
                    // bjState 0 with handlerStatus "2" shows "已误报" in grey, and any other non-"0"
                    // value shows "测试".
                    if (alarmData.handlerStatus == "0") {//待确认
                        alarmVideoLayout.visibility = View.GONE
                        alarmAnimPic.visibility = View.GONE
                        alarmPic.visibility = View.VISIBLE
                        alarmPic.setImageResource(R.drawable.ic_t_hj)
                        alarmStateView.setSolid(getColorBySkin(R.color.fecdcd))
                        alarmStateView.skinTextColor(R.color.ff3e3e)
                        alarmStateView.text = "待确认"
                        alarmTitleTxt.skinTextColor(R.color.black)
                        alarmTxt.skinTextColor(R.color.baseColor)
                        if (userState == "2") {
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        } else {
                            helper.setGone(R.id.item_task_alarmBottomLine, false)
                            helper.setGone(R.id.item_task_alarmBottomLayout, false)
                            // This state shows three buttons. The test button calls vm.callFire2
                            // with the item's fid, the code 4 and the bound position. The main
                            // button goes to confirmAlarm and the outlined one to wbFiramAlarm.
                            alarmTestTxt.show()
                            alarmTestTxt.click { vm.callFire2(item.fid, 4, position) }
                            alarmDownAlarmTxt.show()
                            alarmDownAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                            alarmDownAlarmTxt.setText(R.string.t_str_app_task_down)
                            alarmDownAlarmTxt.click {
                                confirmAlarm?.invoke(item, position)
                            }
                            alarmWBTxt.show()
                            alarmWBTxt.setText(R.string.t_str_dialog_confirm_hzwb_down)
                            alarmWBTxt.setSolid(getColorBySkin(R.color.ffecec))
                            alarmWBTxt.setStrokeColor(getColorBySkin(R.color.fecdcd))
                            alarmWBTxt.skinTextColor(R.color.baseColor)
                            alarmWBTxt.click { wbFiramAlarm?.invoke(item, position) }
                        }
                    } else {
                        alarmVideoLayout.visibility = View.GONE
                        alarmAnimPic.visibility = View.GONE
                        alarmPic.visibility = View.VISIBLE
                        alarmPic.setImageResource(R.drawable.ic_t_task_hjh)
                        alarmStateView.setSolid(getColorBySkin(R.color.f3f3f5))
                        alarmStateView.skinTextColor(R.color.b6b6c4)
                        alarmStateView.text =
                            if (alarmData.handlerStatus == "2") "已误报" else "测试"
                        alarmTitleTxt.skinTextColor(R.color._7b7b84)
                        alarmTxt.skinTextColor(R.color.b6b6c4)
                        // Finished bjState 0 rows hide the whole bar, so buttons configured in an
                        // earlier bind stay out of sight.
                        helper.setGone(R.id.item_task_alarmBottomLine, true)
                        helper.setGone(R.id.item_task_alarmBottomLayout, true)
                    }
                    alarmTitleTxt.text =
                        if (item.title.isNull()) alarmData.buildingName else item.title

                    helper.getView<T_ItemTaskListView>(R.id.item_task_alarmListView)
                        .setDataT(alarmData.roomName, alarmData.equipmentName)
                    helper.setText(R.id.item_task_alarmTimeTxt, alarmData.createTime)
                    helper.setText(
                        R.id.item_task_alarmAreaTxt,
                        alarmData.alarmAddressName
                    )
                }
                // bjState 1 always shows "火警". Only handlerStatus "1" is pending, and it is the
                // one case in this method that shows the animated icon instead of the static
                // picture.
                1 -> {
                    alarmVideoLayout.visibility = View.GONE
                    if (alarmData.handlerStatus == "1") {//待处理
                        alarmTxt.text = "火警"
                        // The bar is made visible here and hidden again just below for org type
                        // "2", so the later setGone calls take effect.
                        helper.setGone(R.id.item_task_alarmBottomLine, false)
                        helper.setGone(R.id.item_task_alarmBottomLayout, false)
                        alarmAnimPic.visibility = View.VISIBLE
                        alarmPic.visibility = View.GONE
                        alarmStateView.setSolid(getColorBySkin(R.color.fecdcd))
                        alarmStateView.skinTextColor(R.color.ff3e3e)
                        alarmStateView.text = "待处理"
                        alarmTitleTxt.skinTextColor(R.color.black)
                        alarmTxt.skinTextColor(R.color.baseColor)
                        if (userState == "2") {
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        } else {
                            // In the pending state only the outlined button remains. The test and
                            // confirm buttons are hidden because a recycled bjState 0 row may have
                            // shown them.
                            alarmTestTxt.hidden()
                            alarmDownAlarmTxt.hidden()
                            alarmWBTxt.show()
                            alarmWBTxt.setText(R.string.t_str_dialog_confirm_hzcl)
                            alarmWBTxt.setSolid(getColorBySkin(R.color.ffecec))
                            alarmWBTxt.setStrokeColor(getColorBySkin(R.color.fecdcd))
                            alarmWBTxt.skinTextColor(R.color.baseColor)
                            alarmWBTxt.click { wbFiramAlarm?.invoke(item, position) }
                        }
                    } else {
                        alarmTxt.text = "火警"
                        // Maps finished states to labels: "2" to "已关闭", "3" to "已处理", "4" to "测试",
                        // and anything else, such as null, to "其他".
                        val alarmStateStr = when (alarmData.handlerStatus) {
                            "2" -> "已关闭"
                            "3" -> "已处理"
                            "4" -> "测试"
                            else -> "其他"
                        }
                        alarmAnimPic.visibility = View.GONE
                        alarmPic.visibility = View.VISIBLE
                        alarmPic.setImageResource(R.drawable.ic_t_task_hjh)
                        alarmStateView.setSolid(getColorBySkin(R.color.f3f3f5))
                        alarmStateView.skinTextColor(R.color.b6b6c4)
                        alarmStateView.text = alarmStateStr
                        alarmTitleTxt.skinTextColor(R.color._7b7b84)
                        alarmTxt.skinTextColor(R.color.b6b6c4)
                        helper.setGone(R.id.item_task_alarmBottomLine, true)
                        helper.setGone(R.id.item_task_alarmBottomLayout, true)
                    }
                    alarmTitleTxt.text =
                        if (item.title.isNull()) alarmData.buildingName else item.title

                    helper.getView<T_ItemTaskListView>(R.id.item_task_alarmListView)
                        .setDataT(alarmData.roomName, alarmData.equipmentName)
                    helper.setText(R.id.item_task_alarmTimeTxt, alarmData.createTime)
                    helper.setText(
                        R.id.item_task_alarmAreaTxt,
                        alarmData.alarmAddressName
                    )
                }
                // bjState 2 follows the same pending, confirmed and closed pattern as type 16, but
                // reads handlerStatus and uses the fault icons. The test button is hidden up front
                // for all three states.
                2 -> {
                    alarmTestTxt.hidden()
                    alarmVideoLayout.visibility = View.GONE
                    alarmTxt.text = "故障"
                    if (alarmData.handlerStatus == "0") {//待处理
                        alarmAnimPic.visibility = View.GONE
                        alarmPic.visibility = View.VISIBLE
                        alarmPic.setImageResource(R.drawable.ic_t_task_gz)
                        alarmStateView.setSolid(getColorBySkin(R.color.fecdcd))
                        alarmStateView.skinTextColor(R.color.ff3e3e)
                        alarmStateView.text = "待处理"
                        alarmTitleTxt.skinTextColor(R.color.black)
                        alarmTxt.skinTextColor(R.color.baseColor)
                        if (userState == "2") {
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        } else {
                            helper.setGone(R.id.item_task_alarmBottomLine, false)
                            helper.setGone(R.id.item_task_alarmBottomLayout, false)
                            alarmDownAlarmTxt.visibility = View.VISIBLE
                            alarmDownAlarmTxt.setText(R.string.t_str_app_task_qrgz)
                            alarmDownAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                            alarmDownAlarmTxt.click {
                                confirmAlarm?.invoke(item, position)
                            }
                            alarmWBTxt.visibility = View.VISIBLE
                            alarmWBTxt.setText(R.string.t_str_app_task_wbgz)
                            alarmWBTxt.setSolid(getColorBySkin(R.color.ffecec))
                            alarmWBTxt.setStrokeColor(getColorBySkin(R.color.fecdcd))
                            alarmWBTxt.skinTextColor(R.color.baseColor)
                            alarmWBTxt.click { wbFiramAlarm?.invoke(item, position) }
                        }
                    } else if (alarmData.handlerStatus == "1") {//已确认
                        alarmAnimPic.visibility = View.GONE
                        alarmPic.visibility = View.VISIBLE
                        alarmPic.setImageResource(R.drawable.ic_t_task_gz)
                        alarmStateView.setSolid(getColorBySkin(R.color.fecdcd))
                        alarmStateView.skinTextColor(R.color.ff3e3e)
                        alarmStateView.text = "已确认"
                        alarmTitleTxt.skinTextColor(R.color.black)
                        alarmTxt.skinTextColor(R.color.baseColor)
                        if (userState == "2") {
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        } else {
                            alarmWBTxt.visibility = View.GONE
                            helper.setGone(R.id.item_task_alarmBottomLine, false)
                            helper.setGone(R.id.item_task_alarmBottomLayout, false)
                            alarmDownAlarmTxt.visibility = View.VISIBLE
                            alarmDownAlarmTxt.text = "发起工单"
                            alarmDownAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                            alarmDownAlarmTxt.click { getOnItemChildClickListener()?.onItemChildClick(this@T_TaskOldAdapter, it, getItemPosition(item)) }
                        }
                    } else {//已关闭
                        alarmAnimPic.visibility = View.GONE
                        helper.setGone(R.id.item_task_alarmAnimPic, true)
                        alarmPic.visibility = View.VISIBLE
                        alarmPic.setImageResource(R.drawable.ic_t_task_gzh)
                        alarmStateView.setSolid(getColorBySkin(R.color.f3f3f5))
                        alarmStateView.skinTextColor(R.color.b6b6c4)
                        alarmStateView.text = "已关闭"
                        alarmTitleTxt.skinTextColor(R.color._7b7b84)
                        alarmTxt.skinTextColor(R.color.b6b6c4)
                        helper.setGone(R.id.item_task_alarmBottomLine, true)
                        helper.setGone(R.id.item_task_alarmBottomLayout, true)
                    }
                    alarmTitleTxt.text =
                        if (item.title.isNull()) alarmData.buildingName else item.title

                    // Fault rows pass only the equipment name to setDataT, while bjState 0 and 1
                    // pass both room and equipment.
                    helper.getView<T_ItemTaskListView>(R.id.item_task_alarmListView)
                        .setDataT(alarmData.equipmentName)
                    helper.setText(R.id.item_task_alarmTimeTxt, alarmData.createTime)
                    helper.setText(
                        R.id.item_task_alarmAreaTxt,
                        alarmData.alarmAddressName
                    )
                }
                // bjState 3 has one fixed red state, with no action bar and no sub-status check.
                3 -> {
                    alarmVideoLayout.visibility = View.GONE
                    alarmAnimPic.visibility = View.GONE
                    alarmTxt.text = "告警"
                    alarmPic.visibility = View.VISIBLE
                    alarmPic.setImageResource(R.drawable.ic_t_gj)
                    alarmStateView.setSolid(getColorBySkin(R.color.fecdcd))
                    alarmStateView.skinTextColor(R.color.ff3e3e)
                    alarmStateView.text = "告警"
                    alarmTitleTxt.skinTextColor(R.color.black)
                    alarmTxt.skinTextColor(R.color.baseColor)
                    helper.setGone(R.id.item_task_alarmBottomLine, true)
                    helper.setGone(R.id.item_task_alarmBottomLayout, true)
                    alarmTitleTxt.text =
                        if (item.title.isNull()) alarmData.buildingName else item.title

                    helper.getView<T_ItemTaskListView>(R.id.item_task_alarmListView)
                        .setDataT(alarmData.equipmentName)
                    helper.setText(R.id.item_task_alarmTimeTxt, alarmData.createTime)
                    helper.setText(
                        R.id.item_task_alarmAreaTxt,
                        alarmData.alarmAddressName
                    )
                }
                else -> {
                    // Reached for a null dataVo or an unrecognised bjState. Every text field shows
                    // the contact-administrator message, the bar is hidden, and an empty click
                    // block is registered on the row.
                    alarmVideoLayout.visibility = View.GONE
                    alarmTxt.text = "未知"
                    helper.itemView.click { }
                    alarmAnimPic.visibility = View.GONE
                    alarmPic.visibility = View.VISIBLE
                    alarmPic.setImageResource(R.drawable.ic_t_task_hjh)
                    alarmStateView.setSolid(getColorBySkin(R.color.f3f3f5))
                    alarmStateView.skinTextColor(R.color.b6b6c4)
                    alarmStateView.text = "未知"
                    alarmTitleTxt.skinTextColor(R.color._7b7b84)
                    alarmTxt.skinTextColor(R.color.b6b6c4)
                    helper.setGone(R.id.item_task_alarmBottomLine, true)
                    helper.setGone(R.id.item_task_alarmBottomLayout, true)
                    alarmTitleTxt.text = "数据错误或其他异常，请联系管理员！"

                    helper.getView<T_ItemTaskListView>(R.id.item_task_alarmListView)
                        .setDataT("数据错误或其他异常，请联系管理员！")
                    helper.setText(
                        R.id.item_task_alarmTimeTxt,
                        "数据错误或其他异常，请联系管理员！"
                    )
                    helper.setText(
                        R.id.item_task_alarmAreaTxt,
                        "数据错误或其他异常，请联系管理员！"
                    )
                }
            }

        }
    }


    /**
     * Binds the fault layout for types 1 and 2 from item.workOrderVO.status. The arrow area
     * toggles item.show. For each status, the org type decides whether the expandable bar and its
     * single button appear, and in some states so does a match between maintenanceMemberId and
     * T_UserUtil.getUserId(). Buttons that change an order go through showConfirmDialog before
     * calling vm.callOrder; the start and finish step is the exception and calls it directly.
     */
    private fun setFaultData(
        helper: BaseViewHolder,
        item: TaskItemBean,
        position: Int,

        ) {
        val faultPic = helper.getView<ImageView>(R.id.item_task_faultPic)
        val faultTitleTxt = helper.getView<TextView>(R.id.item_task_faultTitleTxt)
        val faultStateView = helper.getView<SuperTextView>(R.id.item_task_faultStateView)
        val faultTxt = helper.getView<TextView>(R.id.item_task_faultTxt)
        val faultContentTxt = helper.getView<TextView>(R.id.item_task_faultContentTxt)
        val faultBottomLine = helper.getView<View>(R.id.item_task_faultBottomLine)
        val faultBottomLayout = helper.getView<View>(R.id.item_task_faultBottomLayout)
        val faultJTLayout = helper.getView<FrameLayout>(R.id.item_task_faultJtLayout)
        val faultJT = helper.getView<ImageView>(R.id.item_task_faultJt)
        // Draws the arrow and bar from item.show first. Branches below that offer no action then
        // force all three views GONE, so this call must stay ahead of them.
        setJTAndBottomLayoutStateView(faultJT, faultJTLayout, faultBottomLine, faultBottomLayout, item=item)
        // Tapping the arrow flips item.show and rebinds just this row, which runs this method
        // again and reapplies the open or closed state.
        faultJTLayout.setOnClickListener { item.show = !item.show
            notifyItemChanged(position)
        }
        val faultBtn1 = helper.getView<SuperTextView>(R.id.item_task_faultBtn1)
        val faultBtn2 = helper.getView<SuperTextView>(R.id.item_task_faultBtn2)
        val faultBtn3 = helper.getView<SuperTextView>(R.id.item_task_faultBtn3)
        val workOrderVO = item.workOrderVO
        // A row tap opens FaultGdClick only when a work order is present; with a null workOrderVO
        // the tap is ignored.
        helper.itemView.click {
            if (workOrderVO != null) FaultGdClick(item, this@T_TaskOldAdapter, workOrderVO).invoke(it)
        }
        faultTxt.text = "工单"
        // A null workOrderVO gives a null status and falls into the else branch, which shows the
        // grey "已关闭" label.
        when (workOrderVO?.status) {
            "1" -> {
                faultPic.setImageResource(R.drawable.ic_t_task_gz)//图标
                faultStateView.text = "已指派"
                faultStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))//背景
                faultStateView.skinTextColor(R.color.ff3e3e)//文字
                faultTitleTxt.skinTextColor(R.color.black)
                faultTxt.skinTextColor(R.color.baseColor)
                faultContentTxt.skinTextColor(R.color._91919C)

                // In status "1", org type "2" sees no arrow or bar.
                if (userState == "2") {
                    faultJTLayout.visibility = View.GONE
                    faultBottomLine.visibility = View.GONE
                    faultBottomLayout.visibility = View.GONE
                } else if (userState == "0") {
                    setJTAndBottomLayoutStateView(faultJT, faultJTLayout, faultBottomLine, faultBottomLayout, item=item)
                    faultBtn1.visibility = View.GONE
                    faultBtn3.visibility = View.GONE
                    faultBtn2.visibility = View.VISIBLE
                    faultBtn2.setText(R.string.t_str_dialog_confirm_qxgd_down)
                    faultBtn2.click {
                        showConfirmDialog(
                            R.string.t_str_dialog_confirm_qxgd,
                            R.string.t_str_dialog_confirm_qx_down
                        ) {
                            vm.callOrder(workOrderVO.id, 8, position)
                        }
                    }
                } else if (workOrderVO.maintenanceMemberId == T_UserUtil.getUserId()) {
                    setJTAndBottomLayoutStateView(faultJT, faultJTLayout, faultBottomLine, faultBottomLayout, item=item)
                    faultBtn1.visibility = View.GONE
                    faultBtn3.visibility = View.GONE
                    faultBtn2.visibility = View.VISIBLE
                    faultBtn2.setText(R.string.t_str_dialog_confirm_jd_down)
                    faultBtn2.click {
                        showConfirmDialog(
                            R.string.t_str_dialog_confirm_jd,
                            R.string.t_str_dialog_confirm_jd_down
                        ) {
                            vm.callOrder(workOrderVO.id, 2, position)
                        }
                    }
                } else {
                    // Anyone else, such as a member who is not assigned to the order, sees no
                    // arrow or bar.
                    faultJTLayout.visibility = View.GONE
                    faultBottomLine.visibility = View.GONE
                    faultBottomLayout.visibility = View.GONE
                }
            }
            "2", "3" -> {
                // Statuses "2" and "3" are red. For org types other than "2" and "0", the assigned
                // maintenance member gets one button whose label and code follow the status: "2"
                // shows "开始维修" and sends 3, while "3" shows "完成处理" and sends 5.
                faultPic.setImageResource(R.drawable.ic_t_task_gz)
                faultStateView.text =
                    if (workOrderVO.status == "2") "已接单" else "维修中"
                faultStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                faultStateView.skinTextColor(R.color.ff3e3e)
                faultTitleTxt.skinTextColor(R.color.black)
                faultTxt.skinTextColor(R.color.baseColor)
                faultContentTxt.skinTextColor(R.color._91919C)

                if (userState == "2") {
                    faultJTLayout.visibility = View.GONE
                    faultBottomLine.visibility = View.GONE
                    faultBottomLayout.visibility = View.GONE
                } else if (userState != "0") {
                    if (workOrderVO.maintenanceMemberId == T_UserUtil.getUserId()) {
                        setJTAndBottomLayoutStateView(faultJT, faultJTLayout, faultBottomLine, faultBottomLayout, item=item)
                        faultBtn1.visibility = View.GONE
                        faultBtn3.visibility = View.GONE
                        faultBtn2.visibility = View.VISIBLE
                        faultBtn2.text =
                            if (workOrderVO.status == "2") "开始维修" else "完成处理"
                        faultBtn2.click {
                            // No confirmation dialog is shown here. The status is read when the
                            // button is tapped; for example, an order in status "2" sends
                            // callOrder(id, 3, position).
                            vm.callOrder(workOrderVO.id, if (workOrderVO.status == "2") 3 else 5, position)
                        }
                    } else {
                        faultJTLayout.visibility = View.GONE
                        faultBottomLine.visibility = View.GONE
                        faultBottomLayout.visibility = View.GONE
                    }
                } else {
                    faultJTLayout.visibility = View.GONE
                    faultBottomLine.visibility = View.GONE
                    faultBottomLayout.visibility = View.GONE
                }
            }
            "5" -> {
                // In status "5", only org type "0" gets a button, which confirms and then calls
                // vm.callOrder with code 6.
                faultPic.setImageResource(R.drawable.ic_t_task_gz)
                faultStateView.text = "待验收"
                faultStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                faultStateView.skinTextColor(R.color.ff3e3e)
                faultTitleTxt.skinTextColor(R.color.black)
                faultTxt.skinTextColor(R.color.baseColor)
                faultContentTxt.skinTextColor(R.color._91919C)
                if (userState == "0") {
                    setJTAndBottomLayoutStateView(faultJT, faultJTLayout, faultBottomLine, faultBottomLayout, item=item)
                    faultBtn1.visibility = View.GONE
                    faultBtn3.visibility = View.GONE
                    faultBtn2.visibility = View.VISIBLE
                    faultBtn2.setText(R.string.t_str_dialog_confirm_ys_down)
                    faultBtn2.click {
                        showConfirmDialog(
                            R.string.t_str_dialog_confirm_ys,
                            R.string.t_str_dialog_confirm_ys_down
                        ) {
                            vm.callOrder(workOrderVO.id, 6, position)
                        }
                    }
                } else {
                    faultJTLayout.visibility = View.GONE
                    faultBottomLine.visibility = View.GONE
                    faultBottomLayout.visibility = View.GONE
                }
            }
            "6" -> {
                // In status "6", only org type "0" gets a button, which confirms and then calls
                // vm.callOrder with code 9.
                faultPic.setImageResource(R.drawable.ic_t_task_gz)
                faultStateView.text = "已验收"
                faultStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                faultStateView.skinTextColor(R.color.ff3e3e)

                faultTitleTxt.skinTextColor(R.color.black)
                faultTxt.skinTextColor(R.color.baseColor)
                faultContentTxt.skinTextColor(R.color._91919C)
                if (userState == "0") {
                    setJTAndBottomLayoutStateView(faultJT, faultJTLayout, faultBottomLine, faultBottomLayout, item=item)
                    faultBtn1.visibility = View.GONE
                    faultBtn3.visibility = View.GONE
                    faultBtn2.visibility = View.VISIBLE
                    faultBtn2.setText(R.string.t_str_dialog_confirm_gbgd_down)
                    faultBtn2.click {
                        showConfirmDialog(
                            R.string.t_str_dialog_confirm_gbgd,
                            R.string.t_str_dialog_confirm_gb_down
                        ) {
                            vm.callOrder(workOrderVO.id, 9, position)

                        }
                    }
                } else {
                    faultJTLayout.visibility = View.GONE
                    faultBottomLine.visibility = View.GONE
                    faultBottomLayout.visibility = View.GONE
                }
            }
            else -> {
                // Terminal states are grey with no arrow or bar. "7", "4" and "8" have their own
                // labels; any other status, including null, reads "已关闭".
                faultPic.setImageResource(R.drawable.ic_t_task_gzh)
                faultStateView.text =
                    when (workOrderVO?.status) {
                        "7" -> "已回访"
                        "4" -> "已忽略"
                        "8" -> "已取消"
                        else -> "已关闭"
                    }
                faultStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color2))
                faultStateView.skinTextColor(R.color.b6b6c4)

                faultTitleTxt.skinTextColor(R.color._7b7b84)
                faultTxt.skinTextColor(R.color.b6b6c4)
                faultContentTxt.skinTextColor(R.color._91919C)
                faultJTLayout.visibility = View.GONE
                faultBottomLine.visibility = View.GONE
                faultBottomLayout.visibility = View.GONE
            }
        }

        // Text fields are filled after the status switch. The content line comes from
        // formatGDContent, and a missing time or address shows the placeholder.
        faultTitleTxt.text = item.title
        faultContentTxt.text = formatGDContent(item)
        helper.setText(
            R.id.item_task_faultTimeTxt,
            workOrderVO?.modifyTime ?: "暂无相关数据"
        )
        helper.setText(
            R.id.item_task_faultAreaTxt,
            workOrderVO?.addressName ?: "暂无相关数据"
        )
    }

    /**
     * Builds the fault row's content line. Type 1 shows the work order's equipment name. Other
     * types parse dangerInfo as JSON into T_DangerInfoBean and join the description, floor name,
     * inspection part and item name with no separator. For example, description "Leak" with only
     * inspectionPart "3F" also set gives "Leak3F". Missing JSON, a parse failure or an empty
     * result each give "暂无相关数据".
     */
    private fun formatGDContent(item: TaskItemBean): String {
        val vo = item.workOrderVO
        if (item.type == 1) {
            return vo?.equipmentName ?: "暂无相关数据"
        } else {
            // When isNull reports the dangerInfo value missing, the placeholder is returned before
            // the non-null assertions on the next line.
            if (vo?.dangerInfo.isNull()) return "暂无相关数据"
            val dangerInfo = vo!!.dangerInfo!!
            // Parse errors are caught by the inner block and logged only in debug builds. The
            // outer block also turns any Throwable into null, so a malformed record ends in the
            // placeholder instead of escaping from binding.
            val temp = try {
                try {
                    getDefaultGson.fromJson(
                        dangerInfo,
                        T_DangerInfoBean::class.java
                    )
                } catch (e: Exception) {
                    if (isDebug()) {
                        e.printStackTrace()
                    }
                    null
                }
            } catch (e: Throwable) {
                null
            }
            if (temp == null) return "暂无相关数据"
            // orEmpty turns null fields into empty strings, so only the parts that are present
            // appear, always in this fixed order.
            val text = temp.description.orEmpty() +
                    temp.buildingFloorName.orEmpty() +
                    temp.inspectionPart.orEmpty() +
                    temp.inspectionItemName.orEmpty()
            // If all four parts are null or empty, the joined string is empty and the placeholder
            // is used instead.
            return text.ifEmpty { "暂无相关数据" }
        }
    }

    /**
     * Binds the detection layout for types 5 to 11. The type picks the icon and label; the title,
     * equipment name, time and building name fall back to the placeholder when absent. This layout
     * has no status styling or action bar.
     */
    private fun setDetectionData(
        helper: BaseViewHolder,
        item: TaskItemBean?,
        position: Int,
    ) {
        val detectionTxt = helper.getView<TextView>(R.id.item_task_detectionTxt)
        val equipmentWithData: T_TaskJCBean? = item?.equipmentWithDataVO
        // The click block returns early for a null item; otherwise DetectionJcClick handles the
        // tap.
        helper.itemView.click {
            if (item == null) return@click
            DetectionJcClick(item, this@T_TaskOldAdapter).invoke(it)
        }
        // Each of types 5 to 11 has its own icon and label. A null item or any other type shows a
        // generic icon with "未知".
        when (item?.type) {
            5 -> {
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_znyg2)
                detectionTxt.text = "烟感"
            }
            6 -> {
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_krqt)
                detectionTxt.text = "可燃气体"
            }
            7 -> {
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_zhys)
                detectionTxt.text = "智慧用水"
            }
            8 -> {
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_zhyd)
                detectionTxt.text = "智慧用电"
            }
            9 -> {
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_yczz)
                detectionTxt.text = "用传装置"
            }
            10 -> {
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_swxfs)
                detectionTxt.text = "室外消火栓"
            }
            11 -> {
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_szxfs)
                detectionTxt.text = "市政消火栓"
            }
            else -> {
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_gjh)
                detectionTxt.text = "未知"
            }
        }
        detectionTxt.skinTextColor(R.color.baseColor)
        helper.setText(R.id.item_task_detectionTitleTxt, item?.title ?: "暂无相关数据")
        helper.setText(R.id.item_task_detectionContentTxt, equipmentWithData?.name ?: "暂无相关数据")
        helper.setText(R.id.item_task_detectionTimeTxt, item?.modifyTime ?: "暂无相关数据")
        helper.setText(
            R.id.item_task_detectionAreaTxt,
            equipmentWithData?.buildingName ?: "暂无相关数据"
        )

    }


    /**
     * Binds the agenda layout for types 12 to 15 and any unmatched type. Types 13 and 14 show a
     * task with a start action while status is "0". Type 12 shows a team request with approve and
     * reject buttons while teamApplyVO.status is "0". Anything else, including type 15, shows the
     * error texts. Finished states set the arrow to INVISIBLE, so it keeps its space in the
     * layout.
     */
    private fun setAgendaData(
        helper: BaseViewHolder,
        item: TaskItemBean,
        position: Int,
    ) {
        val agendaStateView = helper.getView<SuperTextView>(R.id.item_task_agendaStateView)
        val agendaTxt = helper.getView<TextView>(R.id.item_task_agendaTxt)
        val agendaTitleTxt = helper.getView<TextView>(R.id.item_task_agendaTitleTxt)
        val agendaContentTxt = helper.getView<TextView>(R.id.item_task_agendaContentTxt)
        val agendaTimeTxt = helper.getView<T_TaskDianView>(R.id.item_task_agendaTimeTxt)
        val agendaAddressTxt = helper.getView<T_TaskDianView>(R.id.item_task_agendaAddressTxt)

        val faultJTLayout = helper.getView<FrameLayout>(R.id.item_task_agendaJtLayout)
        val faultJt = helper.getView<ImageView>(R.id.item_task_agendaJt)
        val faultBottomLine = helper.getView<View>(R.id.item_task_agendaBottomLine)
        val faultBottomLayout = helper.getView<LinearLayout>(R.id.item_task_agendaBottomLayout)
        val agendaBtn11 = helper.getView<SuperTextView>(R.id.item_task_agendaBtn11)
        val agendaBtn1 = helper.getView<SuperTextView>(R.id.item_task_agendaBtn1)
        val agendaBtn2 = helper.getView<SuperTextView>(R.id.item_task_agendaBtn2)
        // Applies item.show before the type switch. Branches with nothing to expand override the
        // arrow and bar afterwards.
        setJTAndBottomLayoutStateView(faultJt, faultJTLayout, faultBottomLine, faultBottomLayout, item)
        faultJTLayout.setOnClickListener {
            // Toggles item.show and rebinds only this row, so the arrow and bar are redrawn from
            // the new flag.
            if (item?.show == true) item.show = false else item?.show = true
            notifyItemChanged(position)
        }
        when (item?.type) {
            13, 14 -> {
                // A row tap for types 13 and 14 goes to AgendaXjClick; the buttons inside the bar
                // handle their own taps.
                helper.itemView.click {
                    AgendaXjClick(item, this@T_TaskOldAdapter).invoke(it)
                }
                val ins = item?.inspectionTaskVO
                // The third button and the second button are never used for these types, so both
                // are hidden before the status switch.
                agendaBtn11.visibility = View.GONE
                agendaBtn2.visibility = View.GONE
                // Status "0" is the only state with an action. Type 13 labels the button "开始检查"
                // and type 14 "开始巡检"; after confirmation, vm.startXj receives the type, fid and
                // bind-time position.
                if (item.status == "0") {
                    agendaStateView.visibility = View.VISIBLE
                    agendaStateView.text = "未开始"
                    agendaStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                    agendaStateView.skinTextColor(R.color.ff3e3e)

                    helper.setImageResource(
                        R.id.item_task_agendaPic,
                        if (item.type == 13) R.drawable.ic_t_task_fhjc else R.drawable.ic_t_task_xfxj
                    )
                    agendaTitleTxt.skinTextColor(R.color.black)
                    agendaTxt.skinTextColor(R.color.baseColor)
                    setJTAndBottomLayoutStateView(
                        faultJt,
                        faultJTLayout,
                        faultBottomLine,
                        faultBottomLayout, item
                    )
                    agendaBtn1.visibility = View.VISIBLE
                    agendaBtn1.text =
                        if (item.type == 13) "开始检查" else "开始巡检"
                    agendaBtn1.click {
                        showConfirmDialog(
                            R.string.t_str_dialog_confirm_ksxj,
                            R.string.t_str_dialog_confirm_ks
                        ) {
                            vm.startXj(item.type, item.fid, position)
                        }
                    }
                } else if (item.status == "1") {
                    // Status "1" is in progress: red pill, no bar, and the arrow set to INVISIBLE
                    // rather than GONE.
                    agendaStateView.visibility = View.VISIBLE
                    agendaStateView.text =
                        if (item.type == 13) "检查中" else "巡检中"
                    agendaStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                    agendaStateView.skinTextColor(R.color.ff3e3e)
                    helper.setImageResource(
                        R.id.item_task_agendaPic,
                        if (item.type == 13) R.drawable.ic_t_task_fhjc else R.drawable.ic_t_task_xfxj
                    )
                    agendaTitleTxt.skinTextColor(R.color.black)
                    agendaTxt.skinTextColor(R.color.baseColor)
                    faultJTLayout.visibility = View.INVISIBLE
                    faultBottomLine.visibility = View.GONE
                    faultBottomLayout.visibility = View.GONE
                } else {
                    // Any other status is greyed out; "2" reads "已完成" and everything else "已过期".
                    helper.setImageResource(
                        R.id.item_task_agendaPic,
                        if (item.type == 13) R.drawable.ic_t_task_fhjch else R.drawable.ic_t_task_xfxjh
                    )
                    agendaTitleTxt.skinTextColor(R.color._7b7b84)
                    agendaTxt.skinTextColor(R.color.b6b6c4)
                    agendaStateView.visibility = View.VISIBLE
                    agendaStateView.text = if (item.status == "2") "已完成" else "已过期"
                    agendaStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color2))
                    agendaStateView.skinTextColor(R.color.b6b6c4)
                    faultJTLayout.visibility = View.INVISIBLE
                    faultBottomLine.visibility = View.GONE
                    faultBottomLayout.visibility = View.GONE
                }

                agendaTxt.text =
                    if (item.type == 13) "防火检查" else "消防巡检"
                agendaTitleTxt.text = item.title
                // Content, time and address come from inspectionTaskVO and its inspectionPointVO,
                // each falling back to the placeholder. The address view is made visible again
                // because the type 12 branch hides it and holders are shared.
                agendaContentTxt.text = ins?.inspectionPointVO?.inspectionItemName ?: "暂无相关数据"
                agendaTimeTxt.setText(ins?.modifyTime ?: "暂无相关数据")
                agendaAddressTxt.setText(ins?.inspectionPointVO?.addressName ?: "暂无相关数据")
                agendaAddressTxt.visibility = View.VISIBLE

            }
            12 -> {
                // A row tap on team rows only shows the t_str_app_new_no_team toast.
                helper.itemView.click {
                    R.string.t_str_app_new_no_team.showToast()
                }
                agendaBtn11.visibility = View.GONE
                val teamApplyVO = item.teamApplyVO
                // Only status "0" is actionable; a null teamApplyVO falls to the else branch.
                when (teamApplyVO?.status) {//申请团队 待审核
                    "0" -> {
                        agendaStateView.visibility = View.VISIBLE
                        agendaStateView.text = "待审核"
                        agendaStateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                        agendaStateView.skinTextColor(R.color.ff3e3e)
                        helper.setImageResource(R.id.item_task_agendaPic, R.drawable.ic_t_task_td)
                        agendaTitleTxt.skinTextColor(R.color.black)
                        agendaTxt.skinTextColor(R.color.baseColor)

                        setJTAndBottomLayoutStateView(
                            faultJt,
                            faultJTLayout,
                            faultBottomLine,
                            faultBottomLayout, item
                        )
                        agendaBtn1.visibility = View.VISIBLE
                        agendaBtn1.text = "通过"
                        // Both audit buttons confirm first, then call vm.teamStartAudit with the
                        // request id, "1" for approve or "2" for reject, a fixed reason string and
                        // the bind-time position.
                        agendaBtn1.click {
                            showConfirmDialog(
                                R.string.t_str_dialog_confirm_ty,
                                R.string.t_str_dialog_confirm_ty_down
                            ) {
                                vm.teamStartAudit(teamApplyVO?.id, "1", "应用层暂无原因", position)
                            }
                        }
                        agendaBtn2.visibility = View.VISIBLE
                        agendaBtn2.text = "拒绝"
                        agendaBtn2.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_btn2_color1))
                        agendaBtn2.setStrokeColor(getColorBySkin(R.color.t_item_task_hj_stroke_btn2_color1))
                        agendaBtn2.skinTextColor(R.color.baseColor)
                        agendaBtn2.click {
                            showConfirmDialog(
                                R.string.t_str_dialog_confirm_jj,
                                R.string.t_str_dialog_confirm_jj_down
                            ) {
                                vm.teamStartAudit(item.teamApplyVO?.id, "2", "应用层暂无原因", position)
                            }
                        }

                        // String.format prints a null memberName as the word null.
                        agendaContentTxt.text =
                            String.format("%s申请加入团队", teamApplyVO?.memberName)

                        agendaContentTxt.skinTextColor(R.color._91919C)
                    }
                    else -> {
                        agendaStateView.visibility = View.GONE
                        helper.setImageResource(R.id.item_task_agendaPic, R.drawable.ic_t_task_tdh)
                        agendaTitleTxt.skinTextColor(R.color._7b7b84)
                        agendaTxt.skinTextColor(R.color.b6b6c4)
                        faultJTLayout.visibility = View.INVISIBLE
                        faultBottomLine.visibility = View.GONE
                        faultBottomLayout.visibility = View.GONE

                        // Status "1" reads as approved. Every other status, including a null
                        // teamApplyVO, reads as rejected, and string concatenation renders a null
                        // name as null.
                        if (teamApplyVO?.status == "1") {
                            agendaContentTxt.text =
                                "已同意" + teamApplyVO.memberName + "的团队申请"
                        } else {
                            agendaContentTxt.text =
                                "已拒绝" + teamApplyVO?.memberName + "的团队申请"
                        }
                        agendaContentTxt.skinTextColor(R.color._91919C)
                    }
                }

                agendaTxt.text = "团队"
                agendaTitleTxt.text = item.title
                // Team rows have no address, so that view is hidden. The time comes straight from
                // teamApplyVO.modifyTime, with no placeholder.
                agendaAddressTxt.visibility = View.GONE
                agendaTimeTxt.setText(teamApplyVO?.modifyTime)
            }
            else -> {
                // Fallback for unmatched types: every text shows the contact-administrator
                // message, and the status, arrow and bar views are all hidden.
                agendaTitleTxt.text = "数据错误或其他异常，请联系管理员！"
                agendaContentTxt.text = "数据错误或其他异常，请联系管理员！"
                agendaTimeTxt.setText("数据错误或其他异常，请联系管理员！")
                agendaAddressTxt.setText("数据错误或其他异常，请联系管理员！")
                agendaAddressTxt.visibility = View.VISIBLE
                helper.setImageResource(R.id.item_task_agendaPic, R.drawable.ic_t_application_zwt)
                agendaTxt.text = "未知"
                agendaTitleTxt.skinTextColor(R.color._7b7b84)
                agendaTxt.skinTextColor(R.color.b6b6c4)
                agendaContentTxt.skinTextColor(R.color._91919C)
                agendaStateView.visibility = View.GONE
                faultJTLayout.visibility = View.GONE
                faultBottomLine.visibility = View.GONE
                faultBottomLayout.visibility = View.GONE
            }

        }

    }


    /**
     * 封装Expanded状态及其对应BottomLayout和Jt布局的View状态
     */
    private fun setJTAndBottomLayoutStateView(
        faultJt: ImageView,
        faultJTLayout: FrameLayout,
        faultBottomLine: View,
        faultBottomLayout: View,
        item: TaskItemBean?,
    ) {
        // Always makes the arrow area visible. It then picks one of two arrow drawables and shows
        // or hides the divider and bar together according to item.show; a null item counts as
        // collapsed. Callers that want no arrow must hide it after calling this.
        faultJTLayout.visibility = View.VISIBLE
        if (item?.show == true) {
            faultJt.setImageResource(R.drawable.ic_t_task_ds)
            faultBottomLine.visibility = View.VISIBLE
            faultBottomLayout.visibility = View.VISIBLE
        } else {
            faultJt.setImageResource(R.drawable.ic_t_task_dx)
            faultBottomLine.visibility = View.GONE
            faultBottomLayout.visibility = View.GONE
        }
    }

    /**
     * Shows a T_ConfirmDialog with the given message and confirm-button text under confirmTag, and
     * runs block only from the dialog's confirm listener. A down id of zero or less falls back to
     * R.string.down. The adapter's context must be an AppCompatActivity, because the fragment
     * manager is asserted non-null when the dialog is shown.
     */
    private fun showConfirmDialog(
        @StringRes content: Int,
        @StringRes down: Int,
        block: () -> Unit,
    ) {
        // checkFragmentByTag runs with confirmTag before the new dialog is created. When the
        // context is not an AppCompatActivity, the safe call skips it.
        adapterActivity?.checkFragmentByTag(confirmTag)
        // A new dialog is built on every call. Its confirm listener ignores both arguments and
        // only invokes block.
        T_ConfirmDialog.newInstance(
            content,
            if (down <= 0) R.string.down else down
        ).apply { setDownClickListener { _, _ -> block.invoke() } }
            .show(adapterFragmentManager!!, confirmTag)

    }

    /**
     * Converts a numeric string to a Long; for example "42" gives 42. When isNull reports a
     * non-null stamp as missing, it returns the current time divided by 1000. A null stamp makes
     * the assertion throw and, like a non-numeric stamp, lands in the catch, which returns
     * System.currentTimeMillis().
     */
    private fun getTime(stamp: String?): Long {
        return try {
            if (stamp?.isNull() == true) System.currentTimeMillis() / 1000 else stamp!!.toLong()
        } catch (e: Exception) {
            if (isDebug()) {
                e.printStackTrace()
            }
            System.currentTimeMillis()
        }
    }

}
