/*
 * This view model backs a monthly report screen. Each public method checks its ids first, showing
 * a toast and returning early if any is null; otherwise it runs one H_ReportModel call inside the
 * http/request/success block. Results reach the screen through lazily created BaseLiveData fields:
 * fetching posts the month info, while submit and download call clear() on their fields on
 * success. downReport uploads two files first and then sends the uploaded addresses.
 */
package com.syvedex.fc_house.viewmodel.report

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.PicInfoBean
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.report.H_ReportModel
import java.io.File
import java.util.Date

class H_ReportMonthViewModel : H_ViewModel() {


    /**
     * Filled only by getMonthInfoData with the fetched month info.
     */
    val infoDataSuccess by lazy { BaseLiveData<H_MonthInfoBean>() }

    val downSuccess by lazy { BaseLiveData<Void>() }

    val submitSuccess by lazy { BaseLiveData<Void>() }

    private val model by lazy { H_ReportModel() }


    fun getMonthInfoData(id: String?, selectedDate: Date?) {
        if (isNull(id)) {
            showToast(R.string.netWorkError1)
            return
        }
        http<H_MonthInfoBean> {
            request {
                waitH(model.getMonthInfo(id!!))
            }
            success {
                infoDataSuccess.postValue(it)
            }
        }

    }


    /**
     * No success block is attached here, so no LiveData field changes when the suggestion is
     * saved.
     */
    fun updateSuggest(id: String?, suggest: String?) {
        if (isNull(id) || isNull(suggest)) {
            L.e("updateSuggest ---> id is null or suggest is null")
            showToast(R.string.netWorkError1)
            return
        }
        http<String> {
            request {
                waitH(model.updateMonthSuggest(id!!, suggest!!))
            }
        }
    }


    fun submitReport(id: String?) {
        if (isNull(id)) {
            showToast(R.string.netWorkError1)
            return
        }
        http<String> {
            request {
                waitH(model.submitMonth(id!!))
            }
            success {
                submitSuccess.clear()
            }
        }
    }


    /**
     * Uploads the doodle image and the report file, then sends both uploaded addresses to the server.
     */
    fun downReport(id: String?, doodelPath: String, filePath: String?) {
        if (isNull(id) || isNull(filePath)) {
            showToast(R.string.netWorkError1)
            L.e("id isNull or filePath isNull")
            return
        }
        // The doodle is added before the report file, so upload results 0 and 1 map to path1 and
        // path2 in that order.
        val list = arrayListOf<PicInfoBean>()
        list.add(PicInfoBean(picFile = File(doodelPath), picType = 2))
        list.add(PicInfoBean(picFile = File(filePath!!), picType = 2))
        // The block reads results by position through get and size on its receiver.
        startUploadPics(list, model, null, true) {
            val path1 = "${B_URL.serverRoot("http://report-files.example/")}${get(0)?.address}"
            // path2 is empty unless there are exactly two results; a null address at index 1
            // becomes the text null after the root.
            val path2 =
                if (size == 2) "${B_URL.serverRoot("http://report-files.example/")}${get(1)?.address ?: null}"
                else ""
            http<String> {
                request {
                    // id was checked before the upload started, so the non-null assertion holds
                    // inside this callback.
                    waitH(model.downMonth(id!!, path1, path2))
                }
                success {
                    downSuccess.clear()
                }
            }
        }
    }


}
