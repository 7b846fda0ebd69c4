/*
 * Start-screen view model that decides which page to open once both the splash timer and, for a
 * logged-in user, the user-info request have finished. For a logged-in user, getData switches the
 * API base address by user type and then fetches user info. Whichever finishes second, the
 * request's success callback or timerEndcheckJump, calls getUserInfoSuccess, and the shared
 * timerIsRun flag hands the jump from one to the other. A logged-out user is routed only by
 * timerEndcheckJump, to the introduction or login page.
 */
package com.syvedex.fc_temporary.viewmodel.start

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.u_type.B_LoginUserType
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.model.start.T_StartModel
import com.syvedex.fc_temporary.util.T_UserUtil

class T_StartViewModel:T_ViewModel() {

    /**
     * Counts failed user-info attempts. The first failure raises it from 0 to 1; the second
     * failure fires userInfoError3 instead of counting further.
     */
    var errorIndex = 0
    /**
     * Set by loginOutByVM so that timerEndcheckJump does not fire toLoginPage a second time.
     */
    private var isJumpToLoginPage = false
    //到登录  到加入团队  到主页 到引导 到介绍 单向活动数据
    val toLoginPage by lazy{ BaseLiveData<Void>()}
    val toAddTeamPage by lazy{ BaseLiveData<Void>()}
    val toMainPage by lazy{ BaseLiveData<Void>()}
    val toGuidePage by lazy{ BaseLiveData<Void>()}
    val toIntroductionPage by lazy{ BaseLiveData<Void>()}

    // 用户信息多次获取失败时通知
    val userInfoError3 by lazy{ BaseLiveData<Void>()}

    // 定时器是否正在执行，定时器结束后变更状态，并直接执行跳转
    var timerIsRun = true
    /**
     * Assigned only when a response carries a non-null id, so timerEndcheckJump reads null as
     * "request still pending".
     */
    var userInfoBean: T_UserInfoBean? = null

     internal val model by lazy { T_StartModel() }

    fun getData() {
        getUserInfoData()
    }

    private fun getUserInfoData() {
        // A logged-out user gets no request, and routing is left entirely to timerEndcheckJump.
        if (!T_UserUtil.isLogin()) return
        // 用户已登录，先根据用户类型切换接口根地址
        L.i("登录状态，先判定用户 的接口根地址。。。")
        // The base address must be switched before the request below is built, or the user info
        // would be fetched from the wrong root.
        T_URL.setUrlByUserType(T_UserUtil.getUrlType(), false)
        getUtm().saveUserType(B_LoginUserType())

        http<T_UserInfoBean> {
            loading{  tHttpLoaderNoDialog() }
            request { waitT(model.userInfo)  }
            success { userInfo  ->
                if(userInfo != null &&!isNull(userInfo.id)){
                    userInfoBean = userInfo
                    //保存用户数据
                    T_UserUtil.saveUserDataT(userInfo)
                    // If the timer is still running, timerEndcheckJump will later find
                    // userInfoBean set and jump; otherwise the timer has already cleared
                    // timerIsRun and is waiting on this callback.
                    if(timerIsRun){
                        // 定时器正在执行，跳转交给定时器结束后处理
                        L.i("http", "定时器正在执行，不执行跳转逻辑，因为定时器销毁后自动跳转")
                    }else{
                        L.i("http", "定时器未在执行，开始执行跳转首页逻辑判断")
                        getUserInfoSuccess()
                    }
                }else{
                    L.e("http", "reqT ---> 用户信息获取成功 但是 result is Null or userInfo.id is Null")
                    // An empty body is counted like a failure, but only the first one also posts
                    // networkError.
                    if(errorIndex>=1){
                        userInfoError3.clear()
                    }else{
                        errorIndex++
                        networkError.postValue(NetErrorRespBean())
                    }
                }
            }
            failed {
                if(errorIndex>=1){
                    userInfoError3.clear()
                }else{
                    errorIndex++
                }
            }
        }
    }

    /**
     * 获取用户信息成功后，判定跳转的页面
     */
     internal fun getUserInfoSuccess() {
        // Branch order matters: orgType "3" overrides everything, and the orgId check applies only
        // to users who are not new. For example, a new user with a null orgId still goes to the
        // introduction, guide or main page.
        when {
            // orgType 为 3 时直接进入主页
            userInfoBean?.orgType == "3" -> {
                toMainPage.clear()
            }
            // 先判定是否为新用户
            T_UserUtil.isNew() -> {
                // The introduction must be shown before the guide, and the main page opens only
                // once both have been shown.
                if (T_UserUtil.introductionState()) {
                    if (T_UserUtil.guideState()) {
                        toMainPage.clear()
                    } else {
                        L.i("http", "需要展示引导页")
                        toGuidePage.clear()
                    }
                } else {
                    L.i("http", "需要展示介绍页")
                    toIntroductionPage.clear()
                }
            }
            // 不是新用户的情况下，判定用户的orgId是否为空
            isNull(userInfoBean?.orgId) -> {
                toAddTeamPage.clear()
            }
            T_UserUtil.introductionState()-> {
                if (T_UserUtil.guideState()) {
                    toMainPage.clear()
                } else {
                    L.i("http", "需要展示引导页")
                    toGuidePage.clear()
                }
            }
            else -> {
                L.i("http", "需要展示介绍页")
                toIntroductionPage.clear()
            }
        }
    }

    /**
     * 定时器结束后，执行检查跳转逻辑
     */
    fun timerEndcheckJump() {
        if (T_UserUtil.isLogin()) {
            // 是否已经有用户数据了，没有就等请求成功执行跳转
            if (userInfoBean == null) {
                // Clearing the flag makes the pending success callback perform the jump itself.
                timerIsRun = false
                L.e("http","定时器执行中，但是正在获取用户信息中...")
            } else if(userInfoBean==null||isNull(userInfoBean!!.id)){
                L.e("http", "checkJump ---> 用户信息获取成功 但是 result is Null or userInfo.id is Null")
                networkError.postValue(NetErrorRespBean())
            } else {
                // 有用户信息，直接执行跳转相关
                timerIsRun = false
                getUserInfoSuccess()
            }
        } else {
            // 没有用户登录态
            // 先判断是否需要展示介绍页
            if (T_UserUtil.introductionState()) {
                // 介绍页已经展示
                if (isJumpToLoginPage) {
                    // The flag is set after a logout, so the login page is not requested twice.
                    L.e("http","已经跳转至登录页面了")
                } else {
                    // 执行跳转login逻辑
                    toLoginPage.clear()
                }
            } else {
                // 介绍页未展示，那首先跳转到 介绍页
                toIntroductionPage.clear()
            }
        }
    }

    override fun loginOutByVM() {
        // The flag is set before the parent logout runs, so any timer check that follows already
        // sees it.
        isJumpToLoginPage = true
        super.loginOutByVM()
    }
}
