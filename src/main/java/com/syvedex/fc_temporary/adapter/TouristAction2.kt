/*
 * Invoking it passes the stored Context and the optional map, null by default, to utm.doSth. Used
 * on tourist clicks.
 */
package com.syvedex.fc_temporary.adapter

import android.content.Context
import androidx.collection.ArrayMap
import com.syvedex.fc_bridge.u_type.utm

@Suppress("LocalVariableName")
open class TouristAction2(private val context: Context, private val map: ArrayMap<String, Any>? = null) :
    () -> Unit {
    override fun invoke() {
       utm.doSth(context, map)
    }

}
