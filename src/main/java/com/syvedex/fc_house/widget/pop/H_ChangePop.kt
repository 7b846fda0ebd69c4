/*
 * A drop-down partial-shadow popup that lists B_BuildInfoBean items for single choice (isOne) or
 * multiple choice. onCreate builds the adapter, caps the list height, and wires the confirm
 * button. Confirming collects the checked items from the adapter and posts H_ChangePopSelectedEB
 * with that list, an all-selected flag and type. Every dismiss posts H_ChangePopCloseEB with type.
 * Selection lives in each bean's isSelected flag, which setNewData overwrites, so the caller's
 * list objects are changed.
 */
package com.syvedex.fc_house.widget.pop

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.debugToast
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.setBoxChecked
import com.syvedex.base.extend.setSelectedState
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.RecyclerViewDivider
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_ChangePopCloseEB
import com.syvedex.fc_house.content.H_ChangePopSelectedEB

class H_ChangePop(
    context: Context,
    private var list: MutableList<B_BuildInfoBean>,
    private var selectedData: List<B_BuildInfoBean>? = null,
    private var type: Int = 1,
    private var isOne: Boolean = true
) :
    PartShadowPopupView(context) {
    private var changeAdapter: ChangeAdapter? = null
    /**
     * Pixel height of one row, used to work out how many rows fit before the list is capped.
     */
    private val itemWH = getDimenById(R.dimen.h_item_pop_change_height).toInt()
    private var recyclerView: RecyclerView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_h_change
    }

    override fun onCreate() {
        changeAdapter = ChangeAdapter(isOne)
        recyclerView = findViewById(R.id.pop_change_rv)
        findViewById<View>(R.id.pop_change_down).click {
            val selectData = changeAdapter?.selectedData
            val selectedList = selectData?.first
            if (selectedList.isNullOrEmpty()) {
                showToast("请选择项目！")
                return@click
            }
            // List equality compares the beans element by element; an identical choice closes the
            // popup without a selection event, though dismiss still posts the close event.
            if (B_DataInstance.instance.getSelectedList() == selectedList) {
                //项目相同
                debugToast("您已选择了该项目，请重新选择！")
                dismiss()
                return@click
            }
            // selectData cannot be null here because selectedList was non-empty.
            EBUtil.postEvent(H_ChangePopSelectedEB(selectedList, selectData!!.second, type)) // 发送数据
            dismiss()
        }
        //最多展示一半
        val maxPopHeight = getDdisplay(context)[1] / 2
        //最多全部展示item数
        val maxShowNum = maxPopHeight / itemWH
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = changeAdapter
            addItemDecoration(RecyclerViewDivider(context, LinearLayout.HORIZONTAL, R.dimen.lineHeight, R.color.H_DD153B))
            // Example: a 1920px display gives maxPopHeight 960; with itemWH 96, maxShowNum is 10.
            // So 11 items get a fixed 960px scrolling list, while 10 or fewer wrap their content
            // (-1 is match parent, -2 is wrap content).
            layoutParams = if (list.size > maxShowNum)
                LinearLayout.LayoutParams(-1, maxPopHeight)
            else
                LinearLayout.LayoutParams(-1, -2)

        }
        // Data is loaded after the adapter is attached so the initial selection is rendered.
        changeAdapter?.setNewData(list, selectedData)
    }

    /**
     * Overridden so every closing path, including both confirm outcomes, reports the close with
     * type before the popup goes away.
     */
    override fun dismiss() {
        EBUtil.postEvent(H_ChangePopCloseEB(type))
        super.dismiss()
    }

    private class ChangeAdapter(private var isOne: Boolean = true) :
        BaseQuickAdapter<B_BuildInfoBean, BaseViewHolder>(R.layout.item_h_pop_change) {

        init {
            // A tap anywhere on the row uses the same selection logic as the checkbox.
            setOnItemClickListener { _, _, position ->
                val model = getItem(position)
                if (isOne)
                    itemClick1(position, model)
                else itemClick2(position, model)
            }
            addChildClickViewIds(R.id.item_pc_box)
            // In single mode a box tap passes boxClick so an already selected row is redrawn;
            // convert then resets the checkbox to isSelected.
            setOnItemChildClickListener { _, view, position ->
                val model = getItem(position)
                when (view.id) {
                    R.id.item_pc_box -> {
                        if (isOne)
                            itemClick1(position, model, true)
                        else itemClick2(position, model)
                    }
                }
            }
        }

        fun setNewData(list: MutableList<B_BuildInfoBean>, selectedData: List<B_BuildInfoBean>? = null) {
            for (item in list) {
                //是否单选
                if (isOne) {
                    // Single mode checks only beans contained in selectedData, and none when it is
                    // null. Multi mode checks every bean when selectedData is null or empty.
                    item.isSelected = selectedData?.contains(item) ?: false
                } else item.isSelected= if(selectedData.isNullOrEmpty()) true else selectedData.contains(item)
            }
            // The adapter takes the given list instance as its data.
            super.setNewInstance(list)
        }

        override fun convert(holder: BaseViewHolder, item: B_BuildInfoBean) {
            holder.setText(R.id.item_pc_titleTxt, item.companyName)
                .setSelectedState(R.id.item_pc_pic, item.isSelected)
                .setSelectedState(R.id.item_pc_titleTxt, item.isSelected)
                .setBoxChecked(R.id.item_pc_box, item.isSelected)
        }

        /*--------------------------------------------------------- 单选逻辑 ---------------------------------------------------------------*/

        /**
         * 单选逻辑
         */
        private fun itemClick1(position: Int, item: B_BuildInfoBean, boxClick: Boolean = false) {
            //单选
            if (item.isSelected) {
                //已选中
                if(boxClick)notifyItemChanged(position)
                // In single mode, tapping the selected row does not deselect it.
                L.e("H_ChangePop.ChangeAdapter 已选中。。。")
                return
            }
            //未选中，查找已选中，设为未选中
            val selectPostion = findSelectedPostion()
            // The previous selection is looked up before this item is marked, otherwise the search
            // could return this item.
            item.isSelected = true
            notifyItemChanged(position)
            if (selectPostion != -1) {
                getItem(selectPostion).isSelected = false
                notifyItemChanged(selectPostion)
            }
        }

        /**
         * 多选逻辑
         */
        private fun itemClick2(position: Int, item: B_BuildInfoBean) {
            //多选
            item.isSelected = !item.isSelected
            // Multi mode toggles freely, with no limit on the number of checked rows.
            notifyItemChanged(position)
        }

        private fun findSelectedPostion(): Int {
            var position = -1
            // Scans all rows and keeps the last selected index, or -1 if none is selected.
            for ((index, data) in this.data.withIndex()) {
                if (data.isSelected) position = index
            }
            return position
        }

        val selectedData: Pair<MutableList<B_BuildInfoBean>, Boolean>
            get() {
                val selectedList = mutableListOf<B_BuildInfoBean>()
                for (item in data) {
                    if (item.isSelected) selectedList.add(item)
                }
                // The flag is true only when every row is checked, e.g. 3 of 3 gives true and 2 of
                // 3 gives false.
                return selectedList to (selectedList.size == data.size)
            }

    }


}
