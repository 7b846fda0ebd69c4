/*
 * Handles the first password-recovery step. getCode checks the phone TextView and asks
 * T_FindPwdModel.sendSms for a code, then signals codeSuccess. checkPhoneCode also requires a
 * code, calls checkCodeByPhone, and signals next on success. onTextChanged keeps one flag per
 * field so that viewState reflects both inputs together. onActivityResult clears exit for one
 * request/result pair.
 */
package com.syvedex.fc_temporary.viewmodel.user

import android.content.Intent
import android.widget.TextView
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.check
import com.syvedex.base.extend.checkPhone
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.user.T_FindPwdModel

class T_FindPwdViewModel : T_ViewModel() {
    /**
     * 成功发送验证码
     */
    val codeSuccess by lazy { BaseLiveData<Void>() }
    /**
     * 下一步
     */
    val next by lazy { BaseLiveData<Void>() }

    private val model by lazy { T_FindPwdModel() }

    /**
     * Both flags start false and change only in onTextChanged, so viewState stays false until each
     * field has been edited into a passing state.
     */
    private var isPhoneOk = false
    private var isCodeOk = false

    /**
     * 获取验证码
     */
    fun getCode(phone: TextView) {
        // Each check returns early when it fails, so no request is sent unless every earlier check
        // passes.
        if (!phone.check("手机号")) return
        if (!phone.checkPhone()) return
        http {
            request {
                waitT(model.sendSms(phone.text.toString()))
            }
            success {
                codeSuccess.clear()
            }
        }
    }

    /**
     * 验证手机号和验证码
     */
    fun checkPhoneCode(phone: TextView, code: TextView) {
        if (!phone.check("手机号")) return
        if (!phone.checkPhone()) return
        if (!code.check("验证码")) return
        http {
            request {
                waitT(model.checkCodeByPhone(code.text.toString(), phone.text.toString()))
            }
            success {
                next.clear()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only requestCode 100 together with resultCode 101 clears exit. Any other pair is
        // ignored, and the data intent is never read.
        if (requestCode == 100 && resultCode == 101) {
            exit.clear()
        }

    }

    fun onTextChanged(viewID: Int, s: CharSequence?) {

        if (viewID == R.id.t_find_pwd_phoneEdit) {
            // A null s makes the left side false, so && skips StringUtil.checkPhone and isPhoneOk
            // becomes false.
            isPhoneOk = !(s?.toString()?.isNull() ?: true) && StringUtil.checkPhone(s?.toString())
            viewState.postValue(isPhoneOk && isCodeOk)
        } else if (viewID == R.id.t_find_pwd_codeEdit) {
            isCodeOk = !(s?.toString()?.isNull() ?: true)
            viewState.postValue(isPhoneOk && isCodeOk)
        }

    }
}
