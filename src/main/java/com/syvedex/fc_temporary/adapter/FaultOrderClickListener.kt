/*
 * Handles the fault work-order button. After the tourist and isNew checks, it shows a
 * T_ConfirmDialog with the gd_title1 and gd_down1 strings. Its down button runs
 * FaultOrderListener, which sends callOrder code 9 for this gdBean and position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskGDBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

//故障工单事件
@Suppress("LocalVariableName")
internal class FaultOrderClickListener(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val gdBean: T_TaskGDBean,
    private val position: Int
): (View) -> Unit{
    override fun invoke(click: View) {
        val touristAction = TouristAction7(click.context)
        if (isTourist()) {
            touristAction.invoke()
        }else if(item.isNew){
            adapter.showNew()
        }else{
            //弹出提醒框 提醒是否确认
            val title = R.string.t_str_dialog_confirm_gd_title1
            val down = R.string.t_str_dialog_confirm_gd_down1
            // checkFragmentByTag runs on confirmTag before the new dialog takes that tag. The call
            // is skipped when adapterActivity is null.
            adapter.adapterActivity?.checkFragmentByTag(adapter.confirmTag)
            // show needs adapterFragmentManager to be non-null; otherwise the !! throws.
            T_ConfirmDialog.newInstance(
                title,
                if (down <= 0) R.string.down else down)
                .apply {
                    setDownClickListener(FaultOrderListener(adapter, gdBean, position))
                }.show(adapter.adapterFragmentManager!!, adapter.confirmTag)
        }
    }

}
