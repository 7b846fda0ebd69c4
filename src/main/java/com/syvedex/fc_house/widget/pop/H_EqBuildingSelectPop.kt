/*
 * Shows a partial-shadow popup listing buildings, with one row marked as selected. The adapter
 * tracks selection in a map from row position to a flag, seeded from the passed building or, if
 * none is passed, from the first row. Tapping an unselected row moves the flag and redraws both
 * rows. The popup then posts a select-result event with the chosen building and `type`, and
 * dismisses. Every dismissal posts a dismiss event with the same `type` before closing.
 */
package com.syvedex.fc_house.widget.pop

import android.content.Context
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2pxF
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_BuildingPopDismissEB
import com.syvedex.fc_bridge.content.B_BuildingPopSelectResultEB
import com.syvedex.fc_house.R

class H_EqBuildingSelectPop(
    context: Context,
    private val buildListData: List<B_BuildInfoBean>,
    private val selectedData: B_BuildInfoBean?,
    private val type: Int = 0
) : PartShadowPopupView(context) {

    private var recyclerView: RecyclerView? = null
    private var taskAdapter: TaskBuildAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_b_task_build
    }

    override fun onCreate() {
        taskAdapter = TaskBuildAdapter().apply {
            // The lambda ignores its argument and reads the selection back from the map, which
            // itemClick has already updated before calling it.
            itemClick = {
                EBUtil.postEvent(B_BuildingPopSelectResultEB(  getSelectedData(),type))
                dismiss()
            }
        }
        recyclerView = findViewById(R.id.pop_task_build_recyclerView)
        // 根据内容高度 设置最大为屏幕一半
        val heightPixels = context.getDdisplay()[1] /2
        // 45表示 每个item高度 item数量超过半屏可容纳的数量 则固定屏幕一半 否则自适应高度
        val maxItemTemp = (heightPixels / 45f.dip2pxF()).toFloat()
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = taskAdapter
            layoutParams = if (buildListData.size > maxItemTemp) {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    heightPixels
                )
            } else {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        // Copied into a new ArrayList because setNewData2 needs a MutableList and the adapter
        // keeps this list as its data.
        val list = ArrayList<B_BuildInfoBean>()
        list.addAll(buildListData)
        taskAdapter?.setNewData2(list, selectedData)
    }

    private fun getSelectedData(): B_BuildInfoBean? {
        return taskAdapter?.getSeletedData()
    }

    override fun dismiss() {
        EBUtil.postEvent(B_BuildingPopDismissEB(type))
        super.dismiss()
    }

    class TaskBuildAdapter :
        BaseQuickAdapter<B_BuildInfoBean, BaseViewHolder>(R.layout.item_b_pop_task_build_list) {
        var itemClick: ((B_BuildInfoBean) -> Unit)? = null

        /**
         * Keys are adapter positions, and a missing key counts as not selected.
         */
        private val selectedArray by lazy { ArrayMap<Int, Boolean>() }

        override fun convert(
            holder: BaseViewHolder,
            item: B_BuildInfoBean
        ) {

            val layoutPosition = holder.layoutPosition
            val leftPic = holder.getView<View>(R.id.item_pop_task_build_leftPic)
            val isSelected = selectedArray[layoutPosition] ?: false
            leftPic.isSelected = isSelected
            holder.setGone(R.id.item_pop_task_build_gouPic, !isSelected)
            holder.setText(R.id.item_pop_task_build_nameTxt, item.buildingName)

            // Hides the divider line under the last row only.
            holder.setGone(R.id.item_pop_task_build_line, layoutPosition >= itemCount - 1)
            holder.setTextColor(
                R.id.item_pop_task_build_nameTxt,
                getColorById(if (isSelected) R.color.white else R.color.fe9797)
            )
            // The handler uses the position captured when this row was bound.
            holder.getView<View>(R.id.item_pop_task_build_rootLayout).click() {
                itemClick(layoutPosition, item)
            }

        }

        fun setNewData2(data: MutableList<B_BuildInfoBean>?, selectedData: B_BuildInfoBean?) {
            // Cleared first so flags from an earlier list do not carry over to the new positions.
            selectedArray.clear()
            data?.let { dataList ->
                dataList.forEachIndexed { index, build ->
                    if (selectedData == null) {
                        // With no building passed in, only the first row starts selected, and an
                        // empty list leaves the map empty.
                        selectedArray[index] = index == 0
                    } else {
                        // Every building with a matching id is flagged, and if none matches,
                        // nothing is selected and getSeletedData returns null.
                        selectedArray[index] = build.buildingId == selectedData.buildingId
                    }
                }
            }
            super.setNewInstance(data)
        }

        private fun itemClick(position: Int, item: B_BuildInfoBean) {
            //当前已选这个 直接不处理
            if (selectedArray[position] == true) {
                return
            }
            //找到上次选中的position 并将选中的赋值
            var lastPosition = 0
            // Takes the first flagged key; if no key is flagged, lastPosition stays 0, so row 0 is
            // cleared and redrawn.
            for ((key, value) in selectedArray) {
                if (value) {
                    lastPosition = key
                    break
                }
            }
            selectedArray[lastPosition] = false
            selectedArray[position] = true
            // Both rows are redrawn so the icon, check mark and text color follow the new
            // selection.
            notifyItemChanged(position)
            notifyItemChanged(lastPosition)
            itemClick?.invoke(item)
        }

        /**
         * Returns the item at the first flagged position, or null if no position is flagged.
         */
        fun getSeletedData(): B_BuildInfoBean? {
            selectedArray.forEach {
                if (it.value) {
                    return getItem(it.key)
                }
            }
            return null
        }
    }
}
