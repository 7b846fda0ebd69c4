/*
 * Drives the login screen: it checks the phone and password fields, runs the login sequence
 * against the server, and reports the outcome through LiveData fields the screen observes. There
 * are two login paths. loginNew runs every step inside one http2 request2 block. login chains
 * separate http calls, each started from the previous call's success callback, through savePushId
 * and then getUserInfo. Both paths save the tokens, upload the push registration id, fetch the
 * user info and pass it to checkLogin, which picks the next screen. A failure after the tokens are
 * saved removes the saved login data.
 */
package com.syvedex.fc_temporary.viewmodel.user

import android.util.Base64

import cn.jpush.android.api.JPushInterface

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.DialogRespBean
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.appContext
import com.syvedex.base.extend.getAppCode
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.showToast
import com.syvedex.base.http.ApiException
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.RomUtil
import com.syvedex.base.util.sys.SPUtil
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_bridge.u_type.B_LoginUserType
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.content.T_LoginBean
import com.syvedex.fc_temporary.content.T_TokenBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.finally_
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.http2
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.request2
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.user.T_LoginModel
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.http.T_URL

class T_LoginViewModel : T_ViewModel() {
    
    /**
     * Posted true when the user may enter. Posted false only when a user who is not new has no
     * orgId.
     */
    val loginSuccess by lazy { BaseLiveData<Boolean>() }
    val showNewVersionDialog by lazy { BaseLiveData<T_AppNewBean>() }
    val showLoginOutDialog by lazy { BaseLiveData<String>() }
    /**
     * Never receives a value in this class; the guide route only calls clear() on it.
     */
    val toGuidePage by lazy { BaseLiveData<Void>() }
    
    private val model by lazy { T_LoginModel() }
    
    /**
     * These two flags keep each field's last state between onTextChanged calls, so an edit to one
     * field is combined with the other field's state.
     */
    private var phoneIsOk = false
    private var pwdIsOk = false
    
    
    fun loginNew(phone: String, pwd: String) {
        // NO_WRAP keeps line breaks out of the encoded text. Only loginNew sends encoded
        // credentials; login passes phone and pwd unchanged.
        val encoder = Base64.encodeToString(phone.toByteArray(), Base64.NO_WRAP)
        //BASE64编码
        val encoder2 = Base64.encodeToString(pwd.toByteArray(), Base64.NO_WRAP)
        L.i("http", "phone -> " + phone + " pwd -> ******")
        L.i("http", "Base64 ==============================")
        L.i("http", "phone1 -> $encoder")
        L.i("http", "pwd1 -> ******")
        
        // The dialog is opened before the request, so every exit path below has to clear
        // dismissDialog again.
        showDialog.postValue(DialogRespBean())
        
        http2 {
            
            loading {
                T_HttpLoader()
            }
            
            request2 {
                //检查用户是否存在
                val userExistBean = model.checkUserExist(phone, 2).waitT()
                //这里判断用户类型（线上版还是线下版）
                when (isXx) {
                    //线下版的用户，只能登陆线下版App
                    true -> if (!B_URL.isOffline(userExistBean.result)) throw ApiException(getStringById(R.string.no_permission), 1006)
                    //线上版的用户，只能登陆线上版App
                     else -> if (!B_URL.isOnline(userExistBean.result)) throw ApiException(getStringById(R.string.no_permission), 1006)
                }
                
                //告诉FireCloud库，我是要连接哪一个服务器的
                T_URL.setUrlByUserType(userExistBean.result)
                //用户类型需要持久化保存
                T_UserUtil.saveUrlType(userExistBean.result)
                
                //登陆
                val loginBean = model.loginForName(encoder, encoder2).waitT()
                
                // A missing token does not throw. Only the toast and dialog cleanup run, so no
                // token is saved and failed is not reached.
                when (loginBean.result?.accessToken.isNull()) {
                    true -> {
                        UI {
                            L.e("http", "loginBean.result?.accessToken is null")
                            showToast("token获取失败，请稍后再试！")
                            dismissDialog.clear()
                        }
                    }
                    false -> {
                        // Tokens are stored before the next requests. If saveRegisterId or
                        // userInfo throws, failed removes them again.
                        T_UserUtil.saveLoginData(T_TokenBean(loginBean.result!!.accessToken, loginBean.result!!.refreshToken), true, false)
                        //拿到极光推送的注册id
                        val registerId = JPushInterface.getRegistrationID(appContext)
                        //发送给服务器
                        val wws = model.saveRegisterId(registerId).waitT()
                        
                        //上传个推id成功之后
                        L.i("http", "savePushId success $wws")
                        
                        //获取唯一id，保存之后，直接判断该id是否有值，如有，后续的个性化界面，就无需再进入了
                        val getUserBean = model.userInfo.waitT()
                        
                        // Runs again after the user info has arrived, this time with a null token
                        // and the two flags reversed.
                        T_UserUtil.saveLoginData(null, false, true)
                        T_UserUtil.saveUserDataT(getUserBean.result)
                        UI {
                            dismissDialog.clear()
                            L.i("http", "result?.orgId ---> ${getUserBean.result?.orgId}")
                            checkLogin(getUserBean.result)
                        }
                    
                    }
                }
                
            }
            
            // Catches any throw from request2, whether a network error, a server error or the 1006
            // type mismatch, and shows its message.
            failed {
                L.e("http", "savePushId failed，移除之前保存的Token数据！")
                T_UserUtil.removeLoginData(true)
                showToast(it?.message)
                dismissDialog.clear()
            }
        }
    }
    
    
    /**
     * Checks run in order: orgType "1" is refused first, then an offline build with no orgId, then
     * orgType "3" goes straight in without the guide check. For example, orgType "2", not new,
     * orgId null: this calls checkLogin(false) and loginSuccess is posted false.
     */
    fun checkLogin(userInfo: T_UserInfoBean?) {
        if (userInfo?.orgType == "1") {
            // A refused user loses the saved login data, but nothing is posted to loginSuccess.
            T_UserUtil.removeLoginData(true)
            L.e("http", "用户权限异常，移除之前保存的Token数据！")
            showToast(R.string.t_str_no_permission)
        } else if (isXx && userInfo?.orgId.isNull()) {
            T_UserUtil.removeLoginData(true)
            L.e("http", "消防云监管（线下版）无团队无法登录App，移除之前保存的Token数据！")
            showToast(R.string.t_str_no_permission)
        } else if (userInfo?.orgType == "3") {
            loginSuccess.postValue(true)
            utm.saveUserType(B_LoginUserType())
        } else {
            // A new user skips the team check and goes only through the guide check.
            if (T_UserUtil.isNew()) {
                if (T_UserUtil.guideState()) {
                    // 如果你已经看过欢迎界面，以后无需再看
                    loginSuccess.postValue(true)
                } else {
                    // 用户首次登录，需要引导用户，要去Activity，看欢迎界面
                    L.i("http", "用户首次登录，需要引导用户")
                    toGuidePage.clear()
                }
                utm.saveUserType(B_LoginUserType())
            } else {
                checkLogin(!userInfo?.orgId.isNull())
            }
        }
    }
    
    
    /**
     * Called only from the public checkLogin. B_LoginUserType is saved only when the user has a
     * team.
     */
    private fun checkLogin(hasTeam:Boolean) {
        if (hasTeam) {
            if (T_UserUtil.guideState()) {
                // 如果你已经看过欢迎界面，以后无需再看
                loginSuccess.postValue(true)
            } else {
                // 用户首次登录，需要引导用户，要去Activity，看欢迎界面
                L.i("http", "用户首次登录，需要引导用户")
                toGuidePage.clear()
            }
            utm.saveUserType(B_LoginUserType())
        } else {
            loginSuccess.postValue(false)
        }
    }
    
    
    /**
     * Unlike loginNew, this path has no user-existence check and does not choose the server URL
     * before logging in.
     */
    fun login(phone: String, pwd: String) {
        
        showDialog.postValue(DialogRespBean())
        
        http<T_LoginBean> {
            
            loading {
                T_HttpLoader()
            }
            
            request {
                model.loginForName(phone, pwd).waitT()
            }
            
            success {
                // The dialog stays open here. getUserInfo, or a failure further along the chain,
                // closes it.
                T_UserUtil.saveLoginData(T_TokenBean(it!!.accessToken, it.refreshToken), true, false)
                savePushId()
            }
            
            failed {
                dismissDialog.clear()
            }
        }
    }
    
    /**
     * 上传个推id
     */
    internal fun savePushId() {
        //拿到极光推送的注册id
        val registerId = JPushInterface.getRegistrationID(appContext)
        
        //发送给服务器
        http<String> {
            
            loading {
                T_HttpLoader()
            }
            
            request {
                model.saveRegisterId(registerId).waitT()
            }
            
            // User info is fetched only after the push id upload succeeds.
            success {
                L.i("http", "savePushId success")
                getUserInfo()
            }
            
            // Here the chain stops with the tokens removed, and no toast is shown.
            failed {
                L.e("http", "savePushId failed，移除之前保存的Token数据！")
                T_UserUtil.removeLoginData(true)
                dismissDialog.clear()
            }
            
        }
    }
    
    /**
     * 需要保存userId
     */
    internal fun getUserInfo() {
        http<T_UserInfoBean> {
            
            loading {
                T_HttpLoader()
            }
            
            request {
                model.userInfo.waitT()
            }
            
            success {
                // Stores the data in the same order as loginNew: the flag-only save first, then
                // the user data.
                T_UserUtil.saveLoginData(null, false, true)
                T_UserUtil.saveUserDataT(it)
                dismissDialog.clear()
                L.i("http", "result?.orgId ---> ${it?.orgId}")
                // The orgType and offline-build rules of checkLogin are applied here as well.
                checkLogin(it)
            }
            
            failed {
                L.e("http", "获取用户基本信息失败，移除之前保存的Token数据！")
                
                T_UserUtil.removeLoginData(true)
                dismissDialog.clear()
            }
            
        }
    }
    
    
    /**
     * viewState is posted true only when both fields are valid. Example: phone "138", password
     * "12345" posts false; changing the password to "123456" posts true.
     */
    fun onTextChanged(viewID: Int, s: CharSequence?) {
        when (viewID) {
            R.id.t_login_mobileEdit -> {
                // A null s counts as empty.
                phoneIsOk = !(s?.toString()?.isNull() ?: true)
                viewState.postValue(phoneIsOk && pwdIsOk)
            }
            R.id.t_login_pwdEdit -> {
                pwdIsOk = !(s?.toString()?.isNull() ?: true) && s.toString().length >= 6
                // The minimum of 6 characters is kept in pwdIsOk, so a phone edit also respects
                // it.
                viewState.postValue(phoneIsOk && pwdIsOk)
            }
        }
    }
    
    /**
     * On a logout notice, the MIUI logout flag is removed and the dialog text is posted, and the
     * version check is skipped. Without a logout notice, checkNew runs.
     */
    fun checkLoginOut(loginOut: Boolean, loginOutStr: String) {
        if (loginOut) {
            //退出成功，移除标记
            if (RomUtil.isMiui()) {
                L.i("MIUI 退出成功")
                SPUtil.remove("FIRE_CLOUD_miuiLoginOut", "ZXZX_OPS_SP")
            }
            showLoginOutDialog.postValue(loginOutStr)
        } else {
            checkNew()
        }
    }
    
    /**
     * There is no failed block, so a failed version request just ends without showing anything.
     */
    private fun checkNew() {
        if (B_URL.IS_DEBUG) {
            L.i("测试环境不检查更新。。。")
            return
        }
        
        http<T_AppNewBean> {
            loading {
                tHttpLoaderNoDialog()
            }
            request {
                model.getAppVersion().waitT()
            }
            success {
                val localVersionCode = getAppCode(appContext)
                // A missing or non-numeric versionCodeAndroid falls back to 1. Example: server
                // "105" against local 104 posts the new-version dialog.
                val netVersionCode = try {
                    it?.versionCodeAndroid?.toInt() ?: 1
                } catch (e: Exception) {
                    if (isDebug()) e.printStackTrace()
                    1
                }
                
                if (netVersionCode > localVersionCode) {
                    showNewVersionDialog.postValue(it)
                } else {
                    L.i("已是最新版本")
                }
            }
        }
    }
    
    /**
     * Nothing happens when needRemoveRegisterId is false. Otherwise the login data removal is
     * placed in finally_ rather than in success.
     */
    fun unRegisterPushId(needRemoveRegisterId: Boolean) {
        if (needRemoveRegisterId) {
            //移除极光远程消息推送ID（个推ID）
            http<String> {
                loading {
                    tHttpLoaderNoDialog()
                }
                request {
                    model.loginOut().waitT()
                }
                success {
                    L.i("http", "注销 registerId success")
                }
                finally_ {
                    T_UserUtil.removeLoginData(true)
                }
            }
        }
    }
    
}
