package com.syvedex.fc_house.content

import com.syvedex.fc_bridge.content.B_BuildInfoBean

/**
 * @Function    :记录所选的楼宇信息
 */
data class H_ChangePopSelectedEB(
    var list: List<B_BuildInfoBean>? = null,
    var isSelectedAll: Boolean = false,//true全部选中 false未全部选中
    var type: Int = 1//1:左边的选择框  2:右边的选择框
)
