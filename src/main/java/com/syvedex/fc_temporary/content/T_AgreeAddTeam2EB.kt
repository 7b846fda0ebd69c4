package com.syvedex.fc_temporary.content

/**
 * 是否同意加入班组的eventbus对象
 * add 是否同意加入
 */
data class T_AgreeAddTeam2EB(
        var add: Boolean = true
)
