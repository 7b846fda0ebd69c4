/*
 * Shows a horizontal row of equipment-type tabs, each labelled with its type and total count, and
 * keeps one tab marked as selected. The outer view inflates its layout, builds the adapter and
 * hands adapter clicks on to typeItemClick. Callers load data with setTypeData and can move the
 * selection with setSelectedTypeData or setSelectedAllType. The selection is stored in each bean's
 * isSelected flag, so the adapter changes the caller's list objects directly.
 */
package com.syvedex.fc_house.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_EquipmentTypeBean
import com.syvedex.fc_house.R

//横向条目布局
class H_EquipmentBarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var listAdapter: H_EquipmentBarAdapter? = null

    /**
     * inflate must run before initThis, because initThis looks up eq_barRv inside the inflated
     * layout.
     */
    init {
        inflate(context, R.layout.layout_h_equipment_bar, this)
        initThis()
    }

    /**
     * listAdapter is created during construction, so these forwarding calls reach it from then on.
     */
    fun setTypeData(list: MutableList<B_EquipmentTypeBean>?, selecteTypeData: B_EquipmentTypeBean?) {
        listAdapter?.setNewData(list, selecteTypeData)
    }

    /**
     * Fires only when the user taps a tab that is not already selected; programmatic selection
     * does not call it.
     */
    var typeItemClick: ((B_EquipmentTypeBean) -> Unit)? = null

    fun setSelectedTypeData(selectedData: B_EquipmentTypeBean) {
        listAdapter?.setSelectedData(selectedData)
    }

    //刷新全部数据
    fun setSelectedAllType() {
        // Selects index 0, which is treated as the "all" entry.
        listAdapter?.setAllState()
    }

    private fun initThis() {
        listAdapter = H_EquipmentBarAdapter()
        listAdapter?.itemClick = {
            typeItemClick?.invoke(it)
        }
        val rv = findViewById<RecyclerView>(R.id.eq_barRv)
        val layoutManager = LinearLayoutManager(rv.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rv.apply {
            this.layoutManager = layoutManager
            isNestedScrollingEnabled = false
            adapter = listAdapter
        }
    }

    private class H_EquipmentBarAdapter :
        BaseQuickAdapter<B_EquipmentTypeBean, BaseViewHolder>(R.layout.item_b_equipment_header) {

        init {
            addChildClickViewIds(R.id.item_equipment_titleTxt)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.item_equipment_titleTxt -> {
                        itemClick(position)
                    }
                }
            }
        }

        //-------------------------全部设备列表--------------------------------
        fun setNewData(
            list: MutableList<B_EquipmentTypeBean>?,
            selecteTypeData: B_EquipmentTypeBean?,
        ) {
            list?.let {
                for (index in it.indices) {
                    // With no selection given, or a selection whose systemType is null, index 0 is
                    // marked; otherwise every item with an equal systemType is marked. Flags are
                    // only set to true here, never cleared.
                    if (selecteTypeData == null || selecteTypeData.systemType.isNull()) {
                        if (index == 0) {
                            list[index].isSelected = true
                        }
                    } else {
                        if (list[index].systemType == selecteTypeData.systemType) {
                            list[index].isSelected = true
                        }
                    }
                }
            }
            super.setNewInstance(list)
        }

        //默认选择全部
        fun setAllState() {
            data.forEachIndexed { index, b_equipmentTypeBean ->
                b_equipmentTypeBean.isSelected = index == 0
            }
            notifyDataSetChanged()
        }

        //刷新选中状态
        fun setSelectedData(selectedData: B_EquipmentTypeBean) {
            // If several items match, the last one wins; if none match, the flags stay untouched
            // and nothing is redrawn.
            var indexSelected = -1
            data.forEachIndexed { b_index, b_equipmentTypeBean ->
                if (getItem(b_index).systemType == selectedData.systemType) {
                    indexSelected = b_index
                }
            }
            if (indexSelected != -1) {
                data.forEach { b_equipmentTypeBean -> //周边全部不选
                    b_equipmentTypeBean.isSelected = false
                }
                getItem(indexSelected).isSelected = true
                notifyDataSetChanged()
            }
        }

        override fun convert(holder: BaseViewHolder, item: B_EquipmentTypeBean) {
            val txtView = holder.getView<TextView>(R.id.item_equipment_titleTxt)
            // A null count shows as "0", so systemType "A" with totalNum 3 renders "A(3)", and
            // with no systemTypeItem renders "A(0)".
            val totalNum = item.systemTypeItem?.totalNum ?: "0"
            txtView.text = String.format("%s(%s)", item.systemType, totalNum)
            // Copies the flag onto the view's selected state, so the tab's look follows the model.
            txtView.isSelected = item.isSelected
        }

        //-------------------------全部设备列表--------------------------------
        var itemClick: ((B_EquipmentTypeBean) -> Unit)? = null
        private fun itemClick(position: Int) {
            // Tapping the current tab only logs, so the callback never fires twice for the same
            // choice.
            if (getItem(position).isSelected) {
                L.e("H_EquipmentBarAdapter 相同状态，不做任何处理")
                return
            }
            // The old index must be read before the new item is flagged; otherwise the scan could
            // find the new item and clear it again.
            val selectedIndex = getSelectedIndex()
            getItem(position).isSelected = true
            notifyItemChanged(position)
            if (selectedIndex != -1) {
                getItem(selectedIndex).isSelected = false
                notifyItemChanged(selectedIndex)
            }
            itemClick?.invoke(getItem(position))
        }

        /**
         * Returns the last flagged index, or -1 when nothing is flagged.
         */
        private fun getSelectedIndex(): Int {
            var selectedIndex = -1
            data.forEachIndexed { b_index, _ ->
                if (getItem(b_index).isSelected) {
                    selectedIndex = b_index
                }
            }
            return selectedIndex
        }
    }
}
