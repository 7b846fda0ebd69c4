/*
 * Carries one mutable boolean flag, which defaults to true.
 */
package com.syvedex.fc_temporary.content

data class T_NewChangeSth(
    var change: Boolean = true,
)
