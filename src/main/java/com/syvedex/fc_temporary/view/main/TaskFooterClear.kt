/*
 * Removes every child view from the fragment's footer, doing nothing when that footer is null.
 */
package com.syvedex.fc_temporary.view.main

internal class TaskFooterClear(private val fragment: T_TaskFragment) : Function0<Unit> {
    override operator fun invoke(): Unit {
        fragment.taskRVFooterView?.removeAllViews()
    }
}
