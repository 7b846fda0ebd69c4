/*
 * Fetches a job list into the observable list field and, for an application id, submits the chosen
 * job's dictValue through the model's agreeTeam call. Both requests go through the http builder,
 * and only its success blocks touch the live data.
 */
package com.syvedex.fc_temporary.viewmodel.team

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_JobInfoBean
import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.http.T_HttpExtend
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.team.T_AllocationModel

class T_AllocationViewModel: T_ViewModel() {
    val list: BaseLiveData<List<T_JobInfoBean>> by lazy { BaseLiveData<List<T_JobInfoBean>>() }
    val getJobSuccess: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }
    private val model: T_AllocationModel by lazy { T_AllocationModel() }

    fun getRoleList(){
        http<List<T_JobInfoBean>> {
            // Whatever the success block receives from the job request is posted to list for
            // observers.
            request { waitT(model.getJobList()) }
            success { list.postValue(it) }
        }
    }

    fun down(applyId: String, selectedData: T_JobInfoBean?) {
        // With no selected job, nothing is sent and getJobSuccess is left untouched.
        if (selectedData ==null) return
        http<T_NullBean> {
            request { waitT(model.agreeTeam(applyId, selectedData.dictValue)) }
            success { getJobSuccess.clear() }
        }
    }
}
