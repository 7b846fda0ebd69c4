/*
 * Fetches the job list and forwards agreeTeam calls with the id and jobCode unchanged.
 */
package com.syvedex.fc_temporary.model.team

import com.syvedex.fc_temporary.common.T_Model

class T_AllocationModel : T_Model() {
    fun getJobList() = getHttpClient().getJobList()

    fun agreeTeam(id: String, jobCode: String) = getHttpClient().agreeTeam(id, jobCode)
}
