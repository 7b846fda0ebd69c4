package com.syvedex.fc_temporary.content

/** 首页标签（标题与数量） */
data class T_HomeTag2Bean(
    var title: String = "",
    var count: String = ""
)
