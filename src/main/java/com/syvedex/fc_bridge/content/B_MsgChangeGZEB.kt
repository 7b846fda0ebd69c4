/*
 * Wraps a single change flag, which is true unless the caller passes false.
 */
package com.syvedex.fc_bridge.content

data class B_MsgChangeGZEB(var change: Boolean = true)
