/*
 * Confirm action for the 5_1 dialog: sends yhBean's id, the value 3 and the position to the
 * adapter's vm.dangerChange, and is skipped when vm is null.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskYHBean

class T_TaskAdapterSetAlarmaData5_1_InlinedShowConfirmDialog1(private val adapter: T_TaskAdapter, private val yhBean: T_TaskYHBean, private val position: Int) : (View,Any?) -> Unit {
    
    override fun invoke(p1: View, p2: Any?) {
        adapter.vm?.dangerChange(yhBean.id, 3,position)
    }
}
