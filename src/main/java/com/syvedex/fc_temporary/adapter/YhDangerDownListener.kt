/*
 * Down-button action that, when the adapter has a vm, calls dangerChange with yhBean.id, 1 and the
 * row position captured at construction.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.T_TaskYHBean

class YhDangerDownListener(
    private val adapter: T_TaskOldAdapter,
    private val yhBean: T_TaskYHBean,
    private val position: Int
) : Function2<View, Any?, Unit> {

    override fun invoke(view: View, data: Any?) {
        adapter.vm?.apply {
            dangerChange(yhBean.id, 1, position)
        }
    }
}
