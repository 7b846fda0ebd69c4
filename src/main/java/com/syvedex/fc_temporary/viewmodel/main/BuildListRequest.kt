/*
 * Fetches the build list through the view model's model, suspends in waitT, and returns the
 * wrapped response without unwrapping it.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

class BuildListRequest(private val viewModel: T_TaskViewModel) {

    suspend operator fun invoke(): T_CommonBean<List<T_BuildListBean>> {
        return viewModel.model.getBuildList().waitT()
    }
}
