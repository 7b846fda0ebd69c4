/*
 * Drives a report-check screen. Each public method takes a report id, shows a toast and stops when
 * the id is null, and otherwise runs model calls inside the http or http2 blocks, publishing
 * results through the LiveData fields. getReportInfoData fills infoSuccess and listSuccess from
 * one response. submitReport, updateSuggest and downReport all report through submitSuccess.
 * downReport uploads its pictures first and sends its request from inside the upload callback.
 */
package com.syvedex.fc_house.viewmodel.report

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.PicInfoBean
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_RCItemBean
import com.syvedex.fc_house.content.H_ReportCheckInfoBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.http2
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.request2
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.report.H_ReportModel
import java.io.File

class H_ReportCheckViewModel : H_ViewModel() {

    private val model: H_ReportModel by lazy { H_ReportModel() }

    val infoSuccess by lazy { BaseLiveData<H_ReportCheckInfoBean?>() }
    /**
     * Holds the item list paired with an Int, both produced by model.formatReportData from the
     * response's checkResList.
     */
    val listSuccess by lazy { BaseLiveData<Pair<List<H_RCItemBean>, Int>>() }
    val updateSuccess by lazy { BaseLiveData<Void?>() }
    /**
     * Carries true after submitReport or updateSuggest and false after downReport, so one observer
     * can tell a submit from a download request.
     */
    val submitSuccess by lazy { BaseLiveData<Boolean>() }

    fun getReportInfoData(id: String?) {
        if (id.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        http<H_ReportCheckInfoBean> {
            request {
                model.getCheckReportInfo(id!!).waitH()
            }
            success {
                infoSuccess.postValue(it)
                // Also posted when the response is null, in which case formatReportData receives a
                // null list.
                listSuccess.postValue(model.formatReportData(it?.checkResList))
            }
        }
    }

    fun submitReport(id: String?) {
        if (id.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        http<B_NullBean?> {
            request {
                model.submitReport(id!!).waitH()
            }
            success {
                submitSuccess.postValue(true)
            }
        }
    }

    fun updateSuggest(id: String?, suggestDesc: String) {
        if (id.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        http2 {
            request2 {
                // The suggestion is saved first, and submitReport is called only after this waitH
                // returns. submitSuccess is then posted from the request block itself, not from a
                // success block.
                model.updateSuggest(id!!, suggestDesc).waitH()
                model.submitReport(id).waitH()
                submitSuccess.postValue(true)
            }
        }
    }

    fun downReport(id: String?, doodelPath: String, filePath: String?) {
        if (id.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        val list = mutableListOf<PicInfoBean>()
        // The doodle picture is always added first, so this[0] in the upload callback refers to
        // it.
        list.add(PicInfoBean(picFile = File(doodelPath), picType = 2))
        if (!filePath.isNull()) {
            list.add(PicInfoBean(picFile = File(filePath!!), picType = 2))
        }
        // Upload the pictures first, then send their full URLs with the report
        startUploadPics(list, model, null, true) {
            val doodelFullUrl = B_URL.serverRoot("http://files.example/") + this[0]?.address
            // A second entry exists only when filePath was non-null, so a size of 2 means a file
            // is attached. Otherwise fileFullUrl stays null.
            val fileFullUrl = if (size == 2) {
                B_URL.serverRoot("http://files.example/") + this[1]?.address
            } else {
                null
            }
            http<B_NullBean?> {
                request {
                    model.downReport(id!!, doodelFullUrl, fileFullUrl).waitH()
                }
                success {
                    submitSuccess.postValue(false)
                }
            }
        }
    }
}
