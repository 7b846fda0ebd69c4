/*
 * Acceptance confirm callback: sends the bean id, code 6 and the row position to vm.callOrder
 * whenever the view model is set.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskGDBean

class FaultYsOrderListener(val adapter: T_TaskOldAdapter, val gdBean: T_TaskGDBean,
                           val position: Int) : Function2<View, Any?, Unit>{

    override fun invoke(view: View, value: Any?) {
        adapter.vm?.callOrder(gdBean.id, 6, position)
    }
}
