package com.syvedex.fc_temporary.content

/**
 * desc   :
 * pop Id传递给事件
 */
data class T_HomeBuildByPopEB(
        var item: T_BuildListBean? = null,
) {

}
