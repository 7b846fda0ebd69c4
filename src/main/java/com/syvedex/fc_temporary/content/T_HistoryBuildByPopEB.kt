package com.syvedex.fc_temporary.content

/**
 * desc   :
 * event事件：历史页的楼层  pop Id传递给事件
 */
data class T_HistoryBuildByPopEB(
        var item: T_BuildListBean? = null,
) {

}
