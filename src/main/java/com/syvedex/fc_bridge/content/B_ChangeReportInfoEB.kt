/*
 * Has the same shape as B_ChangeReportEB: one change flag that defaults to true.
 */
package com.syvedex.fc_bridge.content

data class B_ChangeReportInfoEB(
    var change: Boolean = true,
)
