/*
 * Confirm-button handler that calls vm.callFire2 with the item's fid, the fixed argument 1 and the
 * stored position, and does nothing when vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

//确认后以参数 1 调用 callFire2
class AlarmCallFire1DownListener(
    private val owner: T_TaskOldAdapter,
    private val item: TaskItemBean,
    private val position: Int
) : Function2<View,Any?,Unit> {
    override fun invoke(view: View, p2: Any?) {
        owner.vm?.callFire2(item.fid,1,position)
    }
}
