/*
 * Fetches the team list and switches team by teamId, passing arguments unchanged.
 */
package com.syvedex.fc_temporary.model.team

import com.syvedex.fc_temporary.common.T_Model

class T_ChangeTeamModel : T_Model() {
    fun getTeamList() = getHttpClient().getTeamList()

    fun changeTeam(teamId: String) = getHttpClient().changeTeam(teamId)
}
