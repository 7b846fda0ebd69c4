/*
 * Binds equipment history rows, filling the title, address, building plus room and modify time. It
 * then hands the holder and the item's switch and value fields to
 * B_EquipmentUtil.setL1L2L3L4L5Data for the rest of the row.
 */
package com.syvedex.fc_temporary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.isNull
import com.syvedex.fc_bridge.util.B_EquipmentUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_HistoryItemBean

class T_EquimpentAdapter : BaseQuickAdapter<T_HistoryItemBean, BaseViewHolder>(R.layout.item_b_history),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: T_HistoryItemBean) {
        // When isNull reports the room, an empty string is used, so only buildingName appears in
        // the second address line.
        var room = if (isNull(item.room)) "" else item.room
        holder.setText(R.id.item_history_titleTxt, item.name)
            .setText(R.id.item_history_addressTxt, item.addressName)
            .setText(R.id.item_history_address2Txt, item.buildingName + room)
            .setText(R.id.item_history_timeTxt, item.modifyTime)

        B_EquipmentUtil.setL1L2L3L4L5Data(
            holder, item.systemType, item.proIde, item.switchL1,
            item.switchL2, item.switchL3,item.switchStartStop,item.switchHandAuto, item.proValue, item.name, item.devValList
        )


    }
}
