/*
 * Dialog fragment configured by chaining: create() gives an instance, setContentView picks the
 * layout, setInitLogic supplies code run with the inflated view and dialog, and setDismisLogic
 * supplies code run when the view is destroyed. Each setter takes effect only if called before
 * init or onDestroyView runs.
 */
package com.syvedex.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes

class BuilderDialog : BaseDialog<BuilderDialog>() {

    private var contentView = 0
    private var logic: ((view: View, dialog: Dialog?) -> Unit)? = null
    private var dismissLogic:(() -> Unit)? = null

    override fun getContentView(): Int = contentView

    override fun init(view: View, state: Bundle?) {
        logic?.invoke(view, dialog)
    }

    override fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog {
        return Dialog(context!!, style).apply {
            window?.setGravity(getDialogGravity())
        }
    }

    fun setContentView(@LayoutRes contentView: Int): BuilderDialog {
        this.contentView = contentView
        return this
    }

    fun setInitLogic(logic: ((view: View, dialog: Dialog?) -> Unit)?): BuilderDialog {
        this.logic = logic
        return this
    }


    fun setDismisLogic( dismissLogic:(() -> Unit)?):BuilderDialog{
        this.dismissLogic = dismissLogic
        return this
    }

    companion object {
        fun create(): BuilderDialog {
            return BuilderDialog()
        }

        const val MATCH_PARENT = -1
        const val WRAP_CONTENT = -2
    }

    /**
     * Runs the dismiss callback before the base teardown, then drops both lambdas so they stop
     * holding captured references once the view is gone.
     */
    override fun onDestroyView() {
        dismissLogic?.invoke()
        super.onDestroyView()
        logic = null
        dismissLogic = null
    }


}
