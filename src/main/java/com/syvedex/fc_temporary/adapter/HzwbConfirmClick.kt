/*
 * Click handler that sends new items to adapter.showNew; otherwise it calls getTKV when a vm
 * exists, then shows a confirmation dialog under confirmTag whose down button runs
 * HzwbConfirmDownListener.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class HzwbConfirmClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskOldAdapter,
    private val position: Int
) : Function1<View, Unit> {

    override fun invoke(click: View) {
        if (item.isNew) {
            adapter.showNew()
        } else {
            adapter.vm?.getTKV()
            adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
            val dialog = T_ConfirmDialog.newInstance(
                R.string.t_str_dialog_confirm_hzwb_title,
                if (R.string.t_str_dialog_confirm_hzwb_down <= 0) R.string.down else R.string.t_str_dialog_confirm_hzwb_down
            )
            dialog.setDownClickListener(HzwbConfirmDownListener(adapter, item, position))
            // adapterFragmentManager must be non-null at click time, or the !! throws
            // NullPointerException.
            dialog.show(adapter.adapterFragmentManager!!, adapter.confirmTag)
        }
    }
}
