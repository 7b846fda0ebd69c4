/*
 * Shows a drop-down list of buildings, with an extra sentinel row at index 0, and announces the
 * picked row over the event bus. onCreate builds TaskBuildAdapter, sizes the RecyclerView and
 * loads a copy of buildListData with the starting selection. A row click first moves the adapter's
 * selection map. The popup then reads the new pick back through getSelectedData, posts one of four
 * event types chosen by state, and dismisses, which posts the close event second.
 */
package com.syvedex.fc_temporary.widget.task.pop

import android.content.Context
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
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
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_EquipmentBuildByPopEB
import com.syvedex.fc_temporary.content.T_HistoryBuildByPopEB
import com.syvedex.fc_temporary.content.T_HomeBuildByPopEB
import com.syvedex.fc_temporary.content.T_TaskBuildPopCloseEB
import com.syvedex.fc_temporary.content.T_TaskBuildPopEB

/**
 * 选择楼栋
 *
 * @property selectedBean [T_BuildListBean]
 * @constructor use state
 *
 * * [TASK]
 * * [EQUIPMENT]
 * * [HISTORY]
 * * [HOME]
 */
internal class T_TaskBuildPopView(
    context: Context,
    private var buildListData: MutableList<T_BuildListBean>,
    private var selectedBean: T_BuildListBean? = null,
    private var state: Int = 0
) : PartShadowPopupView(context) {
    /**
     * Values for state; each one picks which event class a row click posts.
     */
    companion object {
        const val TASK = 0
        const val EQUIPMENT = 1
        const val HISTORY = 2
        const val HOME = 3
    }

    private var taskAdapter: TaskBuildAdapter? = null
    private var recyclerView: RecyclerView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.pop_b_task_build
    }

    override fun onCreate() {
        taskAdapter = TaskBuildAdapter().also {
            // The clicked bean is ignored; the selection is read back from the adapter, which has
            // already updated selectedArray by the time this runs.
            it.itemClick = { _ ->
                when (state) {
                    // A state outside TASK to HOME posts no selection event, but the popup is
                    // still dismissed below.
                    TASK -> {
                        EBUtil.postEvent(T_TaskBuildPopEB(getSelectedData()))
                    }
                    EQUIPMENT -> {
                        EBUtil.postEvent(T_EquipmentBuildByPopEB(getSelectedData()))
                    }
                    HISTORY -> {
                        EBUtil.postEvent(T_HistoryBuildByPopEB(getSelectedData()))
                    }
                    HOME -> {
                        EBUtil.postEvent(T_HomeBuildByPopEB(getSelectedData()))
                    }
                }
                dismiss()
            }
        }
        recyclerView = findViewById(R.id.pop_task_build_recyclerView)
        context.apply {
            //设置高度固定，超出可滚动
            val height = getDdisplay()[1] / 2
            // Compares how many 45dp rows fit in half of getDdisplay()[1]: for example 1000 px at
            // density 3 gives 135 px rows and max ≈ 7.4, so 8 or more buildings fix the list at
            // 1000 px and make it scroll, while fewer let it wrap its content.
            val childHeight = dip2pxF(45f)
            val max = height / childHeight
            recyclerView?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@T_TaskBuildPopView.taskAdapter
                layoutParams = if (buildListData.size > max) {
                    LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        height.toInt()
                    )
                } else {
                    LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    )
                }
            }
        }
        (ArrayList<T_BuildListBean>().apply {
            // A copy is passed because setNewData2 inserts the sentinel row into the list it
            // receives, which would otherwise change buildListData itself.
            addAll(buildListData)
        }).run {
            taskAdapter?.setNewData2(this, selectedBean)
        }
    }

    private fun getSelectedData(): T_BuildListBean? {
        return taskAdapter?.getSeletedData()
    }

    /**
     * Every close path, including the one after a row click, posts T_TaskBuildPopCloseEB(true)
     * before the popup goes away.
     */
    override fun dismiss() {
        EBUtil.postEvent(T_TaskBuildPopCloseEB(true))
        super.dismiss()
    }

    /**
     * Single-choice adapter whose selection lives in selectedArray, keyed by adapter position, not
     * in the beans.
     */
    private class TaskBuildAdapter : BaseQuickAdapter<T_BuildListBean, BaseViewHolder>(
        R.layout.item_b_pop_task_build_list
    ) {
        var itemClick: ((T_BuildListBean) -> Unit)? = null
        /**
         * Maps position to a selected flag, and a missing key counts as unselected; only
         * setNewData2 rebuilds it and only itemClick changes it.
         */
        private val selectedArray: ArrayMap<Int, Boolean> by lazy {
            ArrayMap()
        }

        override fun convert(holder: BaseViewHolder, item: T_BuildListBean) {
            // The click lambda below reuses this captured position, so it must match the index
            // used in selectedArray.
            val layoutPosition = holder.layoutPosition
            val isSelected = selectedArray[layoutPosition] ?: false
            holder.apply {
                getView<View>(R.id.item_pop_task_build_leftPic).isSelected = isSelected
                setGone(R.id.item_pop_task_build_gouPic, !isSelected)
                setText(R.id.item_pop_task_build_nameTxt, item.buildingName)
                setGone(R.id.item_pop_task_build_line, layoutPosition >= itemCount - 1)
                setTextColor(
                    R.id.item_pop_task_build_nameTxt,
                    if (isSelected) getColorById(R.color.white) else getColorById(R.color.fe9797)
                )
                getView<View>(R.id.item_pop_task_build_rootLayout).click {
                    itemClick(layoutPosition, item)
                }
            }
        }


        /**
         * 默认选择第一个或者默认选择传递过来的模型
         * 因此与BaseQuickAdapter*.setNewInstance()不一致
         * @param data
         */
        fun setNewData2(data: MutableList<T_BuildListBean>?, selectedBean: T_BuildListBean?) {
            // Inserts the sentinel row, built with "-1" values, at index 0, which shifts every
            // real building up by one.
            data?.add(
                0, T_BuildListBean(
                    "-1",
                    "全部建筑",
                    "-1"
                )
            )
            selectedArray.clear()
            // With no selectedBean only index 0, the sentinel, is selected. Otherwise each row
            // equal to selectedBean is marked, so a bean not in the list leaves nothing selected.
            // A null list clears both the selection and the adapter data.
            data?.indices?.forEach {
                if (selectedBean == null) {
                    selectedArray[it] = it == 0
                } else {
                    selectedArray[it] = data[it] == selectedBean
                }
            }
            setNewInstance(data)
        }

        /**
         * Clears the first entry flagged true, or index 0 when none is, and sets position. It then
         * redraws both rows and only afterwards calls itemClick, so getSeletedData already returns
         * the new item.
         */
        private fun itemClick(position: Int, item: T_BuildListBean) {
            //已经选中了
            if (selectedArray[position] == true) return
            var minPosition = 0
            //找到已经选中项的position
            kotlin.run {
                selectedArray.entries.forEach {
                    if (it.value) {
                        minPosition = it.key
                        return@run
                    }
                }
            }
            selectedArray[minPosition] = false
            selectedArray[position] = true
            notifyItemChanged(position)
            notifyItemChanged(minPosition)
            itemClick?.invoke(item)
        }

        /**
         * Returns the item at the first selected position, or null if none is flagged; picking the
         * sentinel row returns the sentinel bean, not null.
         */
        fun getSeletedData(): T_BuildListBean? {
            selectedArray.entries.forEach {
                if (it.value) {
                    return getItem(it.key)
                }
            }
            return null
        }
    }


}
