package com.syvedex.fc_temporary.model.user

import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_temporary.common.T_Model

class T_FindPwdModel : T_Model() {
    // Only the new password is sent; the phone argument is not part of the request body.
    fun resetPwd(phone: String, newPwd: String) = getHttpClient()
        .resetPwd(
            getMap().apply {
                // The key is newpass, not password as in the update-password models.
                put("newpass", newPwd)
            }.toRequestBody()
        )
}
