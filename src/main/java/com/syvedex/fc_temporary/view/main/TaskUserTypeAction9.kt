/*
 * Deferred action that, when invoked, passes the stored context and map to doSth on getUtm's
 * result.
 */
package com.syvedex.fc_temporary.view.main

import android.content.Context
import androidx.collection.ArrayMap
import com.syvedex.fc_bridge.u_type.getUtm

class TaskUserTypeAction9(private val context: Context, private val map: ArrayMap<String, Any>) :
    Function0<Unit> {
    override operator fun invoke(): Unit {
        getUtm().doSth(context,map)
    }
}
