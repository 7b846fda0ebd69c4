/*
 * Updates the password; only the password is an argument, and the phone is read from
 * T_UserUtil.getPhone() each time updatePwd builds its request.
 */
package com.syvedex.fc_temporary.model.user

import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.util.T_UserUtil

class T_UpdatePwdModel : T_Model() {
    fun updatePwd(pwd: String) =
        getHttpClient().updatePwd(
            getMap().apply {
                put("password", pwd)
                put("phone", T_UserUtil.getPhone())
            }.toRequestBody()
        )
}
