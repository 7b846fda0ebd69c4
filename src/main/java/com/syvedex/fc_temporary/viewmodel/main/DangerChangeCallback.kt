/*
 * Runs after a danger status update succeeds, ignores the empty result, and asks the view model to
 * refresh the item at position with the given state.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean

class DangerChangeCallback(private val viewModel: T_TaskViewModel, private val position: Int, private val state: Int) : Function1<T_NullBean, Unit> {

    override fun invoke(it: T_NullBean) {
        viewModel.changeUINow("v1/app/danger/updateStatus", position, state)
    }

}
