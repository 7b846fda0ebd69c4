/*
 * Opens a confirm dialog for a non-new item when isTourist() is false; the dialog's down button
 * runs GzqrDownListener on bjBean and the row position.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskBJBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

class GzqrClickListener(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val bjBean: T_TaskBJBean,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(view: View) {

        val context = view.context

        val bean = bjBean

        TouristActionGzqr(context, null).apply tourist@{

            // Tourist path: bare invoke() runs the receiver's utm.doSth, and the non-local return
            // skips the dialog.
            if (isTourist()) {
                invoke()
                return
            }

            if (item.isNew) {

                adapter.showNew()

            } else {

                var titleContent = R.string.t_str_dialog_confirm_gzqr_title
                var downContent = R.string.t_str_app_task_qrgz

                adapter.apply {

                    adapterActivity?.apply {
                        // Runs checkFragmentByTag with the same confirmTag the dialog is shown
                        // under below; skipped when adapterActivity is null.
                        checkFragmentByTag(confirmTag)
                    }

                    // A non-positive down-button string id falls back to R.string.down;
                    // adapterFragmentManager!! throws if the adapter has no fragment manager.
                    T_ConfirmDialog.newInstance(
                        titleContent,
                        if (downContent <= 0) R.string.down else downContent
                    ).apply {
                        setDownClickListener(
                            GzqrDownListener(this@GzqrClickListener.adapter, bean, position)
                        )
                    }.show(
                        adapterFragmentManager!!,
                        confirmTag
                    )
                }
            }
        }
    }
}
