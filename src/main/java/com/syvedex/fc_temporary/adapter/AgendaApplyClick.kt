/*
 * Acts as a row click handler: given the clicked view, it either hands control back to the owning
 * adapter or starts the allocation screen. The two public constructors differ only in owner type.
 * Each wraps that owner's showNew in a lambda, so invoke never touches an adapter directly and one
 * code path serves both owners.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import androidx.collection.ArrayMap
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_temporary.content.T_TaskTeamBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.view.team.T_AllocationActivity

/**
 * Opens T_AllocationActivity for this row. A new item calls the owner's showNew instead and opens
 * nothing. The owner is a T_TaskAdapter or a T_TaskOldAdapter.
 */
internal class AgendaApplyClick private constructor(
    private val item: TaskItemBean,
    private val showNew: () -> Unit,
    private val orgUserApply: T_TaskTeamBean,
    private val position: Int,
) : Function1<View, Unit> {

    constructor(item: TaskItemBean, adapter: T_TaskAdapter, orgUserApply: T_TaskTeamBean, position: Int) :
            this(item, { adapter.showNew() }, orgUserApply, position)

    //去分配成员
    constructor(item: TaskItemBean, owner: T_TaskOldAdapter, orgUserApply: T_TaskTeamBean, position: Int) :
            this(item, { owner.showNew() }, orgUserApply, position)

    override fun invoke(view: View) {
        val bean = item
        val bean1 = orgUserApply
        val i = position
        if (bean.isNew) {
            showNew()
        } else {
            // The extras use the keys applyId and position. Position is the row index fixed at
            // construction, not one looked up at click time, so it goes stale if the row moves
            // before the click.
            jumpActivity(
                view.context, T_AllocationActivity::class.java,
                ArrayMap<String, Any?>().apply {
                    put("applyId", bean1.id)
                    put("position", i)
                }
            )
        }
    }
}
