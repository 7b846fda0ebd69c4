package com.syvedex.fc_temporary.content

/** 从测试转为实际数据 */
@Deprecated("不再使用，新用户加入团队成功后必须重新登录才可以")
data class T_TestToRealEB(var hasTeam: Boolean = true)
