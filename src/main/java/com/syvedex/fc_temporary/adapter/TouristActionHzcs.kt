/*
 * Wraps a call to utm.doSth as a no-argument callback holding its context and map.
 */
package com.syvedex.fc_temporary.adapter

import android.content.Context
import androidx.collection.ArrayMap
import com.syvedex.fc_bridge.u_type.utm

class TouristActionHzcs(
    private val context: Context,
    private val map: ArrayMap<String, Any>? = null
) : () -> Unit {

    /**
     * Without a map, doSth gets null.
     */
    override fun invoke() = utm.doSth(context, map)

}
