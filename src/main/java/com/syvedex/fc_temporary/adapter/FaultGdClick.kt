/*
 * Click handler for a task row: a new item goes to the owner's showNew, and any other item opens a
 * web page.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskGDBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

internal class FaultGdClick(
    private val item: TaskItemBean,
    private val owner: T_TaskOldAdapter,
    private val gdBean: T_TaskGDBean
) :(View) -> Unit {
    override fun invoke(view: View) {
        if (item.isNew) {
            owner.showNew()
        } else {
            // The URL comes from gdBean, not from item, which only decides whether the item is
            // new.
            T_JsNativeActivity.startLoading(view.context, T_H5Help.getGDUrl(gdBean))
        }
    }

}
