/*
 * Shows history-type tabs whose selection is kept in a map from list position to Boolean rather
 * than on the beans. setNewInstance resets the map so position 0 is selected, convert reads it for
 * each row's highlight and places edge spacers by position, and a tap that changes the selection
 * moves the true value, rebinds the old and new rows, and reports the tapped bean through
 * itemClick. getData builds a fixed four-item list.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import android.widget.Space
import androidx.collection.ArrayMap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_HistoryTypeBean

class T_HistoryTypeAdapter: BaseQuickAdapter<T_HistoryTypeBean, BaseViewHolder>(R.layout.item_t_history_type) {

    var itemClick: ((data: T_HistoryTypeBean?) -> Unit)? = null
    /**
     * Keys are list positions, so the map must be rebuilt whenever the list is replaced.
     */
    private val selectedMap by lazy { ArrayMap<Int, Boolean>() }

    init {
        setOnItemClickListener { _, _, position ->
            itemClick(position)
        }
    }

    override fun setNewInstance(list: MutableList<T_HistoryTypeBean>?) {
        // Cleared first so positions from an earlier, longer list do not linger.
        selectedMap.clear()
        list?.forEachIndexed { index, _ ->
            selectedMap[index] = false
        }
        // Position 0 is marked selected unconditionally, including when list is null or empty.
        selectedMap[0] = true
        super.setNewInstance(list)
    }

    override fun convert(holder: BaseViewHolder, item: T_HistoryTypeBean) {
        val posi = holder.layoutPosition

        val startSpace = holder.getView<Space>(R.id.item_history_type_startSpace)
        val endSpace = holder.getView<Space>(R.id.item_history_type_endSpace)
        // Start spacer only on the first row and end spacer only on the last; a one-item list
        // shows both.
        when {
            posi == 0 -> {
                startSpace.show()
            }
            else -> {
                startSpace.hidden()
            }
        }
        when {
            posi == itemCount - 1 -> {
                endSpace.show()
            }
            else -> {
                endSpace.hidden()
            }
        }

        // Positions with no map entry are drawn unselected.
        holder.getView<View>(R.id.item_history_typeRootLayout).isSelected = selectedMap[posi] ?: false

        holder.setText(R.id.item_history_typeCountTxt, "${item.count}")
        holder.setText(R.id.item_history_typeTitleTxt, item.title)
    }

    private fun itemClick(position: Int) {
        // A null entry counts as not selected, so the tap is handled.
        val selectedState = selectedMap[position]
        if (selectedState != true) {
            var selectedIndex = -1
            // At most one true value is kept, so the search stops at the first one found.
            for (entry in selectedMap.entries) {
                if (entry.value) {
                    selectedIndex = entry.key
                    break
                }
            }

            selectedMap[position] = true
            notifyItemChanged(position)

            if (selectedIndex != -1) {
                selectedMap[selectedIndex] = false
                notifyItemChanged(selectedIndex)
            }

            itemClick?.invoke(getItem(position))
        } else {
            L.e("T_HistoryTypeAdapter 相同选中状态")
        }
    }

    companion object {
        /**
         * Builds four fixed beans, the first created with -1 as its first argument.
         */
        fun getData(): ArrayList<T_HistoryTypeBean> {
            val beanList = ArrayList<T_HistoryTypeBean>()
            beanList.add(T_HistoryTypeBean(-1, 11, "全部"))
            beanList.add(T_HistoryTypeBean(1, 4, "智能烟感"))
            beanList.add(T_HistoryTypeBean(2, 4, "电气安全"))
            beanList.add(T_HistoryTypeBean(3, 3, "用户传输"))
            return beanList
        }
    }
}
