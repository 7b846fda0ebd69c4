/*
 * Builds a fireAlarm2 call from the id, the state, the key-value bean and the two flags, then
 * returns what waitT gives for that call.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

internal suspend fun T_TaskViewModel.callFire2Request(
        id: String?,
        state: Int,
        kvBean: T_KVBean,
        fireIsFault: Boolean,
        erasure: Boolean
): T_CommonBean<T_NullBean> {
    // id!! throws NullPointerException on a null id, so in that case no call is built.
    val call = model.fireAlarm2(id!!, state, kvBean, fireIsFault, erasure)
    return call.waitT()
}
