/*
 * Click handler for items not flagged new: it shows a T_ConfirmDialog under the adapter's
 * confirmTag, and pressing that dialog's down button runs GzqrFaultDownListener for bjBean at the
 * captured position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskBJBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class GzqrConfirmClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskOldAdapter,
    private val bjBean: T_TaskBJBean,
    private val position: Int
) : Function1<View, Unit> {

    override fun invoke(click: View) {
        if (item.isNew) {
            adapter.showNew()
        } else {
            // This call uses the same tag the dialog is shown under, and it runs before the dialog
            // is shown.
            adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
            val dialog = T_ConfirmDialog.newInstance(
                R.string.t_str_dialog_confirm_gzqr_title,
                if (R.string.t_str_app_task_qrgz <= 0) R.string.down else R.string.t_str_app_task_qrgz
            )
            dialog.setDownClickListener(GzqrFaultDownListener(adapter, bjBean, position))
            // adapterFragmentManager must be set by the time of the click, or the !! throws
            // NullPointerException.
            dialog.show(adapter.adapterFragmentManager!!, adapter.confirmTag)
        }
    }
}
