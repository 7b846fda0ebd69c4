/*
 * Click handler with no tourist check: new items call showNew, and all others open
 * T_JsNativeActivity at the URL that T_H5Help.getBJUrl derives from the item, matching the last
 * branch of 22_1.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

internal class T_TaskAdapterSetAlarmaData7_1(private val item: TaskItemBean, private val adapter: T_TaskAdapter) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (item.isNew) {
            adapter.showNew()
        } else {
            T_JsNativeActivity.startLoading(p1.context, T_H5Help.getBJUrl(item))
        }
    }
}
