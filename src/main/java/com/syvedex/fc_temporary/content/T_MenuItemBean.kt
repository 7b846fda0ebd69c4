package com.syvedex.fc_temporary.content

import android.view.Menu

/** 底部导航菜单项 */
data class T_MenuItemBean(
    var groupId: Int = Menu.NONE,
    var itemId: Int = 0,
    var order: Int = 0,
    var titleRes: Int = 0,
    var icon: Int = 0
)
