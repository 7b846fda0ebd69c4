/*
 * Runs a login-by-verification-code screen. getCode validates the phone field, asks the server for
 * the user type, rejects types that do not match the isXx mode, selects and saves the URL type,
 * then sends the SMS and signals codeSuccess. login2 exchanges the code and Base64 phone for
 * tokens, stores them, registers the JPush id, fetches and stores user info, then posts
 * loginSuccess or undoes the login. textChanged keeps two flags whose conjunction is posted to
 * viewState.
 */
package com.syvedex.fc_temporary.viewmodel.user

import android.util.Base64
import android.widget.EditText
import cn.jpush.android.api.JPushInterface
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.DialogRespBean
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.appContext
import com.syvedex.base.extend.check
import com.syvedex.base.extend.checkPhone
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.showToast
import com.syvedex.base.http.ApiException
import com.syvedex.base.util.StringUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_TokenBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http2
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request2
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.user.T_LoginModel
import com.syvedex.fc_temporary.util.T_UserUtil

class T_LoginCodeViewModel : T_ViewModel() {

    internal val model by lazy { T_LoginModel() }

    /**
     * Both flags start false, so viewState stays false until each field has been edited into a
     * valid value at least once.
     */
    private var phoneIsOk = false
    private var codeIsOk = false

    val codeSuccess by lazy { BaseLiveData<Void>() }

    val loginSuccess by lazy { BaseLiveData<T_UserInfoBean>() }

    /**
     * 获取验证码
     */
    fun getCode(phone: EditText) {
        // Either check returning false ends the call before any request is made.
        if (!phone.check("手机号")) return
        if (!phone.checkPhone()) return

        val phoneNum = phone.text.toString()
        http2 {
            request2 {
                // The result of this lookup is the user type that drives both the permission check
                // and the URL selection below; a mismatch throws ApiException 1006, which is
                // handled by the failed block.
                val savePushId = model.checkUserExist(phoneNum, 1).waitT()
                /**
                 * 验证权限
                 */
                if (isXx) {
                    // 线下工作人员 OfflineUrl
                    if (!B_URL.isOffline(savePushId.result)) throw ApiException(getStringById(R.string.no_permission), 1006)
                } else {
                    // 线上工作人员 OnlineUrl
                    if (!B_URL.isOnline(savePushId.result)) throw ApiException(getStringById(R.string.no_permission), 1006)
                }
                // Runs before sendSms, so whatever URL setup it performs is in place when the SMS
                // request is issued.
                T_URL.setUrlByUserType(savePushId.result, true)
                T_UserUtil.saveUrlType(savePushId.result)
                /**
                 * 发送验证码
                 */
                model.sendSms(phone.text.toString(), 0).waitT()
                UI {
                    // 验证码发送成功
                    codeSuccess.clear()
                }
            }
            failed {
                showToast(it?.message)
                dismissDialog.clear()
            }
        }
    }

    /**
     * 验证码登录
     */
    fun login2(phone: String, code: String) {
        // NO_WRAP keeps the encoded phone on a single line with no trailing newline.
        val phone1 = Base64.encodeToString(phone.toByteArray(), Base64.NO_WRAP)
        // The dialog cannot be cancelled by the user; it is dismissed either in the UI block after
        // success or in failed.
        showDialog.postValue(DialogRespBean(cancelable = false))
        http2 {
            loading {
                T_HttpLoader(showRequestLog = false, showResponseLog = false)
            }
            request2 {
                val bean = model.loginForCode(code, phone1).waitT()
                // The token is stored before the push-id and user-info calls that follow in this
                // chain.
                T_UserUtil.saveLoginData(T_TokenBean(bean.result!!.accessToken, bean.result!!.refreshToken), true, false) // 存入Token
                // JPush reg id
                val id = JPushInterface.getRegistrationID(appContext)
                val savePushId = model.saveRegisterId(id).waitT()
                L.i("http", "savePushId success $savePushId")
                // UserInfo
                val userInfo = model.getUserInfo().waitT().result
                T_UserUtil.saveLoginData(null, false, true)
                T_UserUtil.saveUserDataT(userInfo)  // 存入用户信息
                UI {
                    dismissDialog.clear()
                    // A user with orgType "1" is refused after the data was saved: the stored
                    // login data is removed and a toast is shown instead of posting loginSuccess.
                    if (userInfo?.orgType == "1") {
                        L.e("http", "用户权限异常，移除之前保存的Token数据！")
                        T_UserUtil.removeLoginData(true) // 移除登陆信息
                        showToast(R.string.t_str_no_permission)
                    } else {
                        // 登陆成功
                        loginSuccess.postValue(userInfo)
                    }
                }
            }
            // An exception at any step of the chain, including after the token was saved, removes
            // the stored login data, so a partly finished login leaves none behind.
            failed {
                L.e("http", "savePushId failed，移除之前保存的Token数据！")
                T_UserUtil.removeLoginData(true) // 移除登陆信息
                showToast(it?.message)
                dismissDialog.clear()
            }
        }
    }

    fun textChanged(editID: Int, s: CharSequence?) {
        when (editID) {
            R.id.code_login_phoneEdit -> {
                // Null text falls back to true in the elvis, making phoneIsOk false; otherwise the
                // text must be non-empty and pass StringUtil.checkPhone.
                phoneIsOk = !(s?.toString()?.isNull() ?: true) && StringUtil.checkPhone(s?.toString())
                viewState.postValue(phoneIsOk && codeIsOk)
            }
            R.id.code_login_codeEdit -> {
                codeIsOk = !(s?.toString()?.isNull() ?: true)
                viewState.postValue(phoneIsOk && codeIsOk)
            }
        }
    }
}
