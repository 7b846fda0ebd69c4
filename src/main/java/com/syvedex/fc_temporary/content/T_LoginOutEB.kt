/*
 * Deprecated holder whose single loginOut flag defaults to true.
 */
package com.syvedex.fc_temporary.content

@Deprecated("请使用 B_LoginOutEB")
data class T_LoginOutEB(
    var loginOut : Boolean = true,
)
