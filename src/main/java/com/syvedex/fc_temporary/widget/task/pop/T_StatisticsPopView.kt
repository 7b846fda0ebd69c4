/*
 * Shows a part-shadow popup listing five risk-level filters. The current choice (the constructor
 * bean, or the first row when it is null) is highlighted. Tapping a row moves the highlight, posts
 * an EBMsgBean keyed by T_StatisticsPopEB's simple name and carrying the tapped bean, then
 * dismisses. The inner adapter tracks selection by position in an ArrayMap, which setNewData2
 * rebuilds before passing the data on. The event is posted on every tap, including a tap on the
 * row already selected.
 */
package com.syvedex.fc_temporary.widget.task.pop

import android.content.Context
import android.util.ArrayMap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_StatisticsPopBean
import com.syvedex.fc_temporary.content.T_StatisticsPopEB

/**
 * <p> 描述：统计分析筛选item
 */
class T_StatisticsPopView(context: Context, private var bean: T_StatisticsPopBean? = null) :
    PartShadowPopupView(context) {
    private var recyclerView: RecyclerView? = null
    private var sAdapter: StatiscsPopAdapter? = null
    override fun getImplLayoutId(): Int {
        return R.layout.pop_b_task_build
    }

    override fun onCreate() {
        sAdapter = StatiscsPopAdapter()
        recyclerView = findViewById(R.id.pop_task_build_recyclerView)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = sAdapter
        }


        sAdapter?.itemClick = {
            //发送筛选类型关键词
            EBUtil.postEvent(
                EBMsgBean(
                    T_StatisticsPopEB::class.java.simpleName,
                    T_StatisticsPopEB(it)
                )
            )

            dismiss()
        }
        // The constructor bean is matched against each row with ==, so which row is marked depends
        // on the bean's equals.
        sAdapter?.setNewData2(getStatisticsPopData(), bean)
    }

    private fun getStatisticsPopData(): ArrayList<T_StatisticsPopBean> {
        val data = arrayListOf<T_StatisticsPopBean>()
        // Each label is paired with a code equal to its position in the list, 0 through 4.
        data.add(T_StatisticsPopBean("全部", 0))
        data.add(T_StatisticsPopBean("超高危", 1))
        data.add(T_StatisticsPopBean("高危", 2))
        data.add(T_StatisticsPopBean("中危", 3))
        data.add(T_StatisticsPopBean("低危", 4))
        return data
    }

    private class StatiscsPopAdapter :
        BaseQuickAdapter<T_StatisticsPopBean, BaseViewHolder>(R.layout.item_t_pop_statistics) {
        /**
         * Maps adapter position to whether that row is selected.
         */
        private val selectedArray: ArrayMap<Int, Boolean> by lazy { ArrayMap() }
        var itemClick: ((T_StatisticsPopBean?) -> Unit)? = null
        override fun convert(holder: BaseViewHolder, item: T_StatisticsPopBean) {
            // Captured at bind time; the click lambda below uses this value.
            val position = holder.layoutPosition
            val isCheck = selectedArray[position] ?: false // 默认未选中
            holder.setText(R.id.item_pop_statistics_nameTxt, item.name)
                .setTextColor(
                    R.id.item_pop_statistics_nameTxt, getColorById(
                        if (isCheck) R.color.white else R.color.fe9797
                    )
                )
                .setGone(R.id.item_pop_statistics_gouPic, !isCheck)
                .setGone(R.id.item_pop_statistics_line, position >= this.itemCount - 1)
                .getView<View>(R.id.item_pop_statistics_rootLayout)
                .click {
                    // Selection state is updated before the callback, which dismisses the popup.
                    itemClick(position, item)
                    itemClick?.invoke(item)
                }
        }

        fun setNewData2(
            data: MutableList<T_StatisticsPopBean>?,
            selectedBean: T_StatisticsPopBean?
        ) {
            // 初始化数据
            selectedArray.clear()
            data?.run {
                indices.forEach {
                    if (null == selectedBean) {
                        // No preselected bean means position 0 starts selected.
                        selectedArray[it] = (it == 0)
                    } else {
                        // selectedBean不为空 就需要根据传递过来的值来判断选中位置
                        val bean = this[it]
                        selectedArray[it] = (bean == selectedBean)
                    }
                }
            }
            // The selection map is filled before the new data is set, so the first binding already
            // sees the states.
            super.setNewInstance(data)
        }

        private fun itemClick(position: Int, item: T_StatisticsPopBean?) {
            // Tapping the selected row changes nothing here, though the callback still fires.
            if (selectedArray[position] == true) return
            // 获取上一个选中的Item
            var lastPosition = 0
            // The run label lets return@run leave forEach at the first true entry.
            run {
                selectedArray.forEach {
                    if (it.value) {
                        lastPosition = it.key
                        return@run
                    }
                }
            }
            selectedArray[lastPosition] = false
            selectedArray[position] = true
            // Both rows are rebound so convert redraws their text color and check icon.
            notifyItemChanged(position)
            notifyItemChanged(lastPosition)
        }

        fun getSeletedData(): T_StatisticsPopBean? {
            selectedArray.forEach {
                // Returns the item at the first selected position, or null if none is selected.
                if (it.value) return getItem(it.key)
            }
            return null
        }


    }

}
