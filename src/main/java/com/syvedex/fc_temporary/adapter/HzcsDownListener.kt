package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

/**
 * Confirm-button handler for 火灾测试. It passes fid, 4 and the row position to callFire2, and is
 * skipped when vm is null.
 */
class HzcsDownListener(
    private val adapter: T_TaskAdapter,
    private val item: TaskItemBean,
    private val position: Int
) : (View, Any?) -> Unit {

    override fun invoke(view: View, t: Any?) {
        adapter.vm?.callFire2(item.fid, 4, position)
    }
}
