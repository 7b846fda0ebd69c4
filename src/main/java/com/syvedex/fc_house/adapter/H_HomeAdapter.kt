/*
 * Binds a paged, multi-type task list: each row's view type picks one of five layouts at
 * construction and one binder in convert, and a click on a row of type 1 or 2 opens a web detail
 * page built by jumpByType. A row without a devicePointMappingVO falls back to the item's own
 * equipment and point fields through pointName, while a row with one is described by getPointStr.
 * The expand arrow flips the item's isShow flag and rebinds that row, and convert then reads the
 * flag to show or hide the bottom section. The company name and manager flag are cached fields,
 * filled by changeAddressName when a caller invokes it or lazily on a type 5 row.
 */
package com.syvedex.fc_house.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.encode
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_DevicePointMappingVOBean
import com.syvedex.fc_house.content.H_TaskItemBean
import com.syvedex.fc_house.content.setHtmlTxt
import com.syvedex.fc_house.content.toCheckBean
import com.syvedex.fc_house.http.H_URL
import com.syvedex.fc_house.util.H_CheckAdapterUtil
import com.syvedex.fc_house.util.H_DateUtil
import com.syvedex.fc_house.view.web.H_WebActivity

class H_HomeAdapter : BaseMultiItemQuickAdapter<H_TaskItemBean, BaseViewHolder>(),
    LoadMoreModule {

    /**
     * Cached company name used as the title of type 5 rows; while isNull reports it empty,
     * setJcData refills it on every bind.
     */
    private var addressName = ""
    private var isManager = false

    /**
     * Refreshes both cached fields from shared state; call it after the selected company or user
     * changes, because rows bound later reuse whatever is cached here.
     */
    fun changeAddressName() {
        addressName = B_DataInstance.getInstance().getSelectedCompanyName()
        isManager = B_UserUtil.isManager()
    }

    init {
        // Types 2 and 4 share one layout, so the bottom layout, divider and label ids used in
        // setGzData and setYhData resolve in both row kinds.
        addItemType(1, R.layout.item_h_home_alarm)
        addItemType(2, R.layout.item_h_home_fault)
        addItemType(3, R.layout.item_h_home_exception)
        addItemType(4, R.layout.item_h_home_fault)
        addItemType(5, R.layout.item_h_check)

        setOnItemClickListener { adapter, view, position ->
            val toDo = { utm.doSth(context, null) }
            // Tourists get the user-type action instead of the detail page
            if (isTourist()) {
                toDo()
            } else {
                val item = getItem(position)
                // Only types 1 and 2 open a detail page; type 3 only logs, and types 4 and 5 do
                // nothing on a row click.
                when (item.viewType) {
                    1 -> {
                        jumpByType(item, "火警")
                    }

                    2 -> {
                        jumpByType(item, "故障")
                    }

                    3 -> {
                        L.i("异常不跳转")
                    }
                }
            }
        }

        // Registering the arrow layout here is what lets the child click listener below receive
        // its clicks.
        addChildClickViewIds(
            R.id.item_task_faultJtLayout
        )

        setOnItemChildClickListener { adapter, view, position ->
            val item = getItem(position)
            when(view.id){

                R.id.item_task_faultJtLayout -> {
                    // Flipping isShow and rebinding just this row makes setGzData or setYhData
                    // show or hide the bottom section without refreshing the whole list.
                    item.isShow = !item.isShow
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Dispatches on the holder's view type, which the multi-item adapter takes from the item; an
     * unknown type binds nothing.
     */
    override fun convert(holder: BaseViewHolder, item: H_TaskItemBean) {
        when (holder.itemViewType) {
            1 -> {
                setHjData(holder, item)
            }

            2 -> {
                setGzData(holder, item)
            }

            3 -> {
                setYcData(holder, item)
            }

            4 -> {
                setYhData(holder, item)
            }

            5 -> {
                setJcData(holder, item)
            }

            else -> {}
        }
    }

    /**
     * A 7-character pointName is split 1/3/3, so "1002015" with "-" gives "【1号机-002回路-015号】"; an
     * empty one falls back to roomName, and any other length is only wrapped in brackets.
     */
    private fun pointName(item: H_TaskItemBean, pointFix: String) =
        if (!item.pointName.isNull() && item.pointName.length == 7) {
            val ptCode1 = item.pointName.substring(0, 1)
            val ptCode2 = item.pointName.substring(1, 4)
            val ptCode3 = item.pointName.substring(4, item.pointName.length)
            "【${ptCode1}号机${pointFix}${ptCode2}回路${pointFix}${ptCode3}号】"
        } else
            if (item.pointName.isNull()) item.roomName else "【${item.pointName}】"


    /**
     * Joins system address, loop code and point code with fix and no brackets, so 1, 2 and 15 with
     * "-" give "1号机-2回路-15号".
     */
    private fun getPointStr(point: H_DevicePointMappingVOBean?, fix: String) =
        "${point?.systemAddress}号机${fix}${point?.loopCode}回路${fix}${point?.pointCode}号"

    private fun setHjData(holder: BaseViewHolder, item: H_TaskItemBean) {

        // With a mapped point, the title and location come from it; without one, they come from
        // the equipment name and pointName.
        val point = item.devicePointMappingVO
        if (point == null) {
            holder.setText(R.id.item_task_alarmTitleTxt, item.equipmentName)
                .setText(R.id.item_task_alarmListView, pointName(item, "-"))
        } else {
            holder.setText(R.id.item_task_alarmTitleTxt, point.pointAddressName)
                .setText(R.id.item_task_alarmListView, getPointStr(point, "-"))
        }

        holder.setText(R.id.item_task_alarmTimeTxt, item.alarmTime)
            .setText(R.id.item_task_alarmAreaTxt, item.alarmAptSuite)
            .setText(R.id.item_task_alarmCallTimeTxt, item.callTimeStr)
    }

    private fun setGzData(holder: BaseViewHolder, item: H_TaskItemBean) {
        val point = item.devicePointMappingVO
        if (point == null) {
            holder.setText(R.id.item_task_faultTitleTxt, item.equipmentName)
                .setText(R.id.item_task_faultContentTxt, pointName(item, "-"))
        } else {
            holder.setText(R.id.item_task_faultTitleTxt, point.pointAddressName)
                .setText(R.id.item_task_faultContentTxt, getPointStr(point, "-"))
        }
        holder.setText(R.id.item_task_faultTimeTxt, item.alarmTime)
            .setText(R.id.item_task_faultAreaTxt, item.alarmAptSuite)
            .setText(R.id.item_task_faultCallTimeTxt, item.callTimeStr)

        // The bottom layout, its divider and the arrow image all follow isShow, which the arrow's
        // child click flips.
        holder.setGone(R.id.item_task_faultBottomLayout, !item.isShow)
            .setGone(R.id.item_task_faultBottomLine, !item.isShow)
            .setImageResource(
                R.id.item_task_faultJt,
                if (item.isShow) R.drawable.ic_h_ds else R.drawable.ic_h_dx
            )
            .setText(R.id.item_task_faultTxt, R.string.h_str_gz)
    }

    // 火警/故障 详情 跳转
    private fun jumpByType(item: H_TaskItemBean, type: String) {
        // Base detail URL. For id 42 with no mapped point the result is H5_URL +
        // "/AlarmDetail?alarmId=42&status=…&eqName=…&orgType=0", with the type and name encoded.
        val le = H_URL.H5_URL + "/AlarmDetail?alarmId=" + item.id

        val point = item.devicePointMappingVO
        // The equipment name is used only when there is no mapped point.
        val name = point?.pointAddressName ?: item.equipmentName

        // pointNum, the encoded getPointStr text, is added only when a mapped point exists; both
        // branches end with orgType=0.
        val params =
            if (item.devicePointMappingVO == null)
                le + "&status=${type.encode()}" + "&eqName=${name.encode()}" + "&orgType=0"
            else
                le + "&status=${type.encode()}" + "&eqName=${name.encode()}" + "&pointNum=${
                    getPointStr(
                        item.devicePointMappingVO,
                        "-"
                    ).encode()
                }" + "&orgType=0"

        // The page title is the type label followed by a fixed suffix.
        H_WebActivity.jump(context, "${type}详情", params, false)
    }

    private fun setYcData(holder: BaseViewHolder, item: H_TaskItemBean) {
        val point = item.devicePointMappingVO
        if (point == null) {
            holder.setText(R.id.item_heTitleTxt, item.equipmentName)
                .setText(R.id.item_heListView, pointName(item, "-"))
        } else {
            holder.setText(R.id.item_heTitleTxt, point.pointAddressName)
                .setText(R.id.item_heListView, getPointStr(point, "-"))
        }

        // Type 3 rows put alarmRemake in the call-time slot instead of callTimeStr.
        holder.setText(R.id.item_task_heCallTimeTxt, item.alarmRemake)
            .setText(R.id.item_task_heTimeTxt, item.alarmTime)
            .setText(R.id.item_task_heAreaTxt, item.alarmAptSuite)
    }

    /**
     * Type 4 rows reuse the fault layout but only toggle its bottom section and set its label; the
     * title, time and area texts are left as inflated.
     */
    private fun setYhData(holder: BaseViewHolder, item: H_TaskItemBean) {
        holder.setGone(R.id.item_task_faultBottomLayout, !item.isShow)
            .setGone(R.id.item_task_faultBottomLine, !item.isShow)
            .setText(R.id.item_task_faultTxt, R.string.h_str_yh)
    }

    private fun setJcData(holder: BaseViewHolder, item: H_TaskItemBean) {
        // Lazy refill for when changeAddressName has not been called yet or returned an empty
        // name.
        if (addressName.isNull()) {
            changeAddressName()
        }
        holder.setText(R.id.item_check_titleTxt, addressName)
            .setHtmlTxt(R.id.item_check_contentTxt, "检查任务：", item.taskName)
            .setHtmlTxt(
                R.id.item_check_timeTxt,
                "任务时间：",
                H_DateUtil.getDateStartTimeAndEndTimeStr(item.startDate)
            )

        // Button state is set by the helper, which receives the item converted by toCheckBean, the
        // cached manager flag, the holder and this adapter.
        H_CheckAdapterUtil.setBtnState(item.toCheckBean(), isManager, context, holder, this)
    }

}
