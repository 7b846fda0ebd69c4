/*
 * Fallback click handler: a click only sends a fixed error message, followed by the item's id, to
 * L.e, with no navigation or state change.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.content.TaskItemBean

internal class T_TaskAdapterSetAlarmaData27(private val item: TaskItemBean) : (View) -> Unit {
    override fun invoke(p1: View) {
        L.e("数据错误或其他异常，请联系管理员！ --->>> " + item.id)
    }
}
