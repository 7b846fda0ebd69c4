/*
 * Carries one flag, isBlackSkin, false by default.
 */
package com.syvedex.fc_temporary.content

data class T_ChangeSkinEB(var isBlackSkin:Boolean = false)
