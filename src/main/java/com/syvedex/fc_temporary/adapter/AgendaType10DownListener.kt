/*
 * Confirm-button handler that forwards the item's type, fid and stored position to vm.startXj, and
 * does nothing when vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

//确认后调用 startXj
class AgendaType10DownListener(
    private val owner: T_TaskOldAdapter,
    private val item: TaskItemBean,
    private val position: Int
) : Function2<View, Any?, Unit> {
    override fun invoke(p1: View, p2: Any?) {
        owner.vm?.startXj(item.type, item.fid, position)
    }
}
