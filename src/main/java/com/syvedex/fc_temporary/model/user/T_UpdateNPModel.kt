/*
 * Updates the nickname, sent as fullName, and the password, each through a map sent via
 * toRequestBody.
 */
package com.syvedex.fc_temporary.model.user

import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.util.T_UserUtil

class T_UpdateNPModel : T_Model() {
    fun updateNickName(nickName: String) = getHttpClient()
        .updateNickName(
            getMap().apply {
                put("fullName", nickName)
            }.toRequestBody()
        )

    /**
     * Only the password is passed in; the phone comes from T_UserUtil.getPhone() when the call is
     * made.
     */
    fun updatePwd(pwd: String) =
        getHttpClient().updatePwd(
            getMap().apply {
                put("password", pwd)
                put("phone", T_UserUtil.getPhone())
            }.toRequestBody()
        )
}
