/*
 * Supplies team-member data. getUserListByTeamId requests the member list for H_UserUtil.orgId
 * through the shared HTTP client, while getUserListByTeamIdT returns members decoded from an
 * embedded JSON literal without making any request.
 */
package com.syvedex.fc_house.model.my

import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.fc_bridge.content.B_MemberBean
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.http.H_CommonBean
import com.syvedex.fc_house.util.H_UserUtil

class H_MyModel : H_Model() {
    /**
     * 获取团队成员列表
     */
    fun getUserListByTeamId() = getHttpClient().getUserListByTeam(H_UserUtil.orgId)

    /**
     * Gson decodes the literal into an H_CommonBean envelope and only its result is returned. The
     * caller therefore always gets the same four members, with timeStart and timeEnd null wherever
     * timeDisturbOpen is 2.
     */
    fun getUserListByTeamIdT(): List<B_MemberBean>? = getDefaultGson.fromJson<H_CommonBean<List<B_MemberBean>>>(
        """
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "userId": "1", 
      "phone": "19999999999", 
      "nickname": "演示用户1", 
      "type": 1, 
      "isNew": true,
      "username": "demo_a", 
      "timeDisturbOpen": 2, 
      "timeStart": null, 
      "timeEnd": null
    },
    {
      "userId": "2", 
      "phone": "18888888888", 
      "nickname": "演示用户2", 
      "type": 1, 
      "isNew": true,
      "username": "demo_b", 
      "timeDisturbOpen": 1, 
      "timeStart": "01:00", 
      "timeEnd": "01:59"
    },
    {
      "userId": "3", 
      "phone": "17777777777", 
      "nickname": "演示用户3", 
      "type": 0, 
      "isNew": true,
      "username": "131", 
      "timeDisturbOpen": 2, 
      "timeStart": null, 
      "timeEnd": null
    }, 
    {
      "userId": "4", 
      "phone": "16666666666", 
      "nickname": "演示用户4", 
      "type": 0, 
      "isNew": true,
      "username": "demo_b", 
      "timeDisturbOpen": 1, 
      "timeStart": "01:00", 
      "timeEnd": "01:59"
    }
  ], 
  "message": null
}        
    """,
        object : TypeToken<H_CommonBean<List<B_MemberBean>>>() {}.type
    ).result
}
