/*
 * Mirrors the 4_1 handler but uses its own title and text resources and a confirm action that
 * passes 3 instead of 1. New items go to showNew. All other items get a T_ConfirmDialog, and only
 * its confirm button leads to vm.dangerChange. No tourist check is made here.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskYHBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class T_TaskAdapterSetAlarmaData5_1(private val item: TaskItemBean, private val adapter: T_TaskAdapter, private val yhBean: T_TaskYHBean, private val position: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (item.isNew) {
            adapter.showNew()
        } else {
            val title = R.string.t_str_dialog_confirm_yhgb_title
            val text = R.string.t_str_app_task_gbyh
            // Uses the same shared confirmTag as the other dialog handlers, ahead of showing under
            // it.
            adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
            val confirmDialog = T_ConfirmDialog.newInstance(title, if (text <= 0) R.string.down else text)
            confirmDialog.setDownClickListener(T_TaskAdapterSetAlarmaData5_1_InlinedShowConfirmDialog1(adapter,yhBean,position))
            // Throws if adapterFragmentManager is still null when the click happens.
            confirmDialog.show(adapter.adapterFragmentManager!!, adapter.confirmTag)
        }
    }


}
