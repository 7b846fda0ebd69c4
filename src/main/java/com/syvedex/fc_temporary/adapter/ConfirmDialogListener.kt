/*
 * Adapts a no-argument block to a (View, Any?) callback and ignores both arguments.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View

class ConfirmDialogListener(
    private val block: () -> Unit
) : (View, Any?) -> Unit{
    override fun invoke(v: View, o: Any?) = block()
}
