package com.syvedex.fc_temporary.content

/** 首页标签（图标） */
data class T_HomeTag1Bean(
    var icon1: Int = 0,
    var icon2: Int = 0,
    var has: Boolean = false
)
