/*
 * Opens the URL built by T_H5Help.getBJUrl for the item in T_JsNativeActivity, unless the item is
 * new.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

internal class AlarmBjClick(
    private val item: TaskItemBean, private val owner: T_TaskOldAdapter
) : Function1<View,Unit> {
    //跳转H5页面
    override fun invoke(view: View) {
        // A new item only triggers showNew and does not navigate.
        if (item.isNew) {
            owner.showNew()
            return
        }
        T_JsNativeActivity.startLoading(view.context, T_H5Help.getBJUrl(item))
    }
}
