/*
 * Click handler whose only action is passing a fixed message to L.i.
 */
package com.syvedex.fc_temporary.view.main

import android.view.View
import com.syvedex.base.util.sys.L

internal object InitTaskViewClick12 : Function1<View, Unit> {
    override operator fun invoke(view: View): Unit {
        L.i("隐藏了，点击了")
    }
}
