/*
 * Drives logout and the time-range display. loginOut awaits the model request behind a
 * T_HttpLoader and signals loginOutSuccess whether the request succeeds or fails. onResume parses
 * the stored user JSON and, by timeDisturbOpen, either clears hiddenTime or posts start and end to
 * showTime.
 */
package com.syvedex.fc_temporary.viewmodel.set

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.set.T_SetModel
import com.syvedex.fc_temporary.util.T_UserUtil

class T_SetViewModel: T_ViewModel() {

    val loginOutSuccess: BaseLiveData<Void> by lazy { BaseLiveData() }

    val showTime: BaseLiveData<Pair<String?, String?>> by lazy { BaseLiveData() }

    val hiddenTime: BaseLiveData<Void> by lazy { BaseLiveData() }

    private val model: T_SetModel by lazy { T_SetModel() }

    fun loginOut() {
        http {
            loading { T_HttpLoader() }
            request { waitT(model.loginOut()) }
            success { loginOutSuccess.clear() }
            // Failure also signals loginOutSuccess, so logout still completes when the request
            // errors.
            failed {
                L.e("退出登录失败，可能token失效，现在不管什么请求异常，都直接退出登录！")
                loginOutSuccess.clear()
            }
        }
    }

    fun onResume() {
        T_UserUtil.getUserJson().let { json ->
            val bean = try {
                try {
                    getDefaultGson.fromJson(json, T_UserInfoBean::class.java)
                } catch (e: Exception) {
                    if (isDebug) e.printStackTrace()
                    null
                }
            } catch (e: Throwable) {
                null
            }
            // A null bean gives a null flag, which goes to isNull. If isNull holds or the flag
            // equals "2", the time is hidden. Any other flag, for example "1", posts (timeStart,
            // timeEnd), and either value may be null.
            if (isNull(bean?.timeDisturbOpen) || bean?.timeDisturbOpen == "2") hiddenTime.clear()
            else showTime.postValue(bean?.timeStart to bean?.timeEnd)
        }
    }

}
