/*
 * Holds one mutable change flag, defaulting to true; the class is marked deprecated.
 */
package com.syvedex.fc_bridge.content

@Deprecated(message = "不再使用")
data class B_MsgChangeCheckListEB(var change: Boolean = true)
