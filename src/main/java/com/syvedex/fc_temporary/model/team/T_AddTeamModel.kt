/*
 * Finds a team by code and applies by orgId through either of two client calls.
 */
package com.syvedex.fc_temporary.model.team

import com.syvedex.fc_temporary.common.T_Model

class T_AddTeamModel : T_Model() {
    fun findTeam(code: String) = getHttpClient().findTeam(code)

    fun addTeam(orgId: String) = getHttpClient().applyTeam(orgId)

    fun addTeamNew(orgId: String) = getHttpClient().applyTeamNew(orgId)
}
