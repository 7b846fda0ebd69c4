package com.syvedex.fc_temporary.content

/**
 * desc   :
 * h5页面通知任务列表更新的事件
 */
data class T_H5NeedUpdateTaskListEB(
        var state: Int = 0,
) {

}
