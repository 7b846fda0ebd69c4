/*
 * A no-op click handler: invoking it with any View does nothing.
 */
package com.syvedex.fc_temporary.view.main

import android.view.View

internal object InitTaskViewClick2 : Function1<View, Unit> {
    override operator fun invoke(view: View): Unit {
    }
}
