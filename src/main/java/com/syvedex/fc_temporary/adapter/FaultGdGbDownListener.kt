/*
 * When confirmed, passes the bean id, code 9 and row position to callOrder; nothing happens when
 * vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskGDBean

class FaultGdGbDownListener(
    private val owner: T_TaskOldAdapter,
    private val gdBean: T_TaskGDBean,
    private val position: Int
) : (View, Any?) -> Unit {
    override fun invoke(view: View, extra: Any?) {
        owner.vm?.callOrder(gdBean.id, 9, position)
    }

}
