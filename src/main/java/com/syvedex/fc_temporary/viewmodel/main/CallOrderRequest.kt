/*
 * Wraps model.callOrder for orderId and state and returns the String-typed T_CommonBean from
 * waitT. A null orderId throws NullPointerException.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

internal suspend fun T_TaskViewModel.callOrderRequest(orderId: String?, state: Int): T_CommonBean<String> {
    val call = model.callOrder(orderId!!, state)
    return call.waitT()
}
