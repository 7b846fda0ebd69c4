/*
 * List adapter for trouble items that keeps each row's selection in the item beans' isSelected
 * flag. Row taps, and taps on the box layout or checkbox, all go to itemBoxClick, which applies
 * single or multiple choice according to onlyOne. convert then redraws the name, selected state
 * and checkbox from that flag, and getSelectedData collects the selected beans.
 */
package com.syvedex.fc_temporary.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.setBoxChecked
import com.syvedex.base.extend.setSelectedState
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TroubleItemBean

class T_TroubleAddAdapter() : BaseQuickAdapter<T_TroubleItemBean,
        BaseViewHolder>(R.layout.item_t_trouble_add) {

    //单选还是多选
    var onlyOne: Boolean = true

    init {
        // BaseQuickAdapter only reports child clicks for ids registered here, so both box views
        // must stay listed.
        addChildClickViewIds(
            R.id.item_add_trouble_boxLayout, R.id.item_add_trouble_box
        )

        setOnItemClickListener { _, _, position ->
            itemBoxClick(position, getItem(position), null)
        }

        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            when (view.id) {
                R.id.item_add_trouble_boxLayout -> itemBoxClick(position, item, null)
                R.id.item_add_trouble_box -> itemBoxClick(position, item, view as? CheckBox)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: T_TroubleItemBean) {
        holder.setText(R.id.item_add_trouble_nameTxt, item.name)
            .setSelectedState(R.id.item_add_trouble_nameTxt, isSelected = item.isSelected)
            .setBoxChecked(R.id.item_add_trouble_box, item.isSelected)
    }

    //故障沿用box点击
    private fun itemBoxClick(position: Int, item: T_TroubleItemBean, box: CheckBox?) {
        if (onlyOne) {
            //单选
            if (item.isSelected) { //相同选中
                // Tapping the already selected row keeps it selected; the redraw resets a checkbox
                // that the tap toggled on its own.
                notifyItemChanged(position)
                return
            }

            // Clears the previous choice first. For example, with row 1 selected and row 4 tapped,
            // row 1 is unset and both rows redraw.
            val up = getSelectedIndex()
            if (up != -1) {
                getItem(up).isSelected = false
                notifyItemChanged(up)
            }

            item.isSelected = true
            notifyItemChanged(position)
        } else {
            //状态反转
            item.isSelected = !item.isSelected
            notifyItemChanged(position)
        }
    }

    //获取选中的数据
    fun getSelectedData(): MutableList<T_TroubleItemBean> {
        return data.filter { it.isSelected } as MutableList<T_TroubleItemBean>
    }

    //获取最后一个选中项的位置，没有则为-1
    private fun getSelectedIndex(): Int {
        // Scans every row and keeps the last match, so with rows 0 and 3 selected it returns 3; it
        // returns -1 on an empty list.
        var selected = -1
        for (index in 0 until data.size) {
            if (data[index].isSelected) {
                selected = index
            }
        }

        return selected
    }
}
