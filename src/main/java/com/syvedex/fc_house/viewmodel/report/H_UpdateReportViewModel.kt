/*
 * Sends an edited monthly suggestion for a report id to the report model and, once the request
 * succeeds, calls clear() on updateSuggestSuccess.
 */
package com.syvedex.fc_house.viewmodel.report

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.report.H_ReportModel

class H_UpdateReportViewModel : H_ViewModel() {
    val updateSuggestSuccess: BaseLiveData<Void> by lazy { BaseLiveData() }

    /**
     * Created lazily, so no H_ReportModel exists until updateSuggest first runs.
     */
    private val model: H_ReportModel by lazy {
        H_ReportModel()
    }

    fun updateSuggest(id: String, suggest: String) {
        http<String> {
            request {
                model.updateMonthSuggest(id, suggest).waitH()
            }
            success {
                updateSuggestSuccess.clear()
            }
        }
    }
}
