/*
 * Wraps the login-related requests: each method puts its arguments into the map from getMap()
 * under fixed keys and sends it through toRequestBody to the matching HTTP client call.
 */
package com.syvedex.fc_temporary.model.user

import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_temporary.common.T_Model

class T_LoginModel : T_Model() {
    /**
     * The argument goes out under the key registrationId.
     */
    fun saveRegisterId(registerId: String) = getHttpClient()
        .saveRegisterId(
            getMap().apply {
                put("registrationId", registerId)
            }.toRequestBody()
        )

    fun loginForName(username: String, pwd: String) = getHttpClient()
        .loginForName(
            getMap().apply {
                put("username", username)
                put("password", pwd)
            }.toRequestBody()
        )

    /**
     * The code and mobile are sent together in one body.
     */
    fun loginForCode(code: String, mobile: String) = getHttpClient()
        .loginForCode(
            getMap().apply {
                put("code", code)
                put("mobile", mobile)
            }.toRequestBody()
        )

    /**
     * Deprecated; the phone number goes out under the key telphone.
     */
    @Deprecated("废弃，不使用")
    fun loginForPhone(phone: String, pwd: String) = getHttpClient()
        .loginForPhone(
            getMap().apply {
                put("telphone", phone)
                put("password", pwd)
            }.toRequestBody()
        )
}
