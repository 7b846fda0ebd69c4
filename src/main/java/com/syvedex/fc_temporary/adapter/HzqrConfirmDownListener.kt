package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.fc_temporary.content.TaskItemBean

class HzqrConfirmDownListener(
    private val adapter: T_TaskOldAdapter,
    private val item: TaskItemBean,
    private val position: Int
) : Function2<View, Any?, Unit> {

    override fun invoke(view: View, data: Any?) {
        adapter.vm?.apply {
            // Passes fid, 1 and the row position captured when this listener was built.
            callFire2(item.fid, 1,position)

        }
    }
}
