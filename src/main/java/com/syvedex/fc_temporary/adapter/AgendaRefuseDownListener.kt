/*
 * Confirm-button handler that passes the item's fid and stored position to vm.refuseAddTeam, and
 * does nothing when vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

//拒绝加入队伍
class AgendaRefuseDownListener(
    private val owner: T_TaskOldAdapter,
    private val item: TaskItemBean,
    private val position: Int
) : Function2<View, Any?, Unit> {
    override fun invoke(p1: View, p2: Any?) {
        owner.vm?.refuseAddTeam(item.fid,position)
    }
}
