/*
 * Click handler that opens the item's web page in T_JsNativeActivity at the URL that
 * T_H5Help.getBJUrl builds from the item. Tourists are checked before new items, so a tourist
 * never reaches showNew.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

internal class T_TaskAdapterSetAlarmaData22_1(private val item: TaskItemBean, private val adapter: T_TaskAdapter) : (View) -> Unit {
    override fun invoke(p1: View) {
        val context = p1.context
        // tourists are handed over to the user type manager instead
        val touristAction: () -> Unit = T_TaskAdapterSetAlarmaData22_1_InlinedT2Default1(context, null)
        if (isTourist()) {
            touristAction()
        } else if (item.isNew) {
            adapter.showNew()
        } else {
            T_JsNativeActivity.startLoading(p1.context, T_H5Help.getBJUrl(item))
        }
    }

}
