/*
 * Binds a multi-type task list for a RecyclerView. The init block maps each item type code to one
 * of four row layouts: fault, alarm, detection and agenda. convert then sends the holder to the
 * matching binder, chosen by the holder's view type. Each binder reads the item's nested objects
 * (work order, danger, alarm data, team application or inspection task) and picks the icon, state
 * label, colours and action buttons. It wires those buttons to the owner-supplied callbacks, to
 * the view model, or to click-listener classes that receive the adapter itself. The org type
 * cached in userState is re-read whenever a list is set or appended; when it equals "2" the action
 * bars are hidden. Expandable rows keep their open state in item.show and flip it on the arrow
 * click, then rebind through notifyItemChanged. setJTAndBottomLayoutStateView turns that flag into
 * arrow and bottom-bar visibility.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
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
import com.syvedex.fc_temporary.content.T_DevicePointMappingVOBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.main.T_TaskViewModel
import com.syvedex.fc_temporary.widget.task.T_ItemTaskListView
import com.syvedex.fc_temporary.widget.task.T_TaskDianView

/**
 * Built with an optional view model; when vm is null, every button that calls it does nothing when
 * clicked. The superclass receives null as its initial data, so rows appear only after
 * setNewInstance or addData supply a list. LoadMoreModule adds the adapter library's load-more
 * support to this list.
 */
class T_TaskAdapter(internal var vm: T_TaskViewModel?) : BaseMultiItemQuickAdapter<TaskItemBean, BaseViewHolder>(null),
    LoadMoreModule {
    /**
     * Maps item type codes to layouts. Several codes share one layout and are told apart later by
     * item.type or by fields on the item. A new code needs both an addItemType entry here and a
     * matching branch in convert or in the binder it lands in.
     */
    init {
        addItemType(1, R.layout.item_t_task_fault)
        addItemType(2, R.layout.item_t_task_fault)
        addItemType(3, R.layout.item_t_task_alarm)
        addItemType(4, R.layout.item_t_task_alarm)
        // Type 16 shares the alarm layout with 3 and 4, but setAlarmaData handles it separately,
        // reading item.dangerVO instead of item.dataVo.
        addItemType(16, R.layout.item_t_task_alarm)
        addItemType(5, R.layout.item_t_task_detection)
        addItemType(6, R.layout.item_t_task_detection)
        addItemType(7, R.layout.item_t_task_detection)
        addItemType(8, R.layout.item_t_task_detection)
        addItemType(9, R.layout.item_t_task_detection)
        addItemType(10, R.layout.item_t_task_detection)
        addItemType(11, R.layout.item_t_task_detection)
        // Codes 12 to 15 all use the agenda layout. setAgendaData names only 12, 13 and 14 in its
        // cases, so code 15 reaches its error fallback branch.
        addItemType(12, R.layout.item_t_task_agenda)
        addItemType(13, R.layout.item_t_task_agenda)
        addItemType(14, R.layout.item_t_task_agenda)
        addItemType(15, R.layout.item_t_task_agenda)
    }

    /**
     * Null whenever the adapter's context is not an AppCompatActivity. The confirm-dialog path
     * depends on this value through adapterFragmentManager.
     */
    internal val adapterActivity: AppCompatActivity? get() {
        return context as? AppCompatActivity
    }

    /**
     * Re-derived from adapterActivity on every read, so it is null whenever that is.
     * showConfirmDialog force-unwraps it.
     */
    internal val adapterFragmentManager: FragmentManager? get() {
        return adapterActivity?.supportFragmentManager
    }

    /**
     * Set by the owning screen and invoked with the bound item when the alarm row's video layout
     * is clicked. If it is left null, the click does nothing.
     */
    var videoPlayer: ((item: TaskItemBean) -> Unit)? = null

    /**
     * Receives the item and the bind-time layout position from the wbTxt button in three cases:
     * pending type 16 rows, pending bjState 0 rows and pending bjState 2 rows.
     */
    var wbFiramAlarm: ((item: TaskItemBean, position: Int) -> Unit)? = null

    /**
     * Receives the item and the bind-time position from the downAlarmTxt button of pending type
     * 16, bjState 0 and bjState 2 rows. It is also called by wbTxt on bjState 1 rows whose
     * handlerStatus is "1".
     */
    var confirmAlarm: ((item: TaskItemBean, position: Int) -> Unit)? = null


    /**
     * Org type read from T_UserUtil when the adapter is created and again on each setNewInstance
     * or addData. The binders compare it with "2" to hide the action bars. A row rebound by
     * notifyItemChanged uses whatever value was cached last.
     */
    private var userState: String? = T_UserUtil.getOrgType()
    /**
     * Refreshes userState before the superclass takes the list, so rows bound for the new list see
     * the current org type.
     */
    override fun setNewInstance(list: MutableList<TaskItemBean>?) {
        userState = T_UserUtil.getOrgType()
        super.setNewInstance(list)
    }

    /**
     * Same refresh for appended pages. Rows already on screen pick up the new value only when they
     * are next rebound.
     */
    override fun addData(newData: Collection<TaskItemBean>) {
        userState = T_UserUtil.getOrgType()
        super.addData(newData)
    }

    /**
     * holder.layoutPosition is read once per bind and captured by every button lambda and arrow
     * toggle. Callbacks therefore get the position the row had when it was bound, not when it was
     * clicked. Row clicks instead look up getItemPosition(item) at click time.
     */
    override fun convert(holder: BaseViewHolder, item: TaskItemBean) {
        val viewPosition = holder.layoutPosition
        // Dispatches on the holder's view type. Anything not listed, including 12 to 15 and any
        // other code, falls through to setAgendaData.
        when (holder.itemViewType) {
            1, 2 -> setFaultData(holder, item, viewPosition)
            3, 4 -> setAlarmaData(holder, item, viewPosition)
            16 -> setAlarmaData(holder, item, viewPosition)
            5, 6, 7, 8, 9, 10, 11 -> setDetectionData(
                holder, item, viewPosition
            )
            else -> setAgendaData(holder, item, viewPosition)
        }

    }

    /**
     * Converts a colour resource id into a colour value for setSolid and setStrokeColor, which
     * take colours rather than resource ids.
     */
    private fun getColorBySkin(@ColorRes colorRes: Int): Int = getColorById(colorRes)

    /**
     * Fragment tag for the confirm dialog: the dialog class's simple name, computed on first use.
     * showConfirmDialog passes the same tag to checkFragmentByTag and to show.
     */
    internal val confirmTag: String by lazy { T_ConfirmDialog::class.java.simpleName }
    /**
     * Shows the same toast that team rows show when the row itself is clicked.
     */
    internal fun showNew() {
        R.string.t_str_app_new_no_team.showToast()
    }


    /**
     * Binds the shared alarm layout for types 3, 4 and 16. Type 16 is driven by
     * item.dangerVO.status; the others are driven by dataVo.bjState and then dataVo.handlerStatus.
     * RecyclerView reuses holders, so each branch sets the visibility, colour and text of the
     * views it uses rather than trusting the layout's initial state.
     */
    private fun setAlarmaData(helper: BaseViewHolder, item: TaskItemBean, viewPosition: Int) {
        val dataVo = item.dataVo
        val pic = helper.getView<ImageView>(R.id.item_task_alarmPic)
        val titleTxt = helper.getView<TextView>(R.id.item_task_alarmTitleTxt)
        val txt = helper.getView<TextView>(R.id.item_task_alarmTxt)
        val stateView = helper.getView<SuperTextView>(R.id.item_task_alarmStateView)
        val videoLayout = helper.getView<LinearLayout>(R.id.item_task_alarmVideoLayout)
        val listView = helper.getView<T_ItemTaskListView>(R.id.item_task_alarmListView)
        val testTxt = helper.getView<SuperTextView>(R.id.item_task_alarmTestTxt)
        val downAlarmTxt = helper.getView<SuperTextView>(R.id.item_task_alarmDownAlarmTxt)
        val wbTxt = helper.getView<SuperTextView>(R.id.item_task_alarmWBTxt)
        val animPic = helper.getView<ImageView>(R.id.item_task_alarmAnimPic)
        // The row click forwards to the adapter's item-click listener. It resolves the item's
        // current position at click time rather than using viewPosition.
        helper.itemView.click {
            getOnItemClickListener()?.onItemClick(this@T_TaskAdapter, it, getItemPosition(item))
        }
        videoLayout.click {
            videoPlayer?.invoke(item)
        }
        // Type 16 branches on the danger status. "0" offers confirm and close buttons, "1" offers
        // the work-order button and "4" has no actions. Every other value, including a null
        // dangerVO or status, falls to the final greyed branch.
        if (item.type == 16) {
            // The test button never applies to type 16, so it is hidden before the status check
            // for every status.
            testTxt.hidden()
            txt.text = "隐患"
            videoLayout.visibility = View.GONE
            val dangerVO = item.dangerVO
            if ("0" == dangerVO?.status) {//待处理
                animPic.visibility = View.GONE
                pic.visibility = View.VISIBLE
                pic.setImageResource(R.drawable.ic_t_task_yh)
                stateView.setSolid(getColorBySkin(R.color.fecdcd))
                stateView.skinTextColor(R.color.ff3e3e)
                stateView.text = "待处理"
                titleTxt.skinTextColor(R.color.black)
                txt.skinTextColor(R.color.baseColor)
                // For org type "2" the state is shown but no actions are: both the divider line
                // and the button bar are hidden.
                if (userState == "2") {
                    helper.setGone(R.id.item_task_alarmBottomLine, true)
                    helper.setGone(R.id.item_task_alarmBottomLayout, true)
                } else {
                    helper.setGone(R.id.item_task_alarmBottomLine, false)
                    helper.setGone(R.id.item_task_alarmBottomLayout, false)
                    downAlarmTxt.visibility = View.VISIBLE
                    downAlarmTxt.setText(R.string.t_str_app_task_qryh)
                    downAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                    // Both button lambdas capture viewPosition from this bind. The primary button
                    // goes to confirmAlarm and the secondary one to wbFiramAlarm.
                    downAlarmTxt.click {
                        confirmAlarm?.invoke(item, viewPosition)
                    }
                    wbTxt.visibility = View.VISIBLE
                    wbTxt.setText(R.string.t_str_app_task_gbyh)
                    wbTxt.setSolid(getColorBySkin(R.color.ffecec))
                    wbTxt.setStrokeColor(getColorBySkin(R.color.fecdcd))
                    wbTxt.skinTextColor(R.color.baseColor)
                    wbTxt.click {
                        wbFiramAlarm?.invoke(item, viewPosition)
                    }
                }
            } else if ("1" == dangerVO?.status) {//已确认
                animPic.visibility = View.GONE
                pic.visibility = View.VISIBLE
                pic.setImageResource(R.drawable.ic_t_task_yh)
                stateView.setSolid(getColorBySkin(R.color.fecdcd))
                stateView.skinTextColor(R.color.ff3e3e)
                stateView.text = "已确认"
                titleTxt.skinTextColor(R.color.black)
                txt.skinTextColor(R.color.baseColor)
                if (userState == "2") {
                    helper.setGone(R.id.item_task_alarmBottomLine, true)
                    helper.setGone(R.id.item_task_alarmBottomLayout, true)
                } else {
                    // wbTxt is hidden here because a recycled holder may still show it from a
                    // pending row. Only the work-order button remains.
                    wbTxt.visibility = View.GONE
                    helper.setGone(R.id.item_task_alarmBottomLine, false)
                    helper.setGone(R.id.item_task_alarmBottomLayout, false)
                    downAlarmTxt.visibility = View.VISIBLE
                    downAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                    downAlarmTxt.text = "发起工单"
                    downAlarmTxt.click {
                        // Work-order creation is handed to T_TaskAdapterSetAlarmaData7_1 with the
                        // item and the adapter, invoked with the clicked view. No position is
                        // passed.
                        T_TaskAdapterSetAlarmaData7_1(item, this@T_TaskAdapter).invoke(it)
                    }
                }
            } else if ("4" == dangerVO?.status) {//维修中
                animPic.visibility = View.GONE
                pic.visibility = View.VISIBLE
                pic.setImageResource(R.drawable.ic_t_task_yh)
                stateView.setSolid(getColorBySkin(R.color.fecdcd))
                stateView.skinTextColor(R.color.ff3e3e)
                stateView.text = "维修中"
                titleTxt.skinTextColor(R.color.black)
                txt.skinTextColor(R.color.baseColor)
                // Status "4" hides the bar for every org type, so this branch does not check
                // userState.
                helper.setGone(R.id.item_task_alarmBottomLine, true)
                helper.setGone(R.id.item_task_alarmBottomLayout, true)
                animPic.visibility = View.GONE
                helper.setGone(R.id.item_task_alarmAnimPic, true)
            } else {//已误报或已关闭
                animPic.visibility = View.GONE
                helper.setGone(R.id.item_task_alarmAnimPic, true)
                pic.visibility = View.VISIBLE
                pic.setImageResource(R.drawable.ic_t_task_yhh)
                stateView.setSolid(getColorBySkin(R.color.f3f3f5))
                stateView.skinTextColor(R.color.b6b6c4)
                // Only "2" gets its own label. Any other status that reaches this branch, for
                // example "3" or null, is shown as "已关闭".
                stateView.text = if ("2" == dangerVO?.status) "已误报" else "已关闭"
                titleTxt.skinTextColor(R.color._7b7b84)
                txt.skinTextColor(R.color.b6b6c4)
                helper.setGone(R.id.item_task_alarmBottomLine, true)
                helper.setGone(R.id.item_task_alarmBottomLayout, true)
            }
            // The title falls back to the danger's building name when the item title is isNull.
            // Description, time and address each fall back to the placeholder text when the danger
            // object or the field is null.
            titleTxt.text = if (item.title.isNull()) dangerVO?.buildingName else item.title
            listView.setDataT(dangerVO?.description ?: "暂无相关数据")
            helper.setText(R.id.item_task_alarmTimeTxt, dangerVO?.createTime ?: "暂无相关数据")
            helper.setText(R.id.item_task_alarmAreaTxt, dangerVO?.addressName ?: "暂无相关数据")
        } else {
            //报警
            when (dataVo?.bjState) {
                // A null dataVo makes the when subject null, which goes to the else branch.
                // Matching 0 here therefore implies dataVo is non-null, so its fields are read
                // without safe calls.
                0 -> {//报警
                    txt.text = "报警"
                    // handlerStatus "0" is the only actionable state. Other values are greyed: "2"
                    // shows "已误报" and everything else shows "测试".
                    if ("0" == dataVo.handlerStatus) {//待确认
                        videoLayout.visibility = View.GONE
                        animPic.visibility = View.GONE
                        pic.visibility = View.VISIBLE
                        pic.setImageResource(R.drawable.ic_t_hj)
                        stateView.setSolid(getColorBySkin(R.color.fecdcd))
                        stateView.skinTextColor(R.color.ff3e3e)
                        stateView.text = "待确认"
                        titleTxt.skinTextColor(R.color.black)
                        txt.skinTextColor(R.color.baseColor)
                        if (userState == "2") {
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        } else {
                            helper.setGone(R.id.item_task_alarmBottomLine, false)
                            helper.setGone(R.id.item_task_alarmBottomLayout, false)
                            testTxt.show()
                            // The test button hands the item, the adapter and the bind-time
                            // position to HzcsClickListener.
                            testTxt.click {
                                HzcsClickListener(item, this@T_TaskAdapter, viewPosition).invoke(it)
                            }
                            downAlarmTxt.show()
                            downAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                            downAlarmTxt.setText(R.string.t_str_app_task_down)
                            downAlarmTxt.click {
                                confirmAlarm?.invoke(item, viewPosition)
                            }
                            wbTxt.show()
                            wbTxt.setText(R.string.t_str_dialog_confirm_hzwb_down)
                            wbTxt.setSolid(getColorBySkin(R.color.ffecec))
                            wbTxt.setStrokeColor(getColorBySkin(R.color.fecdcd))
                            wbTxt.skinTextColor(R.color.baseColor)
                            wbTxt.click {
                                wbFiramAlarm?.invoke(item, viewPosition)
                            }
                        }
                    } else {
                        // Non-pending bjState 0 rows use the greyed icon and colours and hide the
                        // action bar for every org type.
                        videoLayout.visibility = View.GONE
                        animPic.visibility = View.GONE
                        pic.visibility = View.VISIBLE
                        pic.setImageResource(R.drawable.ic_t_task_hjh)
                        stateView.setSolid(getColorBySkin(R.color.f3f3f5))
                        stateView.skinTextColor(R.color.b6b6c4)
                        stateView.text = if ("2" == dataVo.handlerStatus) "已误报" else "测试"
                        titleTxt.skinTextColor(R.color._7b7b84)
                        txt.skinTextColor(R.color.b6b6c4)
                        helper.setGone(R.id.item_task_alarmBottomLine, true)
                        helper.setGone(R.id.item_task_alarmBottomLayout, true)
                    }
                    // The title and second line come from the point mapping when there is one,
                    // formatted by getPointStr. Otherwise they come from dataVo's equipment and
                    // building names. The same block is repeated in each bjState branch.
                    val devicePointMappingVO = item.devicePointMappingVO
                    if (devicePointMappingVO == null) {
                        titleTxt.text = dataVo.equipmentName
                        listView.setDataT(dataVo.buildingName)
                    } else {
                        titleTxt.text = devicePointMappingVO.pointAddressName
                        listView.setDataT(getPointStr(devicePointMappingVO, "-"))
                    }
                    helper.setText(R.id.item_task_alarmTimeTxt, dataVo.createTime)
                    helper.setText(R.id.item_task_alarmAreaTxt, dataVo.alarmAptSuite)
                }
                // For bjState 1, handlerStatus "1" is the open state and uses the animated icon.
                // Every other status maps to a greyed label.
                1 -> {//火警
                    videoLayout.visibility = View.GONE
                    txt.text = "火警"
                    if ("1" == dataVo.handlerStatus) {
                        // The bar is opened first and closed again for org type "2", so the final
                        // visibility still depends only on userState.
                        helper.setGone(R.id.item_task_alarmBottomLine, false)
                        helper.setGone(R.id.item_task_alarmBottomLayout, false)


                        // The animated and static icons swap here. The other branches set animPic
                        // GONE and pic VISIBLE, so a recycled holder does not show both.
                        animPic.visibility = View.VISIBLE
                        pic.visibility = View.GONE
                        stateView.setSolid(getColorBySkin(R.color.fecdcd))
                        stateView.skinTextColor(R.color.ff3e3e)
                        stateView.text = "待处理"
                        titleTxt.skinTextColor(R.color.black)
                        txt.skinTextColor(R.color.baseColor)
                        if (userState == "2") {
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        } else {

                            // Only wbTxt is shown in this state, and it calls confirmAlarm. The
                            // test and downAlarm buttons are hidden because a recycled holder may
                            // still show them.
                            testTxt.hidden()
                            downAlarmTxt.hidden()
                            wbTxt.show()
                            wbTxt.setText(R.string.t_str_dialog_confirm_hzcl)
                            wbTxt.setSolid(getColorBySkin(R.color.ffecec))
                            wbTxt.setStrokeColor(getColorBySkin(R.color.fecdcd))
                            wbTxt.skinTextColor(R.color.baseColor)
                            wbTxt.click {
                                confirmAlarm?.invoke(item, viewPosition)
                            }
                        }
                    } else {
                        txt.text = "火警"
                        // For example, handlerStatus "3" gives "已处理", and a null or unlisted value
                        // gives "其他".
                        val s = when (dataVo.handlerStatus) {
                            "2" -> "已关闭"
                            "3" -> "已处理"
                            "4" -> "测试"
                            else -> "其他"
                        }
                        animPic.visibility = View.GONE
                        pic.visibility = View.VISIBLE
                        pic.setImageResource(R.drawable.ic_t_task_hjh)
                        stateView.setSolid(getColorBySkin(R.color.f3f3f5))
                        stateView.skinTextColor(R.color.b6b6c4)
                        stateView.text = s
                        titleTxt.skinTextColor(R.color._7b7b84)
                        txt.skinTextColor(R.color.b6b6c4)
                        helper.setGone(R.id.item_task_alarmBottomLine, true)
                        helper.setGone(R.id.item_task_alarmBottomLayout, true)


                    }


                    val devicePointMappingVO = item.devicePointMappingVO

                    if (devicePointMappingVO == null) {
                        titleTxt.text = dataVo.equipmentName
                        listView.setDataT(dataVo.buildingName)
                    } else {
                        titleTxt.text = devicePointMappingVO.pointAddressName
                        listView.setDataT(getPointStr(devicePointMappingVO, "-"))
                    }
                    helper.setText(R.id.item_task_alarmTimeTxt, dataVo.createTime)
                    helper.setText(R.id.item_task_alarmAreaTxt, dataVo.alarmAptSuite)
                }
                // For bjState 2, "0" offers confirm and false-report buttons and "1" offers the
                // work-order button. Anything else is greyed as closed.
                2 -> {//故障
                    // The test button is hidden for every fault status, before the status check.
                    testTxt.hidden()
                    videoLayout.visibility = View.GONE
                    txt.text = "故障"
                    if ("0" == dataVo.handlerStatus) {//待处理
                        animPic.visibility = View.GONE
                        pic.visibility = View.VISIBLE
                        pic.setImageResource(R.drawable.ic_t_task_gz)
                        stateView.setSolid(getColorBySkin(R.color.fecdcd))
                        stateView.skinTextColor(R.color.ff3e3e)
                        stateView.text = "待处理"
                        titleTxt.skinTextColor(R.color.black)
                        txt.skinTextColor(R.color.baseColor)
                        if (userState == "2") {
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        } else {
                            helper.setGone(R.id.item_task_alarmBottomLine, false)
                            helper.setGone(R.id.item_task_alarmBottomLayout, false)
                            downAlarmTxt.visibility = View.VISIBLE
                            downAlarmTxt.setText(R.string.t_str_app_task_qrgz)
                            downAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                            downAlarmTxt.click {
                                confirmAlarm?.invoke(item, viewPosition)
                            }

                            wbTxt.visibility = View.VISIBLE
                            wbTxt.setText(R.string.t_str_app_task_wbgz)
                            wbTxt.setSolid(getColorBySkin(R.color.ffecec))
                            wbTxt.setStrokeColor(getColorBySkin(R.color.fecdcd))
                            wbTxt.skinTextColor(R.color.baseColor)
                            wbTxt.click {
                                //误报
                                wbFiramAlarm?.invoke(item, viewPosition)
                            }
                        }
                    } else {
                        // handlerStatus "1" keeps the red styling, but only the work-order button
                        // is offered.
                        if ("1" == dataVo.handlerStatus) {//已确认
                            animPic.visibility = View.GONE
                            pic.visibility = View.VISIBLE
                            pic.setImageResource(R.drawable.ic_t_task_gz)
                            stateView.setSolid(getColorBySkin(R.color.fecdcd))
                            stateView.skinTextColor(R.color.ff3e3e)
                            stateView.text = "已确认"
                            titleTxt.skinTextColor(R.color.black)
                            txt.skinTextColor(R.color.baseColor)
                            if (userState == "2") {
                                helper.setGone(R.id.item_task_alarmBottomLine, true)
                                helper.setGone(R.id.item_task_alarmBottomLayout, true)
                            } else {
                                wbTxt.visibility = View.GONE
                                helper.setGone(R.id.item_task_alarmBottomLine, false)
                                helper.setGone(R.id.item_task_alarmBottomLayout, false)
                                downAlarmTxt.visibility = View.VISIBLE
                                downAlarmTxt.text = "发起工单"
                                downAlarmTxt.setSolid(getColorBySkin(R.color.baseColor))
                                downAlarmTxt.click {
                                    // Work-order creation for this state goes to
                                    // T_TaskAdapterSetAlarmaData22_1, also without a position.
                                    T_TaskAdapterSetAlarmaData22_1(item, this@T_TaskAdapter).invoke(it)
                                }
                            }
                        } else {
                            animPic.visibility = View.GONE
                            helper.setGone(R.id.item_task_alarmAnimPic, true)
                            pic.visibility = View.VISIBLE
                            pic.setImageResource(R.drawable.ic_t_task_gzh)
                            stateView.setSolid(getColorBySkin(R.color.f3f3f5))
                            stateView.skinTextColor(R.color.b6b6c4)
                            stateView.text = "已关闭"
                            titleTxt.skinTextColor(R.color._7b7b84)
                            txt.skinTextColor(R.color.b6b6c4)
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        }
                    }
                    val devicePointMappingVO = item.devicePointMappingVO
                    if (devicePointMappingVO == null) {
                        titleTxt.text = dataVo.equipmentName
                        listView.setDataT(dataVo.buildingName)
                    } else {
                        titleTxt.text = devicePointMappingVO.pointAddressName
                        listView.setDataT(getPointStr(devicePointMappingVO, "-"))
                    }
                    helper.setText(R.id.item_task_alarmTimeTxt, dataVo.createTime)
                    helper.setText(R.id.item_task_alarmAreaTxt, dataVo.alarmAptSuite)
                }
                // For bjState 3, neither sub-branch uses the animation, so the icon visibility is
                // fixed before the status check.
                3 -> {//告警
                    videoLayout.visibility = View.GONE
                    animPic.visibility = View.GONE
                    txt.text = "告警"
                    pic.visibility = View.VISIBLE
                    // Only handlerStatus "0" is actionable. Every other value, including null, is
                    // shown as already confirmed and greyed.
                    if ("0" == dataVo.handlerStatus) {//待处理
                        pic.setImageResource(R.drawable.ic_t_gj)
                        stateView.setSolid(getColorBySkin(R.color.fecdcd))
                        stateView.skinTextColor(R.color.ff3e3e)
                        stateView.text = "告警"
                        titleTxt.skinTextColor(R.color.black)
                        txt.skinTextColor(R.color.baseColor)
                        if (userState == "2") {
                            helper.setGone(R.id.item_task_alarmBottomLine, true)
                            helper.setGone(R.id.item_task_alarmBottomLayout, true)
                        } else {
                            helper.setGone(R.id.item_task_alarmBottomLine, false)
                            helper.setGone(R.id.item_task_alarmBottomLayout, false)
                            // testTxt and wbTxt are hidden in case a recycled holder still shows
                            // them, leaving downAlarmTxt as the only button.
                            testTxt.hidden()
                            wbTxt.hidden()
                            downAlarmTxt.show()
                            downAlarmTxt.text = "已确认"
                            // The single button calls the view model's alertCall with dataVo.id
                            // and the bind-time position. With no vm, the click does nothing.
                            downAlarmTxt.click {
                                vm?.alertCall(dataVo.id, viewPosition)
                            }
                        }
                    } else {
                        pic.setImageResource(R.drawable.ic_t_gjh)
                        stateView.setSolid(getColorBySkin(R.color.f3f3f5))
                        stateView.skinTextColor(R.color.b6b6c4)
                        stateView.text = "已确认"

                        titleTxt.skinTextColor(R.color._7b7b84)
                        txt.skinTextColor(R.color.b6b6c4)
                        helper.setGone(R.id.item_task_alarmBottomLine, true)
                        helper.setGone(R.id.item_task_alarmBottomLayout, true)
                    }
                    val devicePointMappingVO = item.devicePointMappingVO
                    if (devicePointMappingVO == null) {
                        titleTxt.text = dataVo.equipmentName
                        listView.setDataT(dataVo.buildingName)
                    } else {
                        titleTxt.text = devicePointMappingVO.pointAddressName
                        listView.setDataT(getPointStr(devicePointMappingVO, "-"))
                    }
                    helper.setText(R.id.item_task_alarmTimeTxt, dataVo.createTime)
                    helper.setText(R.id.item_task_alarmAreaTxt, dataVo.alarmAptSuite)
                }
                else -> {
                    // Any other bjState, or a null dataVo, shows an error row with placeholder
                    // text in every field and no actions.
                    videoLayout.visibility = View.GONE
                    txt.text = "未知"

                    // The row click is registered again here with a toast, after the generic
                    // item-click registration at the top of the method.
                    helper.itemView.click {
                        "数据错误不支持进入！".showToast()
                    }

                    animPic.visibility = View.GONE
                    pic.visibility = View.VISIBLE
                    pic.setImageResource(R.drawable.ic_t_task_hjh)
                    stateView.setSolid(getColorBySkin(R.color.f3f3f5))
                    stateView.skinTextColor(R.color.b6b6c4)
                    stateView.text = "未知"
                    titleTxt.skinTextColor(R.color._7b7b84)
                    txt.skinTextColor(R.color.b6b6c4)
                    helper.setGone(R.id.item_task_alarmBottomLine, true)
                    helper.setGone(R.id.item_task_alarmBottomLayout, true)
                    titleTxt.text = "数据错误或其他异常，请联系管理员！"
                    listView.setDataT("数据错误或其他异常，请联系管理员！")
                    helper.setText(R.id.item_task_alarmTimeTxt, "数据错误或其他异常，请联系管理员！")
                    helper.setText(R.id.item_task_alarmAreaTxt, "数据错误或其他异常，请联系管理员！")
                }
            }

        }

    }

    /**
     * Builds the point label from the mapping's system address, loop code and point code, with str
     * between the parts. For example, systemAddress 1, loopCode 2, pointCode 15 and str "-" give
     * "1号机-2回路-15号". StringBuilder appends a null field as the text null.
     */
    private fun getPointStr(pointVO: T_DevicePointMappingVOBean, str: String): String {
        return StringBuilder().append(pointVO.systemAddress).append("号机$str")
            .append(pointVO.loopCode).append("回路$str")
            .append(pointVO.pointCode).append("号").toString()
    }

    /**
     * Binds work-order rows (types 1 and 2) from item.workOrderVO.status. Statuses "1", "4" and
     * "9" offer one btn2 action unless userState is "2". Statuses "0", "2", "7" and "8" are active
     * but have no actions. Anything else, including a missing work order, is greyed.
     */
    private fun setFaultData(helper: BaseViewHolder, item: TaskItemBean, viewPosition: Int) {

        val pic = helper.getView<ImageView>(R.id.item_task_faultPic)
        val titleTxt = helper.getView<TextView>(R.id.item_task_faultTitleTxt)
        val stateView = helper.getView<SuperTextView>(R.id.item_task_faultStateView)
        val txt = helper.getView<TextView>(R.id.item_task_faultTxt)
        val contentTxt = helper.getView<TextView>(R.id.item_task_faultContentTxt)

        val bottomLine = helper.getView<View>(R.id.item_task_faultBottomLine)
        val bottomLayout = helper.getView<View>(R.id.item_task_faultBottomLayout)
        val jtLayout = helper.getView<FrameLayout>(R.id.item_task_faultJtLayout)

        val jt = helper.getView<ImageView>(R.id.item_task_faultJt)
        // Applies the arrow and bar state from item.show first. The status branches below may then
        // hide them, so this call has to stay before the when.
        setJTAndBottomLayoutStateView(jt, jtLayout, bottomLine, bottomLayout, item)
        // Flips the flag on the item and rebinds only this row, using the bind-time position. The
        // rebind redraws the arrow and bar through setJTAndBottomLayoutStateView.
        jtLayout.setOnClickListener {
            item.show = !item.show
            notifyItemChanged(viewPosition)
        }
        val btn1 = helper.getView<SuperTextView>(R.id.item_task_faultBtn1)
        val btn2 = helper.getView<SuperTextView>(R.id.item_task_faultBtn2)
        val btn3 = helper.getView<SuperTextView>(R.id.item_task_faultBtn3)
        val workOrderVO = item.workOrderVO
        helper.itemView.click {
            getOnItemClickListener()?.onItemClick(this@T_TaskAdapter, it, getItemPosition(item))
        }
        txt.text = "工单"
        // Null when workOrderVO is null. Null matches none of the quoted cases and lands in the
        // else branch.
        val status = workOrderVO?.status
        when (status) {
            "0", "2", "7", "8" -> {
                pic.setImageResource(R.drawable.ic_t_task_gz)
                // For example, "7" shows "待签到", while "0" and "8" both show "处理中".
                stateView.text = when (status) {
                    "2" -> "维修中"
                    "7" -> "待签到"
                    else -> "处理中"
                }
                stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                stateView.skinTextColor(R.color.ff3e3e)
                titleTxt.skinTextColor(R.color.black)
                txt.skinTextColor(R.color.baseColor)
                contentTxt.skinTextColor(R.color._91919C)
                jtLayout.visibility = View.GONE
                bottomLine.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
            "1" -> {
                pic.setImageResource(R.drawable.ic_t_task_gz)
                stateView.text = "待签收"
                stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                stateView.skinTextColor(R.color.ff3e3e)
                titleTxt.skinTextColor(R.color.black)
                txt.skinTextColor(R.color.baseColor)
                contentTxt.skinTextColor(R.color._91919C)
                if (userState == "2") {
                    jtLayout.visibility = View.GONE
                    bottomLine.visibility = View.GONE
                    bottomLayout.visibility = View.GONE
                } else {
                    // Re-applies the expand state because this branch keeps the arrow and bar.
                    // Only btn2 is used; btn1 and btn3 are hidden in case a recycled holder still
                    // shows them.
                    setJTAndBottomLayoutStateView(jt, jtLayout, bottomLine, bottomLayout, item)
                    btn1.visibility = View.GONE
                    btn3.visibility = View.GONE
                    btn2.visibility = View.VISIBLE
                    btn2.setText(R.string.t_str_dialog_confirm_qxgd_down)
                    btn2.click {
                        // Reaching status "1" means workOrderVO was non-null at bind time. The
                        // lambda force-unwraps that captured local value.
                        FaultConfirmClickListener(item, this@T_TaskAdapter, workOrderVO!!, viewPosition).invoke(it)
                    }
                }
            }
            "4" -> {
                pic.setImageResource(R.drawable.ic_t_task_gz)
                stateView.text = "已处理"
                stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                stateView.skinTextColor(R.color.ff3e3e)
                titleTxt.skinTextColor(R.color.black)
                txt.skinTextColor(R.color.baseColor)
                contentTxt.skinTextColor(R.color._91919C)
                if (userState == "2") {
                    jtLayout.visibility = View.GONE
                    bottomLine.visibility = View.GONE
                    bottomLayout.visibility = View.GONE
                } else {
                    setJTAndBottomLayoutStateView(jt, jtLayout, bottomLine, bottomLayout, item)
                    btn1.visibility = View.GONE
                    btn3.visibility = View.GONE
                    btn2.visibility = View.VISIBLE
                    btn2.setText(R.string.t_str_dialog_confirm_gd_down1)
                    btn2.click {
                        // FaultOrderClickListener receives the item, the adapter, the work order
                        // and the bind-time position.
                        FaultOrderClickListener(item, this@T_TaskAdapter, workOrderVO!!, viewPosition).invoke(it)
                    }
                }
            }
            "9" -> {
                pic.setImageResource(R.drawable.ic_t_task_gz)
                stateView.text = "待评价"
                stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                stateView.skinTextColor(R.color.ff3e3e)
                titleTxt.skinTextColor(R.color.black)
                txt.skinTextColor(R.color.baseColor)
                contentTxt.skinTextColor(R.color._91919C)
                if (userState == "2") {
                    jtLayout.visibility = View.GONE
                    bottomLine.visibility = View.GONE
                    bottomLayout.visibility = View.GONE
                } else {
                    setJTAndBottomLayoutStateView(jt, jtLayout, bottomLine, bottomLayout, item)
                    btn1.visibility = View.GONE
                    btn3.visibility = View.GONE
                    btn2.visibility = View.VISIBLE
                    btn2.setText(R.string.t_str_dialog_confirm_gd_down2)
                    btn2.click {
                        // FaultGdClickListener receives the item, the adapter and the work order,
                        // but no position.
                        FaultGdClickListener(item, this@T_TaskAdapter, workOrderVO!!).invoke(it)
                    }
                }
            }
            else -> {

                pic.setImageResource(R.drawable.ic_t_task_gzh)
                // For example, "6" gives "已取消", "5" gives "已评价", and a null status gives "已关单".
                stateView.text = when (status) {
                    "6" -> "已取消"
                    "3" -> "已忽略"
                    "5" -> "已评价"
                    else -> "已关单"
                }
                stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color2))
                stateView.skinTextColor(R.color.b6b6c4)
                titleTxt.skinTextColor(R.color._7b7b84)
                txt.skinTextColor(R.color.b6b6c4)
                contentTxt.skinTextColor(R.color._91919C)
                jtLayout.visibility = View.GONE
                bottomLine.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
        }


        // Shared tail for every status. The title is used as is, while time and area fall back to
        // the placeholder when the work order or field is null.
        titleTxt.text = item.title
        contentTxt.text = formatGDContent(item)
        helper.setText(R.id.item_task_faultTimeTxt, workOrderVO?.modifyTime ?: "暂无相关数据")
        helper.setText(R.id.item_task_faultAreaTxt, workOrderVO?.aptSuite ?: "暂无相关数据")


    }

    /**
     * Type 1 shows the work order's equipment name. Other types parse dangerInfo, a JSON string,
     * into T_DangerInfoBean. They join description, floor name, inspection part and item name with
     * no separators, treating each null as empty. For example, "A", null, "B", "C" yields "ABC". A
     * missing dangerInfo or a parse that yields null gives the placeholder.
     */
    private fun formatGDContent(item: TaskItemBean): String {
        val workOrderVO = item.workOrderVO
        return if (item.type == 1) workOrderVO?.equipmentName ?: "暂无相关数据"
        else {
            if (workOrderVO?.dangerInfo.isNull()) "暂无相关数据"
            else {
                val dangerInfo = workOrderVO!!.dangerInfo!!
                val dataBean: T_DangerInfoBean? = runCatching {
                    // Parse exceptions are caught here, printed only in debug builds and turned
                    // into null. runCatching additionally turns anything thrown outside this try
                    // into null.
                    try {
                        getDefaultGson.fromJson(dangerInfo, T_DangerInfoBean::class.java)
                    } catch (e: Exception) {
                        if (isDebug()) e.printStackTrace()
                        null
                    }
                }.getOrNull()
                if (dataBean == null) "暂无相关数据"
                else dataBean.description.orEmpty() + dataBean.buildingFloorName.orEmpty() +
                        dataBean.inspectionPart.orEmpty() + dataBean.inspectionItemName.orEmpty()
            }
        }

    }

    /**
     * Parses a numeric string into a Long. Input that isNull reports as empty returns the current
     * time divided by 1000. Any exception is printed in debug builds and returns
     * System.currentTimeMillis().
     */
    private fun getTime(time: String?): Long {
        return try {
            if (time?.isNull() == true) (System.currentTimeMillis() / 1000L)
            else time!!.toLong()
        } catch (e: Exception) {
            if (isDebug()) e.printStackTrace()
            System.currentTimeMillis()
        }
    }

    //item_task_detectionPic,item_task_detectionTxt,item_task_detectionTimeTxt,item_task_detectionContentTxt,item_task_detectionAreaTxt
    private fun setDetectionData(helper: BaseViewHolder, item: TaskItemBean, viewPosition: Int) {
        // Detection rows (types 5 to 11) set only an icon and a label per type plus four text
        // fields. They have no state view and no actions.
        val txt = helper.getView<TextView>(R.id.item_task_detectionTxt)
        val type = item.type
        val devData = item.equipmentWithDataVO
        // Opens the row through the item-click listener with the position resolved at click time.
        helper.itemView.click {
            getOnItemClickListener()?.onItemClick(this@T_TaskAdapter, it, getItemPosition(item))
        }
        when (type) {
            5 -> {//智能烟感
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_znyg2)
                txt.text = "烟感"
            }
            6 -> {//可燃气体
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_krqt)
                txt.text = "可燃气体"
            }
            7 -> {//智慧用水
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_zhys)
                txt.text = "智慧用水"
            }
            8 -> {//智慧用电
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_zhyd)
                txt.text = "智慧用电"
            }
            9 -> {//用传装置
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_yczz)
                txt.text = "用传装置"
            }
            10 -> {//室外消防栓
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_swxfs)
                txt.text = "室外消防栓"
            }
            11 -> {//市政消防栓
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_szxfs)
                txt.text = "市政消防栓"
            }
            else -> {//未知
                helper.setImageResource(R.id.item_task_detectionPic, R.drawable.ic_t_gjh)
                txt.text = "未知"
            }
        }
        txt.skinTextColor(R.color.baseColor)

        // Each text falls back to the placeholder when null. Content and area come from
        // equipmentWithDataVO, while title and time come from the item itself.
        helper.setText(R.id.item_task_detectionTitleTxt, item.title ?: "暂无相关数据")
        helper.setText(R.id.item_task_detectionContentTxt, devData?.name ?: "暂无相关数据")
        helper.setText(R.id.item_task_detectionTimeTxt, item.modifyTime ?: "暂无相关数据")
        helper.setText(R.id.item_task_detectionAreaTxt, devData?.buildingName ?: "暂无相关数据")

    }


    //item_task_agendaStateView,item_task_agendaPic,item_task_agendaTxt,item_task_agendaTitleTxt,
    // item_task_agendaContentTxt,item_task_agendaTimeTxt,item_task_agendaAddressTxt,item_task_agendaJtLayout,item_task_agendaJt,
    // item_task_agendaBottomLine,item_task_agendaBottomLayout,item_task_agendaBtn1,item_task_agendaBtn2
    private fun setAgendaData(helper: BaseViewHolder, item: TaskItemBean, viewPosition: Int) {

        // Binds agenda rows: type 12 team applications and types 13 and 14 inspections. Any other
        // code that reaches here, including 15, gets the error row. The expand state is applied
        // once at the top; branches without actions then override jtLayout with INVISIBLE or GONE.
        val stateView = helper.getView<SuperTextView>(R.id.item_task_agendaStateView)
        val txt = helper.getView<TextView>(R.id.item_task_agendaTxt)
        val titleTxt = helper.getView<TextView>(R.id.item_task_agendaTitleTxt)
        val contentTxt = helper.getView<TextView>(R.id.item_task_agendaContentTxt)
        val timeTxt = helper.getView<T_TaskDianView>(R.id.item_task_agendaTimeTxt)
        val addressTxt = helper.getView<T_TaskDianView>(R.id.item_task_agendaAddressTxt)
        val jtLayout = helper.getView<FrameLayout>(R.id.item_task_agendaJtLayout)

        val jt = helper.getView<ImageView>(R.id.item_task_agendaJt)
        val bottomLine = helper.getView<View>(R.id.item_task_agendaBottomLine)
        val bottomLayout = helper.getView<LinearLayout>(R.id.item_task_agendaBottomLayout)
        val btn11 = helper.getView<SuperTextView>(R.id.item_task_agendaBtn11)
        val btn1 = helper.getView<SuperTextView>(R.id.item_task_agendaBtn1)
        val btn2 = helper.getView<SuperTextView>(R.id.item_task_agendaBtn2)
        setJTAndBottomLayoutStateView(jt, jtLayout, bottomLine, bottomLayout, item)
        // Rebinds only this row through the bind-time position after flipping item.show.
        jtLayout.setOnClickListener { //展开或收起
            item.show = !item.show
            notifyItemChanged(viewPosition)
        }


        when (item.type) {
            12 -> {//团队
                // Team rows do not open a detail screen; the row click only shows a toast.
                helper.itemView.click {
                    R.string.t_str_app_new_no_team.showToast()
                }
                val teamApplyVO = item.teamApplyVO
                btn11.visibility = View.GONE
                // Only status "0" is actionable. A null teamApplyVO falls to the else branch and
                // is shown as handled.
                if ("0" == teamApplyVO?.status) {
                    stateView.visibility = View.VISIBLE
                    stateView.text = "待审核"
                    stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                    stateView.skinTextColor(R.color.ff3e3e)
                    helper.setImageResource(R.id.item_task_agendaPic, R.drawable.ic_t_task_td)
                    titleTxt.skinTextColor(R.color.black)
                    txt.skinTextColor(R.color.baseColor)
                    setJTAndBottomLayoutStateView(jt, jtLayout, bottomLine, bottomLayout, item)
                    btn1.visibility = View.VISIBLE
                    btn1.text = "通过"
                    // Approve calls teamStartAudit with the captured application id, "1", a fixed
                    // reason string and the bind-time position.
                    btn1.click {
                        vm?.teamStartAudit(
                            teamApplyVO?.id,
                            "1",
                            "应用层暂无原因",
                            viewPosition
                        )
                    }
                    btn2.visibility = View.VISIBLE
                    btn2.text = "拒绝"
                    btn2.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_btn2_color1))
                    btn2.setStrokeColor(getColorBySkin(R.color.t_item_task_hj_stroke_btn2_color1))
                    btn2.skinTextColor(R.color.baseColor)
                    // Reject asks for confirmation first and then sends "2". This lambda reads
                    // item.teamApplyVO when the dialog button is pressed, not the value captured
                    // at bind time.
                    btn2.click {
                        showConfirmDialog(R.string.t_str_dialog_confirm_jjsq_title, R.string.t_str_dialog_confirm_jjsq_down) {
                            vm?.teamStartAudit(
                                item.teamApplyVO?.id,
                                "2",
                                "应用层暂无原因",
                                viewPosition
                            )
                        }
                    }
                    // String.format renders a null member name as the text null.
                    contentTxt.text = String.format("%s申请加入团队", teamApplyVO?.memberName)
                    contentTxt.skinTextColor(R.color._91919C)
                } else {
                    stateView.visibility = View.GONE
                    helper.setImageResource(R.id.item_task_agendaPic, R.drawable.ic_t_task_tdh)
                    titleTxt.skinTextColor(R.color._7b7b84)
                    txt.skinTextColor(R.color.b6b6c4)
                    // INVISIBLE hides the arrow but keeps its space in the layout, while the
                    // divider and bar collapse with GONE.
                    jtLayout.visibility = View.INVISIBLE
                    bottomLine.visibility = View.GONE
                    bottomLayout.visibility = View.GONE

                    // Status "1" reads as approved. Any other value except "0", including null,
                    // reads as refused.
                    contentTxt.text = if ("1" == teamApplyVO?.status) "已同意${teamApplyVO.memberName}的团队申请"
                    else "已拒绝${teamApplyVO?.memberName}的团队申请"
                    contentTxt.skinTextColor(R.color._91919C)
                }
                txt.text = "团队"
                titleTxt.text = item.title
                // Team rows hide the address line and take their time from the application.
                addressTxt.visibility = View.GONE
                timeTxt.setText(teamApplyVO?.modifyTime)

            }
            // Types 13 and 14 differ only in icons and wording, which are picked by item.type. The
            // state comes from item.status, not from inspectionTaskVO.
            13, 14 -> {//防火检查,消防巡检
                helper.itemView.click {
                    getOnItemClickListener()?.onItemClick(this@T_TaskAdapter, it, getItemPosition(item))
                }
                val inspectionTaskVO = item.inspectionTaskVO
                val pVO = inspectionTaskVO?.inspectionPointVO
                // btn11 and btn2 are hidden in every inspection state, so btn1 is the only button
                // that can appear.
                btn11.visibility = View.GONE
                btn2.visibility = View.GONE
                if (item.status == "0") {//未开始
                    stateView.visibility = View.VISIBLE
                    stateView.text = "未开始"
                    stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                    stateView.skinTextColor(R.color.ff3e3e)
                    helper.setImageResource(
                        R.id.item_task_agendaPic, if (item.type == 13) {
                            R.drawable.ic_t_task_fhjc
                        } else {
                            R.drawable.ic_t_task_xfxj
                        }
                    )
                    titleTxt.skinTextColor(R.color.black)
                    txt.skinTextColor(R.color.baseColor)
                    setJTAndBottomLayoutStateView(jt, jtLayout, bottomLine, bottomLayout, item)
                    btn1.visibility = View.VISIBLE
                    btn1.text = if (item.type == 13) {
                        "开始检查"
                    } else {
                        "开始巡检"
                    }

                    // Starting goes to AgendaXjClick (confirm, then startXj) with the bind-time
                    // position.
                    btn1.click {
                        AgendaXjClick(item, this@T_TaskAdapter, viewPosition).invoke(it)
                    }
                } else if (item.status == "1") {//进行中
                    stateView.visibility = View.VISIBLE
                    stateView.text = if (item.type == 13) {
                        "检查中"
                    } else {
                        "巡检中"
                    }
                    stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color1))
                    stateView.skinTextColor(R.color.ff3e3e)
                    helper.setImageResource(
                        R.id.item_task_agendaPic,
                        if (item.type == 13) {
                            R.drawable.ic_t_task_fhjc
                        } else {
                            R.drawable.ic_t_task_xfxj
                        }
                    )
                    titleTxt.skinTextColor(R.color.black)
                    txt.skinTextColor(R.color.baseColor)
                    // In-progress inspections show no actions. The row is opened through the item
                    // click set above.
                    jtLayout.visibility = View.INVISIBLE
                    bottomLine.visibility = View.GONE
                    bottomLayout.visibility = View.GONE
                } else {//已完成或已过期
                    helper.setImageResource(
                        R.id.item_task_agendaPic,
                        if (item.type == 13) {
                            R.drawable.ic_t_task_fhjch
                        } else {
                            R.drawable.ic_t_task_xfxjh
                        }
                    )
                    titleTxt.skinTextColor(R.color._7b7b84)
                    txt.skinTextColor(R.color.b6b6c4)
                    stateView.visibility = View.VISIBLE
                    // Status "2" reads as completed. Anything else that reaches here, including
                    // null, reads as expired.
                    stateView.text = if ("2" == item.status) "已完成" else "已过期"
                    stateView.setSolid(getColorBySkin(R.color.t_item_task_hj_solid_color2))
                    stateView.skinTextColor(R.color.b6b6c4)
                    jtLayout.visibility = View.INVISIBLE
                    bottomLine.visibility = View.GONE
                    bottomLayout.visibility = View.GONE
                }
                txt.text = if (item.type == 13) {
                    "防火检查"
                } else {
                    "消防巡检"
                }
                titleTxt.text = item.title

                // Content and address come from the task's inspection point; each falls back to
                // the placeholder.
                contentTxt.text = pVO?.inspectionItemName ?: "暂无相关数据"
                timeTxt.setText(inspectionTaskVO?.modifyTime ?: "暂无相关数据")
                addressTxt.setText(pVO?.addressName ?: "暂无相关数据")
                // Made visible explicitly because team rows hide the address line, and a recycled
                // holder may carry that over.
                addressTxt.visibility = View.VISIBLE
            }
            else -> {
                // Fallback for unhandled codes: the row click only shows a toast, and every field
                // shows the error text.
                helper.itemView.click {
                    "数据错误不支持进入！".showToast()
                }
                titleTxt.text = "数据错误或其他异常，请联系管理员！"
                contentTxt.text = "数据错误或其他异常，请联系管理员！"
                timeTxt.setText("数据错误或其他异常，请联系管理员！")
                addressTxt.setText("数据错误或其他异常，请联系管理员！")
                addressTxt.visibility = View.VISIBLE
                helper.setImageResource(R.id.item_task_agendaPic, R.drawable.ic_t_application_zwt)
                txt.text = "未知"
                titleTxt.skinTextColor(R.color._7b7b84)
                txt.skinTextColor(R.color.b6b6c4)
                contentTxt.skinTextColor(R.color._91919C)
                stateView.visibility = View.GONE
                jtLayout.visibility = View.GONE
                bottomLine.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
        }
    }


    /**
     * Applies the expand flag. It always shows the arrow area, then picks the arrow icon and shows
     * or hides the divider and bottom bar together. A null item, or a false show flag, counts as
     * collapsed. Callers that want the arrow hidden must set jtLayout after calling this.
     */
    private fun setJTAndBottomLayoutStateView(
        jtPic: ImageView,
        jtLayout: FrameLayout,
        bottomLine: View,
        bottomLayout: View,
        item: TaskItemBean?
    ) {
        jtLayout.visibility = View.VISIBLE
        if (item?.show == true) {//是否展开
            jtPic.setImageResource(R.drawable.ic_t_task_ds)
            bottomLine.visibility = View.VISIBLE
            bottomLayout.visibility = View.VISIBLE
        } else {
            jtPic.setImageResource(R.drawable.ic_t_task_dx)
            bottomLine.visibility = View.GONE
            bottomLayout.visibility = View.GONE
        }
    }

    /**
     * Shows T_ConfirmDialog with the given title and confirm text, and runs block when its confirm
     * button is pressed. A downStrRes of 0 or less selects R.string.down instead.
     * checkFragmentByTag is called with the same tag before the new dialog is shown. The context
     * must be an AppCompatActivity, since the fragment manager is force-unwrapped.
     */
    private fun showConfirmDialog(@StringRes titleStrRes: Int, @StringRes downStrRes: Int, block: () -> Unit) {
        adapterActivity?.checkFragmentByTag(confirmTag)
        val dialog = T_ConfirmDialog.newInstance(titleStrRes, if (downStrRes <= 0) R.string.down else downStrRes).apply {
            setDownClickListener { _, _ ->
                block.invoke()
            }
        }
        dialog.show(adapterFragmentManager!!, confirmTag)
    }


}
