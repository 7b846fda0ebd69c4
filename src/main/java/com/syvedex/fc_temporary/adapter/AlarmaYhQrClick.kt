/*
 * Click handler for a task row. A new item goes to the owner's showNew. Any other item gets a
 * confirmation dialog whose confirm button is wired to AlarmaYhQrDownListener, which carries this
 * bean and row position to the owner's vm.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskYHBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class AlarmaYhQrClick(
    private val item: TaskItemBean,
    private val owner: T_TaskOldAdapter,
    private val yhBean: T_TaskYHBean,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (item.isNew) {
            owner.showNew()
        } else {
            val activity = owner.adapterActivity
            if (activity != null) {
                // The tag check runs before show reuses the same confirmTag, and it is skipped
                // when the adapter has no activity.
                activity.checkFragmentByTag(owner.confirmTag)
            }
            val confirmDialog: T_ConfirmDialog = T_ConfirmDialog.newInstance(
                R.string.t_str_dialog_confirm_yhqr_title,
                R.string.t_str_app_task_qryh
            )
            confirmDialog.setDownClickListener(
                AlarmaYhQrDownListener(
                    owner,
                    yhBean,
                    position
                )
            )
            // adapterFragmentManager must be non-null here, because !! throws otherwise.
            confirmDialog.show(owner.adapterFragmentManager!!, owner.confirmTag)
        }
    }

}
