/*
 * Builds one click handler for two kinds of owner. The private constructor keeps either a
 * T_TaskAdapter or a T_TaskOldAdapter, and invoke branches on which one is set. The T_TaskAdapter
 * path checks tourist, then isNew, then shows T_ConfirmDialog under the adapter's confirm tag.
 * That dialog's confirm button calls the view model with the item's type, its fid and the row
 * position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

/**
 * Confirms, then calls startXj. Type 13 gets the fhjc title and button text, and every other type
 * gets the xj ones. Built with a T_TaskOldAdapter owner, it opens the xj H5 page instead.
 */
internal class AgendaXjClick private constructor(
    private val item: TaskItemBean,
    private val adapterOrNull: T_TaskAdapter?,
    private val position: Int,
    private val owner: T_TaskOldAdapter?,
) : Function1<View, Unit> {

    constructor(item: TaskItemBean, adapter: T_TaskAdapter, position: Int) : this(item, adapter, position, null)

    /**
     * Stores position as -1. Invoke never reads it on this path, because the owner branch returns
     * first.
     */
    constructor(item: TaskItemBean, owner: T_TaskOldAdapter) : this(item, null, -1, owner)

    override fun invoke(view: View) {
        owner?.let {
            openXj(view, it)
            return
        }
        val adapter = adapterOrNull ?: return
        val bean = item
        val i = position
        if (isTourist()) {
            utm.doSth(view.context, null)
            return
        }
        if (bean.isNew) {
            adapter.showNew()
            return
        }
        // Type 13 picks the fhjc strings for both the title and the button. Any other type, for
        // example 5, gets the xj title and the ksxj button.
        val tFhjcTitle = if(bean.type == 13) R.string.t_str_dialog_confirm_fhjc_title
        else R.string.t_str_dialog_confirm_xj_title
        val tFhjcDown = if(bean.type == 13) R.string.t_str_dialog_confirm_fhjc_down
        else R.string.t_str_dialog_confirm_ksxj_down
        adapter.adapterActivity?.let { checkFragmentByTag(it, adapter.confirmTag) }
        val dialog = T_ConfirmDialog.newInstance(tFhjcTitle, if (tFhjcDown <= 0) R.string.down else tFhjcDown)
        dialog.setDownClickListener { _, _ ->
            adapter.vm?.startXj(bean.type, bean.fid, i)
        }
        dialog.show(adapter.adapterFragmentManager!!, adapter.confirmTag)
    }

    /**
     * The old-owner path has no tourist check and no dialog. It only tests isNew before opening
     * the page.
     */
    private fun openXj(view: View, owner: T_TaskOldAdapter) {
        if (item.isNew) {
            owner.showNew()
            return
        }
        //跳转H5页面
        T_JsNativeActivity.startLoading(view.context, T_H5Help.getXJUrl(item))
    }
}
