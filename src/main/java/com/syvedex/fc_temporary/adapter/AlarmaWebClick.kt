/*
 * Runs the same checks in the same order as AgendaWebClick: a tourist goes to utm.doSth and a new
 * item goes to showNew. Here, though, the page URL comes from T_H5Help.getBJUrl rather than
 * getXJUrl.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

/**
 *查看警情
 * */
internal class AlarmaWebClick(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val bean = item
        if (isTourist()) {
            utm.doSth(view.context, null)
            return
        }
        if (bean.isNew) {
            adapter.showNew()
            return
        }
        T_JsNativeActivity.startLoading(view.context, T_H5Help.getBJUrl(bean))
    }
}
