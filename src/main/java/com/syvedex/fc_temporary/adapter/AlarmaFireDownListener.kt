/*
 * Confirm-button listener that ignores its view and value and calls the view model's callFire2
 * with the item's fid, 4 and the row position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

internal class AlarmaFireDownListener(
    private val adapter: T_TaskAdapter,
    private val item: TaskItemBean,
    private val position: Int,
) : Function2<View, Any?, Unit> {
    override fun invoke(view: View, value: Any?) {
        adapter.vm?.callFire2(item.fid, 4, position)
    }
}
