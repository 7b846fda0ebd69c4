/*
 * Callback that ignores its bean and passes the closeFire path and the stored position to
 * changeUINow, with no state argument.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_NullBean

internal class CloseFireDone constructor(private val viewModel: T_TaskViewModel, private val position: Int) : (T_NullBean?) -> Unit {
    override fun invoke(bean: T_NullBean?) {
        viewModel.changeUINow("v1/app/alarm/closeFire", position)
    }
}
