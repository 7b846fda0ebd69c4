/*
 * Holds one change flag, which is true unless set otherwise.
 */
package com.syvedex.fc_bridge.content

data class B_ChangeReportEB(
    var change: Boolean = true,
)
