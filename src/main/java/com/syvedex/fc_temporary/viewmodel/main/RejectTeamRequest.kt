/*
 * Sends the team rejection through the view model's model and suspends until waitT returns the
 * wrapped T_NullBean result.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

/**
 * 拒绝组队邀请网络请求
 */
internal suspend fun T_TaskViewModel.rejectTeamRequest(id: String?): T_CommonBean<T_NullBean> {
    // A null id throws NullPointerException here, before rejectTeam is called.
    return model.rejectTeam(id!!).waitT()
}
