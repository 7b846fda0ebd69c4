/*
 * Carries one flag, isChangeNow, true by default.
 */
package com.syvedex.fc_temporary.content

data class T_ChangeTeam2EB(var isChangeNow:Boolean = true)
