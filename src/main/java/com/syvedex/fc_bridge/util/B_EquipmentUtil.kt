/*
 * Fills one list row's history area for a device from the given switch values and optional
 * devValList. If systemType is "5", three leakage groups (residual current, current, temperature)
 * are built from devValList. Otherwise the row shows either switch indicators L1-L5 or a single
 * analog reading with its icon and unit. findEquipmentListByType splits the list in one pass,
 * getEquipmentBean picks the reading, and setOnlineData updates and redraws a B_OnlineView. Every
 * branch also hides the groups it does not use, because a holder can be reused for another row and
 * would otherwise keep its old visibility.
 */
package com.syvedex.fc_bridge.util

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.hidden2
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.show
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_bridge.B_OnlineView
import com.syvedex.fc_bridge.R
import com.syvedex.fc_bridge.content.B_DevValBean
import com.syvedex.fc_bridge.widget.B_UpDownView

object B_EquipmentUtil {

    //模拟液位
    private const val PROIDE_TYPE_AH = "AnalogHighly"

    //模拟压力
    private const val PROIDE_TYPE_APK = "AnalogPressureKpa"

    //模拟温度
    private const val PROIDE_TYPE_AT = "AnalogTemperature"

    //模拟电流
    private const val PROIDE_TYPE_AC = "AnalogCurrent"

    //模拟开关值
    private const val PROIDE_TYPE_ASV = "AnalogSwitchValue"

    //设置在线状态并刷新
    private fun BaseViewHolder.setOnlineData(viewId: Int, isOnline: Boolean): BaseViewHolder {
        // Redraws the indicator after changing isOnline, then returns the holder so calls can be
        // chained.
        val view = getView<B_OnlineView>(viewId)
        view.isOnline = isOnline
        view.notifyDataSetChanged()
        return this
    }

    //按类型拆分: 指定类型 / 模拟电流 / 模拟温度
    private fun findEquipmentListByType(devValList: List<B_DevValBean>?,
                                        type: String): Triple<List<B_DevValBean>, List<B_DevValBean>, List<B_DevValBean>> {
        // An entry goes into each list whose check it matches, so the three checks are not
        // exclusive; a null devValList gives three empty lists.
        val result = mutableListOf<B_DevValBean>()
        val current = mutableListOf<B_DevValBean>()
        val temperature = mutableListOf<B_DevValBean>()
        devValList?.let {
            for (i in it) {
                if (i.proIde == type) {
                    result.add(i)
                }
                if (i.proIde == PROIDE_TYPE_AC) {//模拟电流
                    current.add(i)
                }
                if (i.proIde == PROIDE_TYPE_AT) {//模拟温度
                    temperature.add(i)
                }
            }
        }
        return Triple(result, current, temperature)
    }

    //获取值-数值
    private fun getEquipmentBean(devValList: List<B_DevValBean>): B_DevValBean {
        var index = -1
        for (i in devValList.indices)
            // The loop never breaks, so the last analog entry wins; for [AnalogHighly,
            // AnalogSwitchValue, AnalogCurrent] index ends at 2 and the current reading is used.
            // AnalogSwitchValue and AnalogResidualCurrent are not counted.
            if (devValList[i].proIde == "AnalogHighly"
                || devValList[i].proIde == "AnalogPressureKpa"
                || devValList[i].proIde == "AnalogTemperature"
                || devValList[i].proIde == "AnalogCurrent") {
                index = i
            }
        // With no analog entry a new B_DevValBean is returned instead of null, so callers can read
        // its proIde without a check.
        return if (index != -1) devValList[index] else B_DevValBean()
    }

    //L1-L5 设备信息
    fun setL1L2L3L4L5Data(holder: BaseViewHolder,
                          systemType: String,

                          proIde: String?,
                          switchL1: String?,
                          switchL2: String?,
                          switchL3: String?,
                          switchStartStop: String?,                      //(L4)启动停止
                          switchHandAuto: String?,                       //(L5)手自动
                          proValue: String?,
                          name: String,
                          devValList: List<B_DevValBean>? = null) {

        //漏电流
        if (systemType == "5") {
            // The leakage layout replaces both the switch group and the value group, so both are
            // hidden first.
            holder.setGone(R.id.item_history_group, true)
                .setGone(R.id.item_history_group1, true)

            // Only the first residual-current entry is shown as text, while all current and
            // temperature entries go to the two B_UpDownView widgets.
            val (list, current, temperature) = findEquipmentListByType(devValList,
                "AnalogResidualCurrent")

            //组1(漏电流)
            if (list.isNullOrEmpty()) holder.setGone(R.id.item_history_groupLW1, true)
            else holder.setText(R.id.item_history_lwIvTxt, "${list[0].value}mA")
                .setGone(R.id.item_history_groupLW1, false)

            //组2(电流)
            if (current.isNullOrEmpty()) holder.setGone(R.id.item_history_groupLW2, true)
            else {
                holder.getView<B_UpDownView>(R.id.item_history_lwView1)
                    .setDatas(current, "L", "A")
                holder.setGone(R.id.item_history_groupLW2, false)
            }

            //组3(温度)
            if (temperature.isNullOrEmpty()) holder.setGone(R.id.item_history_groupLW3, true)
            else {
                holder.getView<B_UpDownView>(R.id.item_history_lwView2)
                    .setDatas(temperature, "W", "℃")
                holder.setGone(R.id.item_history_groupLW3, false)
            }

        }
        else {
            // Leakage groups are hidden here so a reused row that last showed systemType "5" does
            // not keep them.
            holder.setGone(R.id.item_history_groupLW1, true)
                .setGone(R.id.item_history_groupLW2, true)
                .setGone(R.id.item_history_groupLW3, true)

            // A null proIde becomes "", which cannot match AnalogSwitchValue and so falls to the
            // value branch.
            when (proIde ?: "") {

                //L1-L4 (开关1/2/3、启动停止)
                PROIDE_TYPE_ASV -> {
                    holder.setGone(R.id.item_history_group, false)       //显示 开关状态布局
                        .setGone(R.id.item_history_group1, true)    //隐藏 设备数值布局

                    // L1-L3 count as online when their value is "1", but L4 (start/stop) and L5
                    // (hand/auto) count as online when theirs is "0".
                    holder.setOnlineData(R.id.item_history_l1, switchL1 == "1")
                        .setOnlineData(R.id.item_history_l2, switchL2 == "1")
                        .setOnlineData(R.id.item_history_l3, switchL3 == "1")
                        .setOnlineData(R.id.item_history_l4, switchStartStop == "0")

                    // 无手自动数据: 名称以1/一结尾则隐藏L5，否则显示离线的同泵1
                    if (isNull(switchHandAuto)) {
                        // With no hand/auto value, a name ending in "1" or "一" hides L5; any other
                        // name shows L5 as offline with the label 同泵1.
                        val line5 = holder.getView<B_OnlineView>(R.id.item_history_l5)
                        if (name.endsWith("1") || name.endsWith("一"))
                            hidden2(line5)
                        else {
                            line5.show()
                            line5.offlineTxt = "同泵1"
                            line5.isOnline = false
                            line5.notifyDataSetChanged()
                        }
                    } else holder.setGone(R.id.item_history_l5, false)
                        .setOnlineData(R.id.item_history_l5, switchHandAuto == "0")
                }
                else -> {
                    // With no values at all, both layouts are hidden and the row shows no
                    // equipment data.
                    if (devValList.isNullOrEmpty()) holder.setGone(R.id.item_history_group, true)
                        .setGone(R.id.item_history_group1, true)
                    else {
                        // Only one reading is shown per row, even when devValList holds several
                        // analog entries.
                        val equipmentBean = getEquipmentBean(devValList)
                        // For pressure the kPa value is divided by 1000, so "2500" becomes 2.5 and
                        // is formatted with the pattern "0.000"; an empty or non-numeric value
                        // becomes 0.0. Any proIde with no branch hides both layouts.
                        when (equipmentBean.proIde) {

                            //模拟温度
                            PROIDE_TYPE_AT -> holder.setGone(R.id.item_history_group, true)
                                .setGone(R.id.item_history_group1, false)
                                .setImageResource(R.id.item_history_ml_pic, R.drawable.ic_b_liul4)
                                .setText(R.id.item_history_mlTxt,
                                    "温度 ${equipmentBean.value}℃")

                            //浸水液位
                            PROIDE_TYPE_AH -> holder.setGone(R.id.item_history_group, true)
                                .setGone(R.id.item_history_group1, false)
                                .setImageResource(R.id.item_history_ml_pic, R.drawable.ic_b_liul2)
                                .setText(R.id.item_history_mlTxt,
                                    "液位 ${equipmentBean.value}m")

                            // Electric current uses its own icon, ic_b_liul3, while liquid level
                            // and pressure share ic_b_liul2.
                            PROIDE_TYPE_AC ->
                                holder.setGone(R.id.item_history_group, true)
                                    .setGone(R.id.item_history_group1, false)
                                    .setImageResource(R.id.item_history_ml_pic, R.drawable.ic_b_liul3)
                                    .setText(R.id.item_history_mlTxt,
                                        "电流 ${equipmentBean.value}A")

                            //压力 kPa 转 MPa
                            PROIDE_TYPE_APK -> holder.setGone(R.id.item_history_group, true)
                                .setGone(R.id.item_history_group1, false)
                                .setImageResource(R.id.item_history_ml_pic, R.drawable.ic_b_liul2)
                                .setText(
                                    R.id.item_history_mlTxt,
                                    "压力 ${StringUtil.doubleFro2(
                                        if (isNull(equipmentBean.value)) 0.0 else (equipmentBean.value?.toDoubleOrNull()
                                            ?: 0.0) / 1000, "0.000"
                                    )}MPa"
                                )

                            else -> holder.setGone(R.id.item_history_group, true)
                                .setGone(R.id.item_history_group1, true)
                        }
                    }
                }
            }
        }
    }
}
