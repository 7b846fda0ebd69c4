/*
 * Deferred action for the 22_1 click handler, which passes it a null map; invoking it forwards the
 * stored context and map to utm.doSth.
 */
package com.syvedex.fc_temporary.adapter

import android.content.Context
import androidx.collection.ArrayMap
import com.syvedex.fc_bridge.u_type.utm

internal class T_TaskAdapterSetAlarmaData22_1_InlinedT2Default1(private val context: Context, private val map: ArrayMap<String, Any>?) : () -> Unit {
    override fun invoke() {
        utm.doSth(context, map)
    }

}
