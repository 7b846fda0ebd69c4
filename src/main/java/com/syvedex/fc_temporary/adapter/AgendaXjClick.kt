package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

/**
 * Confirms, then calls startXj. Type 13 gets the fhjc title and button text, and every other type
 * gets the xj ones.
 */
internal class AgendaXjClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val position: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val bean = item
        val i = position
        // Tourists go to utm.doSth and never reach the new-item check or the dialog.
        if (isTourist()) {
            utm.doSth(view.context, null)
            return
        }
        if (bean.isNew()) {
            adapter.showNew()
            return
        }
        val tFhjcTitle = if(bean.type == 13) R.string.t_str_dialog_confirm_fhjc_title
        else R.string.t_str_dialog_confirm_xj_title
        val tFhjcDown = if(bean.type == 13) R.string.t_str_dialog_confirm_fhjc_down
        else R.string.t_str_dialog_confirm_ksxj_down
        adapter.adapterActivity?.let { checkFragmentByTag(it, adapter.confirmTag) }
        val dialog = T_ConfirmDialog.newInstance(tFhjcTitle, if (tFhjcDown <= 0) R.string.down else tFhjcDown)
        // startXj runs only from the down button and is skipped when vm is null.
        dialog.setDownClickListener { _, _ ->
            adapter.vm?.startXj(bean.type, bean.fid, i)
        }
        // adapterFragmentManager must be set by click time, or !! throws.
        dialog.show(adapter.adapterFragmentManager!!, adapter.confirmTag)
    }
}
