/*
 * Click handler whose invoke ignores the view and does nothing.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View

internal object AgendaClickNoop : Function1<View, Unit> {
    override fun invoke(view: View) {
    }
}
