/*
 * Carries a single change flag, which defaults to true.
 */
package com.syvedex.fc_house.content

data class H_MessageListEB(
    var change: Boolean = true
)
