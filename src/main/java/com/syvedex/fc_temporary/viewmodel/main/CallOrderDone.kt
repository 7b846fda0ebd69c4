/*
 * Callback that takes a String result, ignores it, and passes the close-order path, the position
 * and the state to changeUINow.
 */
package com.syvedex.fc_temporary.viewmodel.main

internal class CallOrderDone constructor(private val viewModel: T_TaskViewModel, private val position: Int, private val state: Int) : (String?) -> Unit {
    override fun invoke(s: String?) {
        viewModel.changeUINow("v1/app/workOrder/modifyCloseOrder", position, state)
    }
}
