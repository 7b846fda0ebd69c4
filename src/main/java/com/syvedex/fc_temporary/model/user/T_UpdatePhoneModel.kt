/*
 * Submits a new phone number with its code, sent under the keys mobile and code.
 */
package com.syvedex.fc_temporary.model.user

import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_temporary.common.T_Model

class T_UpdatePhoneModel : T_Model() {
    fun updatePhone(phone: String, code: String) =
        getHttpClient().updatePhone(
            getMap().apply {
                put("mobile", phone)
                put("code", code)
            }.toRequestBody()
        )
}
