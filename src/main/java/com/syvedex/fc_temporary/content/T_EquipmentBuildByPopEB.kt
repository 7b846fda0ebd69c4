package com.syvedex.fc_temporary.content

/**
 * desc   :
 * pop Id传递给事件
 */
data class T_EquipmentBuildByPopEB(
        var item: T_BuildListBean? = null,
)
