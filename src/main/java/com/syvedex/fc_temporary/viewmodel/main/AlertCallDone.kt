/*
 * Callback that ignores its bean, even a null one, and passes the alert path and the stored
 * position to changeUINow.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean

internal class AlertCallDone constructor(private val viewModel: T_TaskViewModel, private val position: Int) : (T_NullBean?) -> Unit {
    override fun invoke(bean: T_NullBean?) {
        viewModel.changeUINow("v1/app/alarm/alert", position)
    }
}
