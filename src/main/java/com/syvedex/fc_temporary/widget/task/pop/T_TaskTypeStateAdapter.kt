/*
 * Renders a single-choice list of T_TaskPopBean rows: the selected row gets the highlight title
 * colour and a check image, and every row but the last shows a divider. Setting a new list finds
 * the starting row by matching each bean's id against selectedValue. A tap moves the selection,
 * redraws the old and new rows, then passes the bean's id and name to itemClick.
 */
package com.syvedex.fc_temporary.widget.task.pop

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.getColorById
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskPopBean

class T_TaskTypeStateAdapter(private var selectedValue: Int) : BaseQuickAdapter<T_TaskPopBean, BaseViewHolder>(
    R.layout.item_t_pop_task_type_and_state, null) {

    private var selectedPosition = 0

    var itemClick: (Int.(String) -> Unit)? = null

    override fun setNewInstance(list: MutableList<T_TaskPopBean>?) {
        list?.let {
            // Keeps its previous value (0 at first) when no id matches; with duplicate ids the
            // last match wins because the loop never breaks.
            for (i in it.indices) {
                if (it[i].id == selectedValue) {
                    selectedPosition = i
                }
            }
        }
        super.setNewInstance(list)
    }

    override fun convert(holder: BaseViewHolder, item: T_TaskPopBean) {
        holder.getView<TextView>(R.id.item_pop_task_type_state_list_titleTxt).apply {
            text = item.name
            setTextColor(if (selectedPosition == holder.layoutPosition) getColorById(R.color.baseColor) else getColorById(R.color._91919C))
        }

        // The divider is hidden only on the last row: with 3 items, position 2 meets 2 >= 3 - 1.
        holder.setGone(R.id.item_pop_task_type_state_list_line, holder.layoutPosition >= data.size - 1)
        holder.setGone(R.id.item_pop_task_type_state_list_gouPic, selectedPosition != holder.layoutPosition)


        holder.getView<View>(R.id.item_pop_task_type_state_list_rootLayout).setOnClickListener {
            itemClick(holder.layoutPosition, item)

        }
    }

    private fun itemClick(position: Int, item: T_TaskPopBean) {
        if (selectedPosition == position) {
            return
        }

        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)

        itemClick?.invoke(item.id, item.name)
    }
}
