/*
 * Follows the same flow as the other confirm listeners, but asks the view model for getTKV()
 * before opening the hzwb dialog, whose down button runs HzwbDownListener.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

class HzwbClickListener(
    private val item: TaskItemBean,
    private val adapter: T_TaskAdapter,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(view: View) {

        val context = view.context

        TouristActionHzwb(context, null).apply tourist@{

            // invoke() binds to the TouristActionHzwb receiver, and the return also ends the outer
            // handler.
            if (isTourist()) {
                invoke()
                return
            }

            if (item.isNew) {

                adapter.showNew()

            } else {

                // getTKV() runs before the dialog is built and only for non-new items; it is
                // skipped when vm is null.
                adapter.vm?.apply {
                    getTKV()
                }

                var titleContent = R.string.t_str_dialog_confirm_hzwb_title
                var downContent = R.string.t_str_dialog_confirm_hzwb_down

                adapter.apply {

                    adapterActivity?.apply {
                        // Takes confirmTag, matching the tag passed to show(); skipped without an
                        // adapterActivity.
                        checkFragmentByTag(confirmTag)
                    }

                    // A non-positive down id falls back to R.string.down; adapterFragmentManager!!
                    // throws when null.
                    T_ConfirmDialog.newInstance(
                        titleContent,
                        if (downContent <= 0) R.string.down else downContent
                    ).apply {
                        setDownClickListener(
                            HzwbDownListener(this@HzwbClickListener.adapter, item, position)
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
