/*
 * Routes a row click three ways: the tourist action, adapter.showNew() for new items, or the
 * adapter's confirmAlarm callback with the item and its position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.content.TaskItemBean

class ConfirmAlarmClickListener(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(view: View) {

        val context = view.context

        TouristActionConfirmAlarm(context, null).apply tourist@{

            // Bare invoke() calls the apply receiver's utm action, and return leaves the whole
            // handler.
            if (isTourist()) {
                invoke()
                return
            }

            if (item.isNew) {

                adapter.showNew()

            } else {

                adapter.confirmAlarm?.invoke(item, position)
            }
        }
    }
}
