/*
 * Routes a click on an inspection item. Tourists get TouristAction, new items call the adapter's
 * showNew, and every other click opens the inspection H5 page.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

//巡检点击事件
@Suppress("LocalVariableName")
internal class DetectionClickListener(
    private val item: TaskItemBean?,
    private val adapter: T_TaskAdapter): (View) -> Unit{
    override fun invoke(click: View) {
        val touristAction = TouristAction(click.context)
        if (isTourist()) {
            touristAction.invoke()
        }else if(item?.isNew==true){
            adapter.showNew()
        } else { //跳转巡检点H5
            T_JsNativeActivity.startLoading(click.context, T_H5Help.getJCUrl(item))
        }
    }
}
