/*
 * On a click, a new item is handed to showNew and nothing else happens. Any other item gets a
 * confirm dialog, and its confirm button sends a team-refusal request through
 * AgendaRefuseDownListener.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class AgendaRefuseClick(
    private val item: TaskItemBean,
    private val owner: T_TaskOldAdapter,
    private val position: Int,
) : Function1<View,Unit> {

    override fun invoke(view: View) {
        if (item.isNew) {
            owner.showNew()
            return
        }
        //拒绝加入队伍
        val downTitle = R.string.t_str_dialog_confirm_gz_down
        // Runs checkFragmentByTag with the shared confirm tag before the dialog is created, and
        // only when an activity is available.
        owner.adapterActivity?.run { checkFragmentByTag(this,owner.confirmTag) }
        val dialog = T_ConfirmDialog.newInstance(R.string.t_str_dialog_confirm_gzjj_title,
            if (downTitle > 0) downTitle else R.string.down)
        dialog.downClickListener = AgendaRefuseDownListener(owner, item, position)
        // Throws if adapterFragmentManager is null.
        dialog.show(owner.adapterFragmentManager!!, owner.confirmTag)
    }
}
