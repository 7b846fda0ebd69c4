/*
 * On a click, a new item is handed to showNew. Any other item gets a confirm dialog whose texts
 * depend on item.type, and its confirm button calls startXj through AgendaType10DownListener.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal class AgendaType10Click(
    private val item: TaskItemBean,
    private val owner: T_TaskOldAdapter,
    private val position: Int
): Function1<View, Unit> {
    override fun invoke(p1: View) {
        if (item.isNew) {
            owner.showNew()
            return
        }
        //type 为 13 时使用 fhjc 文案, 否则使用 xj 文案
        val title = if (item.type == 13) R.string.t_str_dialog_confirm_fhjc_title
        else R.string.t_str_dialog_confirm_xj_title

        // The same type check picks the confirm-button text: type 13 gets the fhjc label, and any
        // other type, for example 10, gets the ksxj label.
        val downTitle = if (item.type == 13) R.string.t_str_dialog_confirm_fhjc_down
        else R.string.t_str_dialog_confirm_ksxj_down

        owner.adapterActivity?.run { checkFragmentByTag(this,owner.confirmTag) }
        val dialog = T_ConfirmDialog.newInstance(title,
            if (downTitle > 0) downTitle else R.string.down)
        dialog.downClickListener = AgendaType10DownListener(owner, item, position)
        // Throws if adapterFragmentManager is null.
        dialog.show(owner.adapterFragmentManager!!, owner.confirmTag)
    }
}
