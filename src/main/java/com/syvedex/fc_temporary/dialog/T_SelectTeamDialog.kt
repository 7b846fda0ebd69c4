/*
 * Shows a list of teams in a rounded dialog and lets the user confirm exactly one. newInstance
 * stores the teams in the arguments, and init reads them back into the dialog's own list before
 * handing that list to STAdapter. STAdapter keeps the selection in boxMap, a map from adapter
 * position to a flag, and keeps at most one flag true. The confirm button passes the selected
 * bean, with the clicked view, to the dialog child-click listener and then dismisses.
 */
package com.syvedex.fc_temporary.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.showToast
import com.syvedex.base.widget.basic.RecyclerViewDivider
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_MyOrgListBean
import com.syvedex.fc_temporary.content.isChecked

class T_SelectTeamDialog : BaseDialog<T_SelectTeamDialog>() {

    companion object {
        fun newInstance(list: List<T_MyOrgListBean>): T_SelectTeamDialog {
            val bundle = Bundle()
            // The caller's list is copied into an ArrayList, so any List type is accepted.
            bundle.putParcelableArrayList("list", ArrayList(list))

            val dialog = T_SelectTeamDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    private val list = ArrayList<T_MyOrgListBean>()
    private var stAdapter: STAdapter? = null

    override fun getContentView(): Int = R.layout.dialog_t_select_team

    override fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog {
        return Dialog(context!!, FILLET_DIALOG)
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        // A missing or empty list leaves this.list untouched, so on a fresh instance the adapter
        // starts empty.
        val list = arguments?.getParcelableArrayList<T_MyOrgListBean>("list")
        if (!list.isNullOrEmpty()) {
            this.list.clear()
            this.list.addAll(list)
        }

        stAdapter = STAdapter()
        val view = requireView().findViewById<RecyclerView>(R.id.dialog_tst_recyclerView)
        view.layoutManager = LinearLayoutManager(requireContext())
        view.addItemDecoration(RecyclerViewDivider.getDefaultDivider2(requireContext()))
        view.adapter = stAdapter

        val cancelBtn = requireView().findViewById<SuperTextView>(R.id.dialog_tst_cancelBtn)
        cancelBtn.click {
            dismiss()
        }

        val downBtn = requireView().findViewById<SuperTextView>(R.id.dialog_tst_downBtn)
        downBtn.click {
            // The dialog stays open with a toast until a team is chosen, so the listener never
            // receives a null selection.
            if (stAdapter?.getSelectedItem() == null) {
                showToast(R.string.t_str_select_team)
                return@click
            }

            getDialogChildClickListener()?.invoke(it, stAdapter?.getSelectedItem())

            dismiss()
        }

        // Caps the list at five rows of 65dp so that longer lists scroll inside the dialog. For
        // example, eight teams give a height of dip2px(65f) * 5, the same as six teams do. Five or
        // fewer teams keep the layout's own height.
        if (this.list.size > 5) {
            val height = dip2px(65f) * 5
            val view = requireView().findViewById<RecyclerView>(R.id.dialog_tst_recyclerView)
            view.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }

        // The overridden setNewInstance resets every position to unselected before the data is
        // shown.
        stAdapter?.setNewInstance(this.list)
    }

    override fun onDestroyView() {
        list.clear()
        super.onDestroyView()
    }

    private class STAdapter : BaseQuickAdapter<T_MyOrgListBean, BaseViewHolder>(R.layout.item_t_select_team) {

        private val boxMap by lazy {
            ArrayMap<Int, Boolean>()
        }

        init {
            // Tapping an unselected row selects it. Tapping the selected row does nothing, so the
            // user cannot clear a selection.
            setOnItemClickListener { _, _, i ->
                val b = boxMap[i]
                if (b == true) {
                    //选中状态,不需要执行任何操作
                    return@setOnItemClickListener
                }
                itemClick(i)
            }

            addChildClickViewIds(R.id.item_tst_box)
            // A box tap on the selected row rebinds that row so convert shows it as checked again.
            // A box tap on any other row selects it without rebinding that row.
            setOnItemChildClickListener { _, view, i ->
                if (view.id == R.id.item_tst_box) {
                    val b = boxMap[i]
                    if (b == true) {
                        //如果是选中的,保持选中并刷新该项
                        boxMap[i] = true
                        notifyItemChanged(i)

                    } else {
                        //如果是未选中的执行 按item点击一样的逻辑
                        itemClick(i, true)
                    }
                }
            }
        }

        override fun setNewInstance(list: MutableList<T_MyOrgListBean>?) {
            // Clears the old flags so a position from a previous list cannot stay selected. A null
            // list leaves the map empty, and getSelectedItem then returns null.
            boxMap.clear()
            if (list != null) {
                for (i in list.indices) {
                    boxMap[i] = false//默认不选中
                }
            }
            super.setNewInstance(list)
        }

        override fun convert(holder: BaseViewHolder, item: T_MyOrgListBean) {
            holder.setText(R.id.item_tst_nameTxt, item.teamName)
                .setText(
                    R.id.item_tst_countTxt,
                    String.format(
                        "团队编号:%s      团队成员:%d",
                        item.teamCode,
                        item.memberCount
                    )
                )
                .isChecked(R.id.item_tst_box, boxMap[holder.layoutPosition])
        }

        /**
         * Moves the single selection to position. It runs only for unselected rows, so the index
         * it finds is never position itself. For example, with row 2 selected, itemClick(4) sets 4
         * to true, refreshes 4 unless isBoxClick, then sets 2 to false and refreshes 2.
         */
        private fun itemClick(position: Int, isBoxClick: Boolean = false) {
            var pIndex = -1
            //找出上一个选中的
            for (i in data.indices) {
                if (boxMap[i] == true) {
                    pIndex = i
                }
            }

            boxMap[position] = true//设置选中点击的
            if (!isBoxClick) {
                //不是点击单选框时才需要刷新该项
                notifyItemChanged(position)
            }
            if (pIndex != -1) {
                //不为-1 表示上一个有选中取消以前选中的选中状态
                boxMap[pIndex] = false
                notifyItemChanged(pIndex)
            }
        }

        /**
         * Returns the bean at the first position flagged true, or null when no position is
         * flagged. Because at most one flag is true, the scan order does not change the result.
         */
        fun getSelectedItem(): T_MyOrgListBean? {
            var pIndex = -1
            //找出选中的
            for (entry in boxMap.entries) {
                if (entry.value == true) {
                    pIndex = entry.key
                    break
                }
            }

            return if (pIndex != -1) {
                getItem(pIndex)
            } else {
                null
            }
        }
    }
}
