package com.syvedex.fc_temporary.content

/**
 * 隐患已整改
 */
data class T_TroubleFix(var isFix: Boolean = true)
