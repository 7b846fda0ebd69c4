/*
 * Down-button action for GzqrConfirmClick's dialog: when the adapter has a vm, it calls faultAlarm
 * with bjBean.id, 1 and the row position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskBJBean

class GzqrFaultDownListener(
    private val adapter: T_TaskOldAdapter,
    private val bjBean: T_TaskBJBean,
    private val position: Int
) : Function2<View, Any?, Unit> {

    override fun invoke(view: View, data: Any?) {
        adapter.vm?.apply {
            faultAlarm(bjBean.id, 1, position)

        }
    }
}
