/*
 * Loads the signed-in user's profile and handles logout for observers of two live data fields.
 * getUserInfo posts a fetched profile, or, when the request fails or returns no id,
 * setErrorUserData parses the locally stored user JSON and posts that instead. The isSetUserData
 * flag is shared state between the two: once a valid profile has been posted, later failures no
 * longer post the stored copy over it.
 */
package com.syvedex.fire_cloud.viewmodel

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.set.T_SetModel
import com.syvedex.fc_temporary.util.T_UserUtil

class MyViewModel : T_ViewModel() {

    private val model: T_SetModel by lazy { T_SetModel() }

    val loginOutSuccess: BaseLiveData<Void?> by lazy { BaseLiveData() }
    val setUserData: BaseLiveData<T_UserInfoBean?> by lazy { BaseLiveData() }
    /**
     * Becomes true only after a fetched profile with an id is posted, and is never reset in this
     * class.
     */
    private var isSetUserData = false


    fun getUserInfo() {
        http {
            loading { tHttpLoaderNoDialog() }
            request { waitT(model.userInfo) }
            success { bean: T_UserInfoBean? ->
                if (isNull(bean?.id)) {
                    setErrorUserData()
                    networkError.postValue(NetErrorRespBean())
                } else {
                    // Saving before posting keeps the stored JSON in step with the posted profile,
                    // so a later fallback reads this copy.
                    T_UserUtil.saveUserDataT(bean)
                    setUserData.postValue(bean)
                    isSetUserData = true
                }
            }
            failed { setErrorUserData() }
        }
    }

    private fun setErrorUserData() {
        if (!isSetUserData) {
            val json = T_UserUtil.getUserJson()
            var userInfo: T_UserInfoBean? = null
            kotlin.runCatching {
                userInfo = getDefaultGson.fromJson(json, T_UserInfoBean::class.java)
            }.onFailure {
                if (it is Exception && isDebug)
                    it.printStackTrace()
            }
            setUserData.postValue(userInfo)
        }
    }

    /**
     * 退出登录
     */
    fun loginOut() {
        http {
            loading { T_HttpLoader(isShowToast = false) }
            request { waitT(model.loginOut()) }
            success { loginOutSuccess.clear() }
            // Both branches clear loginOutSuccess, so local logout goes ahead whether or not the
            // server call succeeds.
            failed {
                L.e("退出登录失败，可能token失效，现在不管什么请求异常，都直接退出登录！")
                loginOutSuccess.clear()
            }
        }
    }
}
