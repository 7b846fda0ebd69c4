/*
 * Runs when starting an inspection succeeds, ignoring the result string and calling changeUINow
 * with the status-update path, position and 1.
 */
package com.syvedex.fc_temporary.viewmodel.main

/**
 * 任务列表-开始巡检成功回调
 */
internal class StartXjSuccess(private val viewModel: T_TaskViewModel, private val position: Int) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.changeUINow("v1/app/inspection/inspectionTask/updateStatus", position, 1)
    }
}
