/*
 * Sends the fault alarm call for one fault id and state through the view model's model and returns
 * the wrapped empty response.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.waitT

class FaultAlarmRequest(private val viewModel: T_TaskViewModel, private val faultId: String?, private val state: Int) {

    suspend operator fun invoke(): T_CommonBean<T_NullBean> {
        // faultId may be null at construction but must be set when this runs, or !! throws
        // NullPointerException before any request is made.
        return viewModel.model.faultAlarm(faultId!!, state).waitT()
    }
}
