/*
 * Click handler that sends new items to adapter.showNew and passes any other item to the adapter's
 * videoPlayer callback, doing nothing if none is set.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

internal class VideoPlayClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskOldAdapter
) : Function1<View, Unit> {

    override fun invoke(click: View) {
        if (item.isNew) {
            adapter.showNew()
        } else {
            adapter.videoPlayer?.invoke(item)
        }
    }
}
