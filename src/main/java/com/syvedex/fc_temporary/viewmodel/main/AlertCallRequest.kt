/*
 * Builds model.alertCall for id and returns the T_CommonBean that waitT gives. A null id throws
 * NullPointerException before any call is built.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

internal suspend fun T_TaskViewModel.alertCallRequest(id: String?): T_CommonBean<T_NullBean> {
    val call = model.alertCall(id!!)
    return call.waitT()
}
