/*
 * Down-button callback for the fault confirm dialog. It ignores its arguments and calls callOrder
 * with code 6.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskGDBean

//故障确认事件
internal class FaultConfirmListener(
    private val adapter: T_TaskAdapter,
    private val gdBean: T_TaskGDBean,
    private val position: Int
): (View, Any?) -> Unit{
    override fun invoke(view: View, o: Any?) {
        // Nothing happens when the adapter has no vm.
        adapter.vm?.apply {
            callOrder(gdBean.id, 6, position)
        }
    }

}
