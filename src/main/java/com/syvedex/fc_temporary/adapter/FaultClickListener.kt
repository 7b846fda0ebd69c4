/*
 * Handles a click on a fault item by checking tourist mode first, then the item's isNew flag. Only
 * when neither applies does it open the work-order H5 page built from gdBean.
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
internal class FaultClickListener(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val gdBean: T_TaskGDBean
) : (View) -> Unit{
    override fun invoke(click: View) {
        // The tourist action is built on every click, even when the user is not a tourist and it
        // goes unused.
        val touristAction = TouristAction2(click.context)
        if (isTourist()) {
            touristAction.invoke()
        }else if(item.isNew){
            adapter.showNew()
        }else{ //跳转gd H5
            T_JsNativeActivity.startLoading(click.context, T_H5Help.getGDUrl(gdBean))
        }
    }
}
