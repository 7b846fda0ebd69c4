/*
 * Handles a click on a fault work-order entry. Tourists get TouristAction9, new items call
 * showNew, and all other clicks open the H5 page from getGDUrl(gdBean).
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.content.T_TaskGDBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

//故障点击事件
@Suppress("LocalVariableName")
internal class FaultGdClickListener(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val gdBean: T_TaskGDBean
): (View) -> Unit {
    override fun invoke(click: View) {
        // Built on each click, even when the user is not a tourist.
        val touristAction = TouristAction9(click.context)
        if (isTourist()) {
            touristAction.invoke()
        }else if(item.isNew){
            adapter.showNew()
        }else{
           //跳转工单H5
            T_JsNativeActivity.startLoading(click.context, T_H5Help.getGDUrl(gdBean))
        }
    }

}
