/*
 * Starts an inspection through the view model's model and suspends until waitT returns the wrapped
 * string result.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

/**
 * 开始巡检网络请求
 */
internal suspend fun T_TaskViewModel.startXjRequest(id: String?): T_CommonBean<String> {
    // A null id throws here, before startXJ runs.
    return model.startXJ(id!!).waitT()
}
