/*
 * When confirmed, passes the bean id, code 1 and row position to dangerChange; nothing happens
 * when vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskYHBean

class AlarmaYhQrDownListener(
    private val owner: T_TaskOldAdapter,
    private val yhBean: T_TaskYHBean,
    private val position: Int
) : (View, Any?) -> Unit {
    override fun invoke(view: View, extra: Any?) {
        owner.vm?.dangerChange(yhBean.id, 1, position)
    }


}
