/*
 * Handles team members. Both requests take the team id from T_UserUtil.getOrgId() at call time and
 * pass named arguments directly rather than a parameter map from getMap, and delUserByTeam also
 * sends the given userId.
 */
package com.syvedex.fc_temporary.model.main

import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_MemberBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.util.T_UserUtil
import retrofit2.Call

class T_MyModel : T_Model() {

    /**
     * 获取成员列表
     */
    fun getUserListByTeamId(): Call<T_CommonBean<List<T_MemberBean>>> {
        return getHttpClient().getUserListByTeam(
            id = T_UserUtil.getOrgId()
        )
    }

    /**
     * 删除成员
     */
    fun delUserByTeam(userId: String): Call<T_CommonBean<String>> {
        return getHttpClient().delUserByTeam(
            teamId = T_UserUtil.getOrgId(),
            userId = userId,
        )
    }

}
