/*
 * Click handler for a task row: a new item is handed to the owning adapter's showNew, and any
 * other item opens a web page at the URL built from that item.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

internal class AlarmaBjClick(
    private val item: TaskItemBean,
    private val owner: T_TaskOldAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (item.isNew) {
            owner.showNew()
        } else {
            T_JsNativeActivity.startLoading(view.context, T_H5Help.getBJUrl(item))
        }
    }

}
