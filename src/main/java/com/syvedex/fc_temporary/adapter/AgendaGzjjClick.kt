/*
 * Asks for confirmation on a row click, then calls refuseAddTeam on the adapter's view model with
 * the row's fid and position. New items go to showNew with no dialog.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class AgendaGzjjClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val position: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val bean = item
        val fours = position
        if (bean.isNew) {
            adapter.showNew()
        } else {
            val tGzjjTitle = R.string.t_str_dialog_confirm_gzjj_title
            val tGzDown = R.string.t_str_dialog_confirm_gz_down
            // Runs checkFragmentByTag on the adapter's confirm tag before showing a new dialog
            // under that same tag. This step is skipped when adapterActivity is null.
            adapter.adapterActivity?.let { checkFragmentByTag(it, adapter.confirmTag) }
            val dialog = T_ConfirmDialog.newInstance(tGzjjTitle, if (tGzDown <= 0) R.string.down else tGzDown)
            dialog.setDownClickListener { _, _ ->
                adapter.vm?.refuseAddTeam(bean.fid, fours)
            }
            dialog.show(adapter.adapterFragmentManager!!, adapter.confirmTag)
        }
    }
}
