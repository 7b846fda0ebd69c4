/*
 * Loads a check task's assigned team together with the selectable team list, and submits or
 * withdraws a check, reporting outcomes through LiveData. getHouseList awaits both model calls
 * inside one request, then on the UI thread fills the assigned team's name from the list. addCheck
 * and downCheck each make one model call and post a code to callSuccess.
 */
package com.syvedex.fc_house.viewmodel.check

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_CheckTeamBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.http2
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.request2
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.check.H_CheckModel

class H_AddCheckViewModel : H_ViewModel() {
    /** 已分配班组实体 */
    val appointSuccess by lazy { BaseLiveData<H_CheckTeamBean>() }

    /**
     * 分配班组-列表
     */
    val teamListSuccess by lazy { BaseLiveData<List<H_CheckTeamBean>>() }
    /**
     * Holds the type passed to addCheck, or 3 after downCheck, so observers can tell which call
     * finished.
     */
    val callSuccess by lazy{ BaseLiveData<Int>() }
    private val model by lazy { H_CheckModel() }

    fun getHouseList(propertyUserId: String?, taskId: String?) {
        // If either id is missing, no request is made: in debug builds the raw message is shown,
        // otherwise a generic string.
        if (propertyUserId.isNull() || taskId.isNull()) {
            L.e("propertyUserId isNull or taskId isNull")
            if (isDebug()){
                showToast("propertyUserId isNull or taskId isNull")
            }else{
                showToast(R.string.netWorkError1)
            }
            return
        }

        http2 {
            request2 {
                // The two calls are awaited one after the other, the assignment first and then the
                // team list.
                val bridgeBean1 = model.getCheckAppoint(taskId!!).waitH()
                val bridgeBean2 = model.getCheckTeamList(propertyUserId!!).waitH()
                UI {
                    // With a null or empty team list, neither teamListSuccess nor appointSuccess
                    // is posted.
                    if (bridgeBean2.result.isNullOrEmpty()) {
                        noAnyData.clear()
                    } else {
                        teamListSuccess.postValue(bridgeBean2.result)
                        // Copies username onto the assigned bean from each list entry with the
                        // same userId; with no match, userName stays as loaded.
                        bridgeBean2.result?.forEach {
                            if (bridgeBean1.result?.userId == it.userId) {
                                bridgeBean1.result?.userName = it.username
                            }
                        }
                        appointSuccess.postValue(bridgeBean1.result)
                    }
                }
            }
        }
    }

    fun addCheck(date: String?, propertyUserId: String?, taskId: String?, type: Int){
        // Requires date, which downCheck passes through as nullable along with propertyUserId.
        if (date.isNull() || propertyUserId.isNull() || taskId.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        http<B_NullBean?> {
            request {
                model.addCheck(date!!, propertyUserId!!, taskId!!, type).waitH()
            }
            success {
                callSuccess.postValue(type)
            }
        }
    }

    fun downCheck(date: String?, propertyUserId: String?, taskId: String?){
        http<B_NullBean?> {
            request {
                model.downCheck(date, propertyUserId, taskId!!).waitH()
            }
            success {
                callSuccess.postValue(3)
            }
        }
    }

}
