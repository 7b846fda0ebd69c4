/*
 * Click handler that opens a web page for a task row unless the item is marked new, in which case
 * the owner's showNew runs instead.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

internal class DetectionJcClick(private val item: TaskItemBean?, private val owner:T_TaskOldAdapter):(View) -> Unit {
    override fun invoke(view: View) {
        // A null item fails this test, so it falls through and getJCUrl receives null.
        if (item != null && item.isNew) {
            owner.showNew()
        } else {
            T_JsNativeActivity.startLoading(view.context, T_H5Help.getJCUrl(item))
        }
    }

}
