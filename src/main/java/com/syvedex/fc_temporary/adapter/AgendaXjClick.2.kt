package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

internal class AgendaXjClick(
    private val item: TaskItemBean,
    private val owner: T_TaskOldAdapter
) : Function1<View, Unit> {
    /**
     * New items stay in the app; others open the xj H5 page built from the item.
     */
    override fun invoke(view: View) {
        if (item.isNew()) {
            owner.showNew()
            return
        }
        //跳转H5页面
        T_JsNativeActivity.startLoading(view.context,T_H5Help.getXJUrl(item))
    }
}
