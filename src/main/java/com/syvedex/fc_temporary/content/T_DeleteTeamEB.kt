package com.syvedex.fc_temporary.content

/**
 * 被移出团队，hasTeamId 为 false 时已无团队
 */
data class T_DeleteTeamEB(var hasTeamId: Boolean = true)
