/*
 * A click handler that ignores the clicked view and does nothing.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View

//啥也不做
internal object AgendaNoopClick : Function1<View, Unit> {
    override fun invoke(p1: View) {
    }
}
