/*
 * Runs when rejecting a team invite succeeds, ignoring the returned bean and calling changeUINow
 * with the reject endpoint path and the stored position.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean

/**
 * 任务列表-点击邀请拒绝成功回调
 */
internal class RefuseAddTeamSuccess(private val viewModel: T_TaskViewModel, private val position: Int) : (T_NullBean) -> Unit {
    override fun invoke(bean: T_NullBean) {
        viewModel.changeUINow("v1/app/team/reject", position)
    }
}
