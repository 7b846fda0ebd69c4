package com.syvedex.fc_temporary.adapter

import android.view.View
import androidx.collection.ArrayMap
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_temporary.content.T_TaskTeamBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.view.team.T_AllocationActivity

/**
 * Opens T_AllocationActivity for this row. A new item calls adapter.showNew instead and opens
 * nothing.
 */
internal class AgendaApplyClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val orgUserApply: T_TaskTeamBean,
    private val position: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val bean = item
        val bean1 = orgUserApply
        val i = position
        if (bean.isNew()) {
            adapter.showNew()
        } else {
            jumpActivity(
                view.context, T_AllocationActivity::class.java,
                ArrayMap<String, Any?>().apply {
                    // applyId is orgUserApply's id, not the item's fid.
                    put("applyId", bean1.id)
                    put("position", i)
                }
            )
        }
    }
}
