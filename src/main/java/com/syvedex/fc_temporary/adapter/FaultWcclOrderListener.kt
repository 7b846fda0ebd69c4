/*
 * Confirm callback for the finish-handling dialog: sends the bean id, code 5 and the row position
 * to the adapter's view model, skipped when vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskGDBean

class FaultWcclOrderListener(val adapter: T_TaskOldAdapter,
                             val gdBean: T_TaskGDBean,
                             val position: Int) : Function2<View, Any?, Unit>{
    override fun invoke(view: View, value: Any?) {
        //完成处理
        adapter.vm?.callOrder(gdBean.id, 5, position)
    }
}
