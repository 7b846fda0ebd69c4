/*
 * Holds one mutable change flag that defaults to true when the caller omits it.
 */
package com.syvedex.fc_bridge.content

data class B_MsgChangeEEListEB(var change: Boolean = true)
