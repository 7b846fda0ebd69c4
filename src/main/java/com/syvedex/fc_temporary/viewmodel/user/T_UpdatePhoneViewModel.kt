/*
 * Handles a phone-number change: getCode validates the phone field and requests an SMS code,
 * change submits phone and code, and both run through the http block, signalling completion on
 * codeSuccess or changeSuccess. textChaged keeps one validity flag per edit field and posts their
 * conjunction to viewState after every change.
 */
package com.syvedex.fc_temporary.viewmodel.user

import android.widget.TextView
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.user.T_UpdatePhoneModel
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.check
import com.syvedex.base.extend.checkPhone

class T_UpdatePhoneViewModel : T_ViewModel() {

    val codeSuccess: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }
    val changeSuccess: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }
    private val model: T_UpdatePhoneModel by lazy { T_UpdatePhoneModel() }

    /**
     * Both flags start false, so viewState stays false until each field has been reported valid.
     */
    private var phoneIsOk = false
    private var codeIsOk = false


    fun getCode(phone: TextView) {
        // Either failed check returns before any request is sent.
        if (!phone.check("手机号")) return
        if (!phone.checkPhone()) return

        http<String> {
            request {
                model.sendSms(phone.text.toString(), 0).waitT()
            }
            success {
                codeSuccess.clear()
            }
        }
    }

    /**
     * No field checks run here, unlike getCode.
     */
    fun change(phone: String, code: String) {
        http<String> {
            request {
                model.updatePhone(phone, code).waitT()
            }
            success {
                changeSuccess.clear()
            }
        }
    }

    fun textChaged(id: Int, s: CharSequence?) {
        when (id) {
            R.id.t_update_phone_phoneEdit -> {
                // A null s falls back to true through the elvis operator, so phoneIsOk becomes
                // false.
                phoneIsOk = !(s?.toString()?.isNull() ?: true) && StringUtil.checkPhone(s?.toString())
                viewState.postValue(phoneIsOk && codeIsOk)
            }
            R.id.t_update_phone_codeEdit -> {
                codeIsOk = !(s?.toString()?.isNull() ?: true)
                viewState.postValue(phoneIsOk && codeIsOk)
            }
        }
    }


}
