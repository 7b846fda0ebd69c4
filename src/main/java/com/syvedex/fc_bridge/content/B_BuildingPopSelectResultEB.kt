/*
 * Carries the selected building bean, which may be null, and a type code.
 */
package com.syvedex.fc_bridge.content

data class B_BuildingPopSelectResultEB(
    var bean: B_BuildInfoBean? =null,//当前选中的楼栋
    var type: Int = 1,
)
