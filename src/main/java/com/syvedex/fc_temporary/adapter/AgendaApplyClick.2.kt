package com.syvedex.fc_temporary.adapter

import android.view.View
import androidx.collection.ArrayMap
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_temporary.content.T_TaskTeamBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.view.team.T_AllocationActivity

internal class AgendaApplyClick(
    private val item: TaskItemBean,
    private val owner: T_TaskOldAdapter,
    private val orgUserApply: T_TaskTeamBean,
    private val position: Int,
) : Function1<View,Unit> {
    //去分配成员
    override fun invoke(view: View) {
        // New items stop here without opening the allocation screen.
        if (item.isNew()) {
            owner.showNew()
            return
        }
        // The keys applyId and position must match what T_AllocationActivity reads; position is
        // the adapter row index.
        view.context.jumpActivity(T_AllocationActivity::class.java, ArrayMap<String, Any?>().also {
            it["applyId"] = orgUserApply.id
            it["position"] = position
        })
    }
}
