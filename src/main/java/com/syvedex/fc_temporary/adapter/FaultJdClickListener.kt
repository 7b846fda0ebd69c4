/*
 * Row click handler that confirms before acting on a task bean. New items go to the adapter's
 * showNew and stop there. Otherwise the adapter's confirm tag goes to checkFragmentByTag, and a
 * confirm dialog is shown whose down button runs FaultJdDownListener with the same adapter, bean
 * and position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskGDBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

class FaultJdClickListener(val item: TaskItemBean, val adapter: T_TaskOldAdapter,
                           val gdBean: T_TaskGDBean, val position: Int) : Function1<View, Unit>{
    override fun invoke(view: View) {
        if (item.isNew) {
            adapter.showNew()
            return
        }

        adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
        // The down label falls back to R.string.down when the specific resource id is not
        // positive.
        T_ConfirmDialog.newInstance(R.string.t_str_dialog_confirm_jd_title,
            if (R.string.t_str_dialog_confirm_jd_down > 0)
                R.string.t_str_dialog_confirm_jd_down else R.string.down).apply {
            setDownClickListener(FaultJdDownListener(adapter, gdBean, position))
            // adapterFragmentManager must be set before any click, or the !! throws.
            show(adapter.adapterFragmentManager!!, adapter.confirmTag)
        }
    }
}
