/*
 * Sends and checks an SMS code for the phone held by T_UserUtil, and reports each successful
 * request by calling clear on one of the Void live-data fields. onTextChanged posts a Boolean view
 * state built from the typed text.
 */
package com.syvedex.fc_temporary.viewmodel.user

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.isNull
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.user.T_UpdatePwdModel
import com.syvedex.fc_temporary.util.T_UserUtil

class T_UpdatePwdViewModel: T_ViewModel() {
    val codeSuccess by lazy { BaseLiveData<Void>() }
    val pwdNext by lazy { BaseLiveData<Void>() }
   val phoneNext by lazy { BaseLiveData<Void>() }
    private   val  model by lazy {  T_UpdatePwdModel() }
    fun getCode(){
        http {
            request {
                model.sendSms(T_UserUtil.phone).waitT()
            }
            success {
                codeSuccess.clear()
            }
        }
    }

    fun checkPhoneCode(code:String,type:Int){
        http {
            request {
                model.checkCodeByPhone(code, T_UserUtil.phone).waitT()
            }
            success {
                // A type of 1 selects the password path, and any other value selects the phone
                // path.
                if(type == 1){
                    pwdNext.clear()
                }else{
                    phoneNext.clear()
                }
            }
        }

    }
    fun onTextChanged(s: CharSequence?) {
        // A null input counts as empty text
        getViewState().postValue((s?.toString()?.isNull() ?: true).not())
    }
}
