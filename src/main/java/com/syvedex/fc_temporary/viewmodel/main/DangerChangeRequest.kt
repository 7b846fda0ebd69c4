/*
 * Builds a dangerChange call from id and state and returns the T_CommonBean from waitT. A null id
 * throws NullPointerException first.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

internal suspend fun T_TaskViewModel.dangerChangeRequest(id: String?, state: Int): T_CommonBean<T_NullBean> {
    val call = model.dangerChange(id!!, state)
    return call.waitT()
}
