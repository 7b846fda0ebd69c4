/*
 * Loads a task's check history through H_CheckModel, reshapes the response with formatHistoryData
 * and routes the result to one of two live data fields. A null id ends with a toast and no
 * request.
 */
package com.syvedex.fc_house.viewmodel.check

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_CheckHistoryBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.check.H_CheckModel

class H_CheckScheduleViewModel : H_ViewModel() {

    private val model by lazy { H_CheckModel() }

    val dataSuccess: BaseLiveData<List<H_CheckHistoryBean>> by lazy { BaseLiveData() }

    fun getHistoryData(taskId: String?) {
        if (taskId.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        http {
            request {
                waitH(model.getHistoryData(taskId!!))
            }
            success {
                val list: List<H_CheckHistoryBean>? = model.formatHistoryData(it)
                // Null and empty both count as no data: an empty list calls noAnyData.clear() and
                // leaves dataSuccess holding whatever it held before.
                if (list == null || list.isEmpty()) {
                    noAnyData.clear()
                } else {
                    dataSuccess.postValue(list)
                }
            }
        }
    }
}
