/*
 * Wraps one optional building info bean, which is null by default.
 */
package com.syvedex.fc_bridge.content

data class B_AutoChangeByPushClickEB(
    var bean: B_BuildInfoBean? = null,
)
