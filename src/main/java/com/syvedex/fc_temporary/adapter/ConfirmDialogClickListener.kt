/*
 * Wraps a no-argument block as a (View, value) callback that ignores both arguments.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View

class ConfirmDialogClickListener(val block: () -> Unit) : Function2<View, Any?, Unit> {
    override fun invoke(view: View, value: Any?) {
        block()
    }

}
