/*
 * Shows equipment-type tabs as a single-select list, each titled with its system type and total
 * count. setNewData flags the initial selection on the beans before installing the list,
 * setSelectedData later moves the selection to the entry whose systemType matches, and a tap on a
 * title switches the selection and reports the tapped bean through itemClick. The isSelected flag
 * on each bean is the only selection state, so it drives both the highlight in convert and every
 * check in the click handling.
 */
package com.syvedex.fc_temporary.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_EquipmentTypeBean

class T_EquipmentHeaderAdapter: BaseQuickAdapter<T_EquipmentTypeBean, BaseViewHolder>(R.layout.item_b_equipment_header) {

    /**
     * Invoked with the newly selected bean only when a tap changes the selection; tapping the
     * already selected title never reaches it.
     */
    var itemClick: ((bean: T_EquipmentTypeBean?) -> Unit)? = null

    init {
        // The title must be registered as a child click view for the listener below to receive its
        // taps.
        addChildClickViewIds(R.id.item_equipment_titleTxt)

        setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.item_equipment_titleTxt -> {
                    itemClick(position)
                }
            }
        }
    }

    /**
     * 设置选中的按钮
     */
    fun setSelectedData(selectedData: T_EquipmentTypeBean) {
        // If several entries share the systemType, the last matching index wins because the loop
        // keeps overwriting it.
        var selectedIndex = -1
        data.forEachIndexed { index, bean ->
            if (getItem(index).systemType == selectedData.systemType) {
                selectedIndex = index
            }
        }
        // When nothing matches, the current flags and the display stay as they were.
        if (selectedIndex != -1) {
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
        // With a selecteTypeData whose systemType is set, every bean with an equal systemType is
        // flagged; otherwise only index 0 is. Flags already true on incoming beans are left
        // untouched.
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
        // Beans are flagged before the list is installed, so the first bind already shows the
        // selection.
        super.setNewInstance(list)
    }

    override fun convert(holder: BaseViewHolder, item: T_EquipmentTypeBean) {
        val titleTxt = holder.getView<TextView>(R.id.item_equipment_titleTxt)

        val str1 = item.systemType
        val str2 = item.systemTypeItem?.totalNum ?: "0"
        // For systemType "A" with no systemTypeItem this shows "A(0)".
        titleTxt.text = String.format("%s(%s)", str1, str2)

        titleTxt.isSelected = item.isSelected
    }

    private fun itemClick(position: Int) {
        if (getItem(position).isSelected) {
            L.e("T_EquipmentHeaderAdapter 相同状态，不做任何处理")
        } else {
            // The old index must be read before the tapped bean is flagged, otherwise the search
            // could return the tapped position and the previous item would stay selected.
            var selectedIndex = getSelectedIndex()
            // 点击的位置做更改
            getItem(position).isSelected = true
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
        // Returns the last flagged index, or -1 when none is flagged or the list is empty.
        var selectedIndex = -1
        data.forEachIndexed { index, bean ->
            if (getItem(index).isSelected) {
                selectedIndex = index
            }
        }
        return selectedIndex
    }
}
