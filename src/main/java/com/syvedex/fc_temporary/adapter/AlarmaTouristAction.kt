/*
 * Deferred action that passes the stored context and optional map to utm.doSth when invoked.
 */
package com.syvedex.fc_temporary.adapter

import android.content.Context
import androidx.collection.ArrayMap
import com.syvedex.fc_bridge.u_type.utm

internal class AlarmaTouristAction(private val context: Context, private val map: ArrayMap<String, Any>?) :
    Function0<Unit> {
    override fun invoke() {
        utm.doSth(context, map)
    }
}
