/*
 * Confirm action for the 20_1 dialog: passes bjBean's id, the fixed value 3 and the row position
 * to the adapter's vm.faultAlarm, and does nothing when vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskBJBean

class T_TaskAdapterSetAlarmaData20_1_1(private val adapter: T_TaskAdapter, private val bjBean: T_TaskBJBean,private val position: Int) : (View,Any?) -> Unit {
    override fun invoke(p1: View, p2: Any?) {
        adapter.vm?.faultAlarm(bjBean.id, 3,position)
    }
}
