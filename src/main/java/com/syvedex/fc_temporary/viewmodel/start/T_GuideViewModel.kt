/*
 * Chooses the screen that follows the start screen, from the stored login and guide state or from
 * a freshly fetched user profile. Each outcome calls clear() on one of four Void-typed
 * BaseLiveData fields, while profile problems post a NetErrorRespBean to networkError.
 */
package com.syvedex.fc_temporary.viewmodel.start

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.start.T_GuideModel
import com.syvedex.fc_temporary.util.T_UserUtil

class T_GuideViewModel : T_ViewModel() {

    val toLoginPage by lazy { BaseLiveData<Void>() }

    val toAddTeamPage by lazy { BaseLiveData<Void>() }

    val toMainPage by lazy { BaseLiveData<Void>() }

    val toGuidePage by lazy { BaseLiveData<Void>() }

    private val model by lazy { T_GuideModel() }

    /**
     * Logged-in users reach the main page only when guideState() is true, otherwise the guide
     * page; everyone else goes to login.
     */
    fun onIntroductionClick() {
        if (T_UserUtil.isLogin()) {
            if (T_UserUtil.guideState()) {
                toMainPage.clear()
            } else {
                L.i("http", "需要展示引导页")
                toGuidePage.clear()
            }
        }else{
            toLoginPage.clear()
        }
    }

    /**
     * request awaits the model call, then either success or failed handles the outcome.
     */
    private fun getUserInfoData() {
        http<T_UserInfoBean> {
            request {
                waitT(model.getUserInfo())
            }
            success<T_UserInfoBean>{
                // A null body or empty id is reported as a network error, and nothing is saved.
                if (it != null && !isNull(it.id)) {
                    T_UserUtil.saveUserDataT(it)
                    // A user without orgId goes to add a team before guideState() is checked.
                    if (isNull(it.orgId)){
                        toAddTeamPage.clear()
                    }else if (T_UserUtil.guideState()) {
                        toMainPage.clear()
                    } else {
                        L.i("http", "需要展示引导页")
                        toGuidePage.clear()
                    }
                } else {
                    networkError.postValue(NetErrorRespBean())
                }
            }
            failed {
                networkError.postValue(NetErrorRespBean())
            }
        }
    }
}
