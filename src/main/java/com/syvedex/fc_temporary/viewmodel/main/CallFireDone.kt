/*
 * Callback that discards its bean and passes the alarm path, the stored position and the state to
 * changeUINow, exactly as CallFire2Done does.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean

internal class CallFireDone constructor(private val viewModel: T_TaskViewModel, private val position: Int, private val state: Int) : (T_NullBean?) -> Unit {
    override fun invoke(bean: T_NullBean?) {
        viewModel.changeUINow("v1/app/alarm", position, state)
    }
}
