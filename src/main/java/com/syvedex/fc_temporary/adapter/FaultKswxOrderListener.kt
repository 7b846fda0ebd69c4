/*
 * Confirm callback that passes the bean id, code 3 and the row position to vm.callOrder, and does
 * nothing while vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskGDBean

class FaultKswxOrderListener(val adapter: T_TaskOldAdapter, val gdBean: T_TaskGDBean,
                             val position: Int) : Function2<View, Any?, Unit>{

    override fun invoke(view: View, value: Any?) {
        adapter.vm?.callOrder(gdBean.id, 3, position)
    }
}
