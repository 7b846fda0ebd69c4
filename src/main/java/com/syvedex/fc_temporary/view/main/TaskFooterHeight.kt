/*
 * Replaces the footer's layout params with full width and the given height, discarding any earlier
 * params; a null footer is skipped.
 */
package com.syvedex.fc_temporary.view.main

import android.widget.LinearLayout

internal class TaskFooterHeight(private val fragment: T_TaskFragment, private val height: Int) :
    Function0<Unit> {
    override operator fun invoke(): Unit {
        fragment.taskRVFooterView?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height
        )
    }
}
