/*
 * Row click handler for the acceptance step. New items are sent to showNew instead. Other items
 * get a confirm dialog under the adapter's confirm tag. Its down button triggers
 * FaultYsOrderListener, which submits code 6 for this bean and position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskGDBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

class FaultYsClickListener(val item: TaskItemBean,
                           val adapter: T_TaskOldAdapter,
                           val gdBean: T_TaskGDBean,
                           val position: Int) : Function1<View, Unit>{
    override fun invoke(view: View) {
        if (item.isNew) {
            adapter.showNew()
            return
        }

        //验收
        adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
        // The down label falls back to R.string.down when the specific id is not positive.
        T_ConfirmDialog.newInstance(R.string.t_str_dialog_confirm_ys_title,
            if (R.string.t_str_dialog_confirm_ys_down > 0)
                R.string.t_str_dialog_confirm_ys_down else R.string.down).apply {
            setDownClickListener(FaultYsOrderListener(adapter, gdBean, position))
            // The !! requires the adapter's fragment manager to be assigned before the row is
            // clicked.
            show(adapter.adapterFragmentManager!!, adapter.confirmTag)
        }
    }
}
