/*
 * Handles a click on a task item: new items call the adapter's showNew, and all others go to the
 * adapter's videoPlayer callback when it is set.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

internal class T_TaskAdapterSetAlarmaData2(private val item: TaskItemBean, private val adapter: T_TaskAdapter) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (item.isNew) {
            adapter.showNew()
        } else {
            adapter.videoPlayer?.invoke(item)
        }
    }
}
