/*
 * Handles the second password-recovery step. findPwd sends the phone and new password through
 * T_FindPwdModel.resetPwd inside the http/request/success blocks, and on success calls clear() on
 * findSuccess to notify its observers.
 */
package com.syvedex.fc_temporary.viewmodel.user

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.isNull
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.user.T_FindPwdModel

class T_FindPwd2ViewModel : T_ViewModel() {
    /**
     * 找回成功
     */
    val findSuccess by lazy { BaseLiveData<Void>() }

    private val model by lazy { T_FindPwdModel() }

    /**
     * 找回密码
     */
    fun findPwd(phone: String, pwd: String) {
        http {
            request {
                waitT(model.resetPwd(phone, pwd))
            }
            success {
                findSuccess.clear()
            }
        }
    }

    fun onTextChanged(s: CharSequence?) {
        // A null CharSequence falls back to true through the elvis, and the negation turns that
        // into false. Otherwise true is posted only when isNull() is false.
        viewState.postValue(!(s?.toString()?.isNull() ?: true))
    }
}
