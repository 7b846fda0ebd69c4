/*
 * Dialog down-button callback that passes bjBean.id, 1 and the row position to vm.faultAlarm; it
 * ignores both arguments and makes no call if vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskBJBean

class GzqrDownListener(
    private val adapter: T_TaskAdapter,
    private val bjBean: T_TaskBJBean,
    private val position: Int
) : (View, Any?) -> Unit {

    override fun invoke(view: View, t: Any?) {

        adapter.vm?.faultAlarm(
            bjBean.id,
            1,
            position
        )
    }
}
