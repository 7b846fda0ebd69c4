package com.syvedex.fc_temporary.adapter

import android.view.View

// Consumes the click without any action.
internal object EmptyClick : Function1<View, Unit> {

    /**
     * One shared instance serves every row, so it must hold no per-row state.
     */
    override fun invoke(click: View) {
    }
}
