/*
 * Down-button callback for the work-order dialog. It ignores its arguments and calls callOrder
 * with code 9.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskGDBean

//故障确认事件
internal class FaultOrderListener(
    private val adapter: T_TaskAdapter,
    private val gdBean: T_TaskGDBean,
    private val position: Int
): (View, Any?) -> Unit {
    override fun invoke(view: View, o: Any?) {
        // Skipped when vm is null.
        adapter.vm?.apply {
            callOrder(gdBean.id, 9, position)
        }
    }

}
