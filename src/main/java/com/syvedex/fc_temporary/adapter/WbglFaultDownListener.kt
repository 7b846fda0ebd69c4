/*
 * Down action for WbglConfirmClick's dialog: if the adapter has a vm, it calls faultAlarm with
 * bjBean.id, 3 and the position, where GzqrFaultDownListener passes 1.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskBJBean

class WbglFaultDownListener(
    private val adapter: T_TaskOldAdapter,
    private val bjBean: T_TaskBJBean,
    private val position: Int
) : Function2<View, Any?, Unit> {

    override fun invoke(view: View, data: Any?) {
        adapter.vm?.apply {
            faultAlarm(bjBean.id, 3, position)

        }
    }
}
