/*
 * Same single-flag shape as T_ChangeTeam2EB: isChangeNow, true by default.
 */
package com.syvedex.fc_temporary.content

data class T_ChangeTeamEB(var isChangeNow:Boolean = true)
