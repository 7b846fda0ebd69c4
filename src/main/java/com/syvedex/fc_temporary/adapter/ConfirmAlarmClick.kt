/*
 * Click handler that sends a new item to adapter.showNew and otherwise hands the item and its
 * bound row position to the adapter's confirmAlarm callback.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

internal class ConfirmAlarmClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskOldAdapter,
    private val position: Int
) : Function1<View, Unit> {

    override fun invoke(click: View) {
        if (item.isNew) {
            adapter.showNew()
        } else {
            // When confirmAlarm is null the click does nothing.
            adapter.confirmAlarm?.invoke(item, position)
        }
    }
}
