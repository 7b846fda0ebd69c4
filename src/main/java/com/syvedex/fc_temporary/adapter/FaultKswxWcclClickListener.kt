/*
 * Row click handler that picks one of two confirm dialogs by the bean's status. New items are
 * diverted to showNew. Status "2" opens the start-repair dialog, whose down button runs
 * FaultKswxOrderListener (code 3). Any other status opens the finish-handling dialog, which runs
 * FaultWcclOrderListener (code 5). Both dialogs use the adapter's confirm tag and fragment
 * manager.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskGDBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

class FaultKswxWcclClickListener(val item: TaskItemBean, val adapter: T_TaskOldAdapter,
                                 val gdBean: T_TaskGDBean, val position: Int) : Function1<View, Unit>{
    override fun invoke(view: View) {
        if (item.isNew) {
            adapter.showNew()
            return
        }

        // Compared as a string, so only the exact text "2" starts repair; null or any other value,
        // such as "3", takes the finish branch.
        if (gdBean.status == "2") {
            //开始维修
            adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
            T_ConfirmDialog.newInstance(
                R.string.t_str_dialog_confirm_kswx_title,
                if (R.string.t_str_dialog_confirm_kswx_down > 0)
                    R.string.t_str_dialog_confirm_kswx_down else R.string.down
            ).apply {
                setDownClickListener(FaultKswxOrderListener(adapter, gdBean, position))
                // Throws if adapterFragmentManager is still null at click time.
                show(adapter.adapterFragmentManager!!, adapter.confirmTag)
            }
        } else {
            //完成处理
            adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
            T_ConfirmDialog.newInstance(
                R.string.t_str_dialog_confirm_wccl_title,
                if (R.string.t_str_dialog_confirm_wccl_down > 0)
                    R.string.t_str_dialog_confirm_wccl_down else R.string.down
            ).apply {
                setDownClickListener(FaultWcclOrderListener(adapter, gdBean, position))
                show(adapter.adapterFragmentManager!!, adapter.confirmTag)
            }
        }
    }
}
