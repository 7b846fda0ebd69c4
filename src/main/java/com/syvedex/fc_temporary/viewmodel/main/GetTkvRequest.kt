/*
 * Fetches the key-value dictionary list through the view model's model, suspends in waitT, and
 * returns the wrapped response.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

class GetTkvRequest(private val viewModel: T_TaskViewModel) {

    suspend operator fun invoke(): T_CommonBean<List<T_KVBean>> {
        return viewModel.model.getTKV().waitT()
    }
}
