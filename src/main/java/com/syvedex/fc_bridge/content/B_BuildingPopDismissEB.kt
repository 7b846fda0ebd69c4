/*
 * Holds one integer type code, which is 1 unless another is given.
 */
package com.syvedex.fc_bridge.content

data class B_BuildingPopDismissEB(
    var type: Int = 1,
)
