/*
 * Renders equipment-type entries as a horizontal-style header strip where each cell shows a count
 * above or beside its system type, with one cell selected at a time. Selection lives in each
 * bean's isSelected flag: setNewData sets the initial flags before installing the list,
 * setSelectedData reassigns them by systemType and redraws everything, and tapping a cell's
 * background moves the flag and reports the bean through itemClick. convert reads the flag for
 * both text views and uses the row position to decide which edge spacer to show.
 */
package com.syvedex.fc_temporary.adapter

import android.widget.Space
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.show
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_EquipmentTypeBean
import com.syvedex.fc_temporary.content.isSelected

class T_EquipmentListHeaderAdapter: BaseQuickAdapter<T_EquipmentTypeBean, BaseViewHolder>(R.layout.item_t_equipment_list_header) {

    /**
     * Receives the newly selected bean only when a tap changes the selection.
     */
    var itemClick: ((bean: T_EquipmentTypeBean?) -> Unit)? = null

    init {
        // The whole background layout is the tap target, not just the texts.
        addChildClickViewIds(R.id.item_equipment_list_header_bgLayout)

        setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.item_equipment_list_header_bgLayout -> {
                    itemClick(position)
                }
            }
        }
    }

    /**
     * 设置选中的按钮
     */
    fun setSelectedData(selectedData: T_EquipmentTypeBean) {
        // A later entry with the same systemType overrides an earlier one; with no match nothing
        // changes.
        var selectedIndex = -1
        data.forEachIndexed { index, _ ->
            if (getItem(index).systemType == selectedData.systemType) {
                selectedIndex = index
            }
        }
        if (selectedIndex != -1) {
            // All flags are cleared first so exactly one entry ends up selected, then the whole
            // list is rebound.
            data.forEach { it.isSelected = false }

            getItem(selectedIndex).isSelected = true

            notifyDataSetChanged()
        }
    }

    /**
     * 更改选中的状态
     * 数据对比 根据选中的数据 更改列表选中的数据
     */
    fun setNewData(list: MutableList<T_EquipmentTypeBean>?, selecteTypeData: T_EquipmentTypeBean?) {
        // Without a usable selecteTypeData only index 0 is flagged; flags already set on incoming
        // beans are not reset.
        list?.forEachIndexed { index, bean ->
            if (selecteTypeData != null && !selecteTypeData.systemType.isNull()) {
                if (bean.systemType == selecteTypeData.systemType) {
                    bean.isSelected = true
                }
            } else {
                // 默认第一个选中
                if (index == 0) {
                    bean.isSelected = true
                }
            }
        }
        super.setNewInstance(list)
    }

    override fun convert(holder: BaseViewHolder, item: T_EquipmentTypeBean) {
        // layoutPosition decides which spacer is shown, so the edges depend on where the row sits
        // at bind time.
        val posi = holder.layoutPosition

        val space1 = holder.getView<Space>(R.id.item_equipment_list_header_space1)
        val space2 = holder.getView<Space>(R.id.item_equipment_list_header_space2)

        // The first row shows space1 and the last row shows space2; with a single item only the
        // first branch runs, so space2 stays hidden.
        if (posi == 0) {
            space1.show()
            space2.hidden()
        } else if (posi == itemCount-1) {
            space1.hidden()
            space2.show()
        } else {
            space1.hidden()
            space2.hidden()
        }

        // A missing systemTypeItem shows "0" as the count.
        val countTxt = item.systemTypeItem?.totalNum ?: "0"
        holder.setText(R.id.item_equipment_list_header_countTxt, countTxt)
        holder.setText(R.id.item_equipment_list_header_titleTxt, item.systemType)

        val selectedState = item.isSelected
        // Both texts follow the same bean flag so the count and title highlight together.
        holder.isSelected(R.id.item_equipment_list_header_countTxt, selectedState)
        holder.isSelected(R.id.item_equipment_list_header_titleTxt, selectedState)
    }

    private fun itemClick(position: Int) {
        if (getItem(position).isSelected) {
            L.e("T_EquipmentListHeaderAdapter 相同状态，不做任何处理")
        } else {
            // Read before flagging the tapped bean so the previous selection, not the tapped one,
            // is found and cleared.
            var selectedIndex = getSelectedIndex()
            // 点击的位置做更改
            getItem(position).isSelected = true
            // Only the two changed rows are rebound instead of the full list.
            notifyItemChanged(position)
            // 更改未选中状态
            if (selectedIndex != -1) {
                getItem(selectedIndex).isSelected = false
                notifyItemChanged(selectedIndex)
            }

            itemClick?.invoke(getItem(position))
        }
    }

    /**
     * 获取选中的下标
     */
    private fun getSelectedIndex(): Int {
        // Returns the last flagged index, or -1 if nothing is flagged.
        var selectedIndex = -1
        data.forEachIndexed { index, bean ->
            if (getItem(index).isSelected) {
                selectedIndex = index
            }
        }
        return selectedIndex
    }
}
