/*
 * Captures the adapter, the work order and the row position at creation. invoke then sends the
 * bean's id and that position to callOrder, ignoring the view and extra arguments.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskGDBean

/**
 * 接单 confirm handler: order code 2.
 */
class FaultJdDownListener(
    private val owner: T_TaskOldAdapter,
    private val gdBean: T_TaskGDBean,
    private val position: Int
) : (View, Any?) -> Unit {
    override fun invoke(view: View, extra: Any?) {
        owner.vm?.callOrder(gdBean.id, 2, position)
    }

}
