/*
 * Base strategy whose doSth does nothing unless a subclass overrides it.
 */
package com.syvedex.fc_bridge.u_type

import android.content.Context
import androidx.collection.ArrayMap

abstract class B_IUserType {

    open fun doSth(context: Context, map: ArrayMap<String, Any>? = null) {

    }

}
