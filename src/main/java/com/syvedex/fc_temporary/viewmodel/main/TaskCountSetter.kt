/*
 * Receives task counts and posts them unchanged to the view model's setTaskCount.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_TaskCountBean

class TaskCountSetter(private val viewModel: T_TaskViewModel) : Function1<T_TaskCountBean, Unit> {
    override fun invoke(t: T_TaskCountBean) {
        viewModel.setTaskCount.postValue(t)
    }
}
