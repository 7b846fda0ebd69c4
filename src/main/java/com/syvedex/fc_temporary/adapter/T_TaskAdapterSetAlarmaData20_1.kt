/*
 * Click handler that checks three cases in a fixed order: tourist first, then a new item, then the
 * normal case. In the normal case it builds a T_ConfirmDialog from fixed title and text resources.
 * The dialog's confirm button runs T_TaskAdapterSetAlarmaData20_1_1 with the captured bjBean and
 * position, so nothing is sent until the user confirms. Because the tourist check comes first, a
 * new item seen by a tourist never reaches showNew.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskBJBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class T_TaskAdapterSetAlarmaData20_1(private val item: TaskItemBean, private val adapter: T_TaskAdapter, private val bjBean: T_TaskBJBean, private val position: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = view.context
        // tourists are handed over to the user type manager instead
        val touristAction: () -> Unit = T_TaskAdapterSetAlarmaData20_1_InlinedT2Default1(context, null)
        if (isTourist()) {
            touristAction()
        } else if (item.isNew) {
            adapter.showNew()
        } else {
            val title = R.string.t_str_dialog_confirm_gzhl_title
            val text = R.string.t_str_app_task_wbgz
            // Run with the shared confirmTag before a dialog is shown under that same tag.
            adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
            val confirmDialog = T_ConfirmDialog.newInstance(title, if (text <= 0) R.string.down else text)
            confirmDialog.setDownClickListener(T_TaskAdapterSetAlarmaData20_1_1(adapter,bjBean,position))
            // adapterFragmentManager must be non-null by this point, or the !! throws.
            confirmDialog.show(adapter.adapterFragmentManager!!, adapter.confirmTag)
        }
    }


}
