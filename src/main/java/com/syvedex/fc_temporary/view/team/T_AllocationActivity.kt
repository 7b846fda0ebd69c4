/*
 * Lets the user pick one role from a list loaded by the view model and submit it for the apply id
 * passed in the launching intent. initView reads the extras, disables the toolbar's right text,
 * sets up the adapter and requests the role list. bindObserver fills the adapter when the list
 * arrives, and once getJobSuccess fires it posts a T_AgreeAddTeamEB carrying the incoming position
 * and closes the screen. The nested adapter keeps at most one row selected and reports every new
 * selection through itemClick, which re-enables the submit text.
 */
package com.syvedex.fc_temporary.view.team

import android.widget.CheckBox
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_AgreeAddTeamEB
import com.syvedex.fc_temporary.content.T_JobInfoBean
import com.syvedex.fc_temporary.viewmodel.team.T_AllocationViewModel

class T_AllocationActivity : T_BaseActivity<T_AllocationViewModel>() {
    private var rvAdapter: RVAdapter? = null
    /**
     * Empty when the intent has no "applyId" extra; the value is passed unchanged to vm.down.
     */
    private var applyId = ""
    /**
     * Used only as the payload of the T_AgreeAddTeamEB event after success; it is 0 when the extra
     * is absent.
     */
    private var position = 0

    override fun getContentView(): Int {
        return R.layout.activity_t_allocation
    }

    override fun initView() {
        setBarTitle("角色分配")
        applyId = intent?.getStringExtra("applyId") ?: ""
        position = intent?.getIntExtra("position", 0) ?: 0

        // Submit starts disabled, and only the adapter's itemClick enables it, so nothing can be
        // sent before a role is picked.
        viewCanNotClickState()
        val downTxt = findViewById<TextView>(R.id.tool_bar_rightTxt)
        downTxt.click {
            // The selection is read at click time; getSelectedData never returns null from the
            // adapter, so vm.down always receives a bean.
            vm?.down(applyId, rvAdapter?.getSelectedData())
        }


        rvAdapter = RVAdapter().also {
            it.itemClick = {
                viewCanClickState()
            }
        }

        val recyclerView = findViewById<RecyclerView>(R.id.t_allocation_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = rvAdapter

        // The result arrives asynchronously through the list observer in bindObserver.
        vm?.getRoleList()

    }

    override fun viewCanClickState() {
        val downTxt = findViewById<TextView>(R.id.tool_bar_rightTxt)
        downTxt.setTextColor(getColorById(R.color.white))
        downTxt.isEnabled = true
    }

    override fun viewCanNotClickState() {
        val downTxt = findViewById<TextView>(R.id.tool_bar_rightTxt)
        downTxt.setTextColor(getColorById(R.color.t_allocation_down_color1))
        downTxt.isEnabled = false
    }


    override fun bindObserver() {
        vm?.apply {
            list.changeUI(this@T_AllocationActivity) {
                // Replaces all rows; each bean's isSelected flag decides whether its checkbox
                // starts checked.
                rvAdapter?.setNewInstance(it?.toMutableList())
            }

            getJobSuccess.changeUI(this@T_AllocationActivity) {
                showToast("已同意")
                // The event is keyed by the simple class name so that subscribers can match on
                // that string.
                EBUtil.postEvent(
                    EBMsgBean(
                        T_AgreeAddTeamEB::class.java.simpleName,
                        T_AgreeAddTeamEB(position)
                    )
                )
                // Finishing comes after posting, so the event is already sent when the screen
                // closes.
                finish()
            }
        }

    }

    class RVAdapter :
        BaseQuickAdapter<T_JobInfoBean, BaseViewHolder>(R.layout.item_t_allocation_list) {
        var itemClick: ((Boolean) -> Unit)? = null
        override fun convert(holder: BaseViewHolder, item: T_JobInfoBean) {
            // Captured when the row is bound and later passed to checkData to redraw this row.
            val layoutPosition = holder.layoutPosition

            holder.setText(R.id.item_t_allocation_list_nameTxt, item.dictShowName)

            val box = holder.getView<CheckBox>(R.id.item_t_allocation_list_box)
            box.isChecked = item.isSelected

            holder.getView<View>(R.id.item_t_allocation_list_boxBg).setOnClickListener {
                // A tap on the already selected row returns early, so a selection can be moved but
                // never cleared.
                if (item.isSelected) return@setOnClickListener
                checkData(layoutPosition, item)
            }

            holder.getView<View>(R.id.item_t_allocation_list_rootView).setOnClickListener {
                if (item.isSelected) return@setOnClickListener
                checkData(layoutPosition, item)
            }
        }

        /**
         * Clears every selected flag, remembers the last cleared index and marks the tapped item.
         * It then redraws both rows: with row 2 selected, a tap on row 4 clears row 2 and sets
         * cacheP to 2, so rows 4 and 2 are refreshed. If nothing was selected, cacheP stays 0 and
         * row 0 is redrawn as well.
         */
        private fun checkData(position: Int, item: T_JobInfoBean) {
            var cacheP = 0
            data.forEachIndexed { index, bean ->
                if (bean.isSelected) {
                    bean.isSelected = false
                    cacheP = index
                }
            }
            item.isSelected = true
            notifyItemChanged(position)
            notifyItemChanged(cacheP)
            itemClick?.invoke(true)
        }

        /**
         * Scans all rows and keeps the last selected one; when none is selected it returns a new
         * default T_JobInfoBean.
         */
        fun getSelectedData(): T_JobInfoBean {
            var bean = T_JobInfoBean()
            data.forEach {
                if (it.isSelected) {
                    bean = it
                }
            }
            return bean
        }

    }
}
