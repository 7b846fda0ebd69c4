/*
 * Click handler for a task row: a new item goes to adapter.showNew, and any other item opens the
 * URL that T_H5Help builds from it in T_JsNativeActivity, using the clicked view's context.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

internal class BjDetailClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskOldAdapter
) : Function1<View, Unit> {

    override fun invoke(click: View) {
        if (item.isNew) {
            adapter.showNew()
        } else {
            val url = T_H5Help.getBJUrl(item)
            T_JsNativeActivity.startLoading(click.context, url)
        }
    }
}
