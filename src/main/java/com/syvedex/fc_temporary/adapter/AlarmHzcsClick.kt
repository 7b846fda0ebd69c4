/*
 * On a click, a new item is handed to showNew. Any other item gets a confirm dialog with hzcs
 * texts, and its confirm button calls callFire2 with 4 through AlarmCallFire4DownListener.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class AlarmHzcsClick(
    private val item: TaskItemBean,
    private val owner: T_TaskOldAdapter,
    private val position: Int,
) : Function1<View,Unit> {
    override fun invoke(view: View) {
        if (item.isNew) {
            owner.showNew()
            return
        }
        val downTitle = R.string.t_str_dialog_confirm_hzcs_down
        owner.adapterActivity?.run { checkFragmentByTag(this,owner.confirmTag) }
        val dialog = T_ConfirmDialog.newInstance(R.string.t_str_dialog_confirm_hzcs_title,
            if (downTitle > 0) downTitle else R.string.down)
        dialog.downClickListener = AlarmCallFire4DownListener(owner, item, position)
        // Throws if adapterFragmentManager is null.
        dialog.show(owner.adapterFragmentManager!!, owner.confirmTag)
    }
}
