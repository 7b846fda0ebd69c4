/*
 * Fetches a building's location or records a check-in for a task through H_CheckModel, each inside
 * the http/request/success builder, and hands results to observers through lazily created
 * BaseLiveData fields. Each method first tests its id with isNull, shows a toast and returns
 * without sending a request.
 */
package com.syvedex.fc_house.viewmodel.check

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_BuildingLocationBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.check.H_CheckModel

class H_CheckInViewModel : H_ViewModel() {

    val locationSuccess: BaseLiveData<H_BuildingLocationBean> by lazy { BaseLiveData() }

    fun getLocation(buildingId: String?) {
        if (buildingId.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        http {
            request {
                // The !! relies on the early return above; the value waitH produces reaches
                // success as it.
                waitH(model.getBuildingLocation(buildingId!!))
            }
            success {
                locationSuccess.postValue(it)
            }
        }
    }

    val signSuccess: BaseLiveData<Void> by lazy { BaseLiveData() }

    fun signIn(taskId: String?) {
        if (taskId.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        http<B_NullBean?> {
            request {
                waitH(model.checkSignIn(taskId!!))
            }
            // The response is typed B_NullBean? and never read; success only calls clear on
            // signSuccess.
            success {
                signSuccess.clear()
            }
        }
    }

    private val model by lazy { H_CheckModel() }
}
