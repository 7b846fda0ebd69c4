/*
 * Builds a closeAlarm call from id and msg and returns the result of waitT. A null id throws
 * NullPointerException before the call exists.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

internal suspend fun T_TaskViewModel.closeFireRequest(id: String?, msg: String): T_CommonBean<T_NullBean> {
    val call = model.closeAlarm(id!!, msg)
    return call.waitT()
}
