package com.syvedex.fc_temporary.content

/** 本地长图：资源与原始宽高 */
data class T_TTTPicLocalBean(
    var res: Int = 0,
    var realWidth: Int = 0,
    var realHeight: Int = 0
)
