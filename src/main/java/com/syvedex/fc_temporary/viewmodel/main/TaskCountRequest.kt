/*
 * Fetches task counts for the buildId given at construction through the view model's model,
 * suspends in waitT, and returns the wrapped response.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_TaskCountBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

class TaskCountRequest(private val viewModel: T_TaskViewModel, private val buildId: String) {

    suspend operator fun invoke(): T_CommonBean<T_TaskCountBean> {
        return viewModel.model.getTaskCount(buildId).waitT()
    }
}
