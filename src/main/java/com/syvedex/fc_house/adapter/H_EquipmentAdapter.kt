/*
 * Binds device history rows: name, address, building plus room, time, battery level and online
 * state. Items whose proIde is "AnalogSwitchValue" show the item_h_group of switch lights and
 * clear eqView's extra data. All other items hide that group and show one analog reading from
 * devValList. Both private List extensions fall back to a new B_DevValBean when nothing matches,
 * so their callers get no null.
 */
package com.syvedex.fc_house.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.hidden2
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.show
import com.syvedex.fc_bridge.B_OnlineView
import com.syvedex.fc_bridge.content.B_DevValBean
import com.syvedex.fc_bridge.content.B_HistoryItemBean
import com.syvedex.fc_bridge.widget.B_BatteryView
import com.syvedex.fc_bridge.widget.B_EqStateView
import com.syvedex.fc_house.R

class H_EquipmentAdapter : BaseQuickAdapter<B_HistoryItemBean, BaseViewHolder>(R.layout.item_h_history),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: B_HistoryItemBean) {
        val batteryView = holder.getView<B_BatteryView>(R.id.item_h_batteryView)
        val eqView = holder.getView<B_EqStateView>(R.id.item_h_eqStateView)
        // Blanked so a missing room adds no text to the building line.
        val room = if (item.room.isNull()) "" else item.room
        holder
            .setText(R.id.item_h_titleTxt, item.name)
            .setText(R.id.item_h_addressTxt, item.addressName)
            .setText(R.id.item_h_address2Txt,"${item.buildingName}${room}")
            .setText(R.id.item_h_timeTxt, item.modifyTime)
        // -1 marks an unknown level. It remains when devValList is null or its value is not an
        // integer: "85" gives 85, "85.5" gives -1.
        var batVal = -1
        item.devValList?.let {
            val batteryBean = it.getBatteryBean()
            batVal=batteryBean.value?.toIntOrNull() ?: -1
        }
        // Only status "1" is online; any other value, null included, shows offline.
        eqView.setOnlineOrOfflineState(item.status == "1")
        eqView.setBatteryLowState(batVal)
        batteryView.batteryValue = batVal
        val id = if (item.proIde.isNull()) {
            ""
        } else {
            item.proIde
        }
        val isDDK = id == "AnalogSwitchValue"
        // Each light is on for "1" on L1 to L3, but for "0" on start/stop.
        if (isDDK) {
            holder.setGone(R.id.item_h_group, false)
                .setOnlineData(R.id.item_h_l1, item.switchL1 == "1")
                .setOnlineData(R.id.item_h_l2, item.switchL2 == "1")
                .setOnlineData(R.id.item_h_l3, item.switchL3 == "1")
                .setOnlineData(R.id.item_h_l4, item.switchStartStop == "0")
            // Without a hand/auto value, names ending in "1" or "一" hide the fifth light; others
            // show it offline with a fixed caption.
            if (item.switchHandAuto.isNull()) {
                val view = holder.getView<B_OnlineView>(R.id.item_h_l5)
                if (item.name.endsWith("1")||item.name.endsWith("一")) {
                    view.hidden2()
                } else {
                    view.show()
                    view.offlineTxt = "同泵1"
                    view.isOnline = false
                    view.notifyDataSetChanged()
                }
            } else {
                // With a value, the fifth light shows and is on when switchHandAuto is "0".
                holder.setGone(R.id.item_h_l5, false)
                    .setOnlineData(R.id.item_h_l5, item.switchHandAuto == "0")
            }
            eqView.setOtherData(null, null, null)
        } else {
            holder.setGone(R.id.item_h_group, true)
            if (item?.devValList?.isNullOrEmpty() == true) {
                eqView.setOtherData(null, null, null)
            } else {
                val equipmentBean = item.devValList?.getEquipmentBean()
                eqView.setOtherData(
                    equipmentBean?.proIde,
                    equipmentBean?.value,
                    equipmentBean?.dataStatus
                )
            }
        }

    }

    /**
     * Returns the holder so these calls chain like BaseViewHolder's own setters.
     */
    private fun BaseViewHolder.setOnlineData(viewId: Int, isOnline: Boolean): BaseViewHolder {
        val view = getView<B_OnlineView>(viewId)
        view.isOnline = isOnline
        view.notifyDataSetChanged()
        return this
    }
    //AnalogHighly 液位 AnalogPressureKpa 压力 AnalogTemperature 温度  AnalogCurrent 电流
    private fun List<B_DevValBean>.getEquipmentBean(): B_DevValBean {
        // Keeps the last matching index, so among several analog entries the final one wins.
        var index = -1
        this.forEachIndexed { i, b ->
            if (b.proIde=="AnalogHighly"||
                b.proIde=="AnalogPressureKpa"||
                b.proIde=="AnalogTemperature"||
                b.proIde=="AnalogCurrent"
                ){
                index=i
            }
        }
        return if (index == -1) B_DevValBean() else this[index]
    }
    //AnalogElectricityRatio 电量
    private fun List<B_DevValBean>.getBatteryBean(): B_DevValBean {
        // As above, the last "AnalogElectricityRatio" entry wins.
        var index = -1
        this.forEachIndexed { i, b ->
            if (b.proIde=="AnalogElectricityRatio"){
                index=i
            }
        }
        return if (index == -1) B_DevValBean() else this[index]
    }
}
