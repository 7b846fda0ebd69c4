/*
 * Builds Retrofit calls for the check-report and monthly-report screens, and reshapes submitted
 * check data into display rows for export. Each request method takes a client from getHttpClient,
 * fills a map from getMap where it needs parameters, and returns the Call unexecuted, so the
 * caller decides when to execute or enqueue it. The two paged list requests send the same filter
 * fields. Edit and sign requests turn their map into a request body. formatReportData works
 * locally and makes no request.
 */
package com.syvedex.fc_house.model.report

import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.content.H_CheckSubmitBean
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.content.H_RCItemBean
import com.syvedex.fc_house.content.H_ReportCheckInfoBean
import com.syvedex.fc_house.content.H_ReportItemBean
import com.syvedex.fc_house.content.arryToString
import com.syvedex.fc_house.http.H_CommonBean
import com.syvedex.fc_house.http.H_PageBean
import retrofit2.Call

class H_ReportModel : H_Model() {

    fun getCheckReportList(
        pageNo: Int,
        year: String
    ): Call<H_CommonBean<H_PageBean<List<H_ReportItemBean>>>> {
        val httpJavaApi = getHttpClient()
        val map = getMap()
        map["buildingId"] = getSelectedCompanyIds()
        map["pageNo"] = pageNo
        // Page size is fixed at 10 here and in getMonthList; change both together so the two lists
        // page alike.
        map["pageSize"] = 10
        map["year"] = year
        map["keeperSign"] = B_UserUtil.getKeeperSignType()
        return httpJavaApi.getReportList(map)
    }

    /**
     * Sends the same parameters as getCheckReportList but to the monthly list endpoint, and gets
     * back the same page shape.
     */
    fun getMonthList(
        pageNo: Int,
        year: String
    ): Call<H_CommonBean<H_PageBean<List<H_ReportItemBean>>>> {
        val httpJavaApi = getHttpClient()
        val map = getMap()
        map["buildingId"] = getSelectedCompanyIds()
        map["pageNo"] = pageNo
        map["pageSize"] = 10
        map["year"] = year
        map["keeperSign"] = B_UserUtil.getKeeperSignType()
        return httpJavaApi.getMonthList(map)
    }

    fun getCheckReportInfo(id: String): Call<H_CommonBean<H_ReportCheckInfoBean>> {
        val httpJavaApi = getHttpClient()
        return httpJavaApi.getReportInfo(id)
    }

    fun submitReport(id: String): Call<H_CommonBean<B_NullBean>> {
        val httpJavaApi = getHttpClient()
        return httpJavaApi.reportSubmit(id)
    }

    fun updateSuggest(id: String, suggestDesc: String): Call<H_CommonBean<String>> {
        val httpJavaApi = getHttpClient()
        // Unlike the list queries, these fields are sent as a request body built from the map
        // rather than as the map itself.
        val rb = getMap().apply {
            put("id", id)
            put("suggestDesc", suggestDesc)
        }.toRequestBody()
        return httpJavaApi.reportUpdateSuggest(rb)
    }

    fun downReport(
        id: String,
        doodelPath: String,
        filePath: String?
    ): Call<H_CommonBean<B_NullBean>> {
        val httpJavaApi = getHttpClient()
        val rb = getMap().apply {
            put("id", id)
            put("sign", doodelPath)
            // A null filePath is sent as an empty string, so the reportUrl key is always present
            // in the body.
            put("reportUrl", filePath ?: "")
        }.toRequestBody()
        return httpJavaApi.reportDown(rb)
    }

    fun getMonthInfo(id: String): Call<H_CommonBean<H_MonthInfoBean>> {
        val httpJavaApi = getHttpClient()
        return httpJavaApi.getMonthInfo(id)
    }

    fun updateMonthSuggest(id: String, suggest: String): Call<H_CommonBean<String>> {
        val httpJavaApi = getHttpClient()
        val rb = getMap().apply {
            put("id", id)
            put("updateSuggestDesc", suggest)
        }.toRequestBody()
        return httpJavaApi.monthUpdateSuggest(rb)

    }

    fun submitMonth(id: String): Call<H_CommonBean<String>> {
        val httpJavaApi = getHttpClient()
        return httpJavaApi.monthSubmit(id)
    }

    fun downMonth(
        id: String,
        doodelPath: String,
        reportPath: String
    ): Call<H_CommonBean<String>> {
        val httpJavaApi = getHttpClient()
        val rb = getMap().apply {
            put("id", id)
            put("sign", doodelPath)
            // Here the third argument goes under deviceFaultAnalysis, where downReport uses
            // reportUrl.
            put("deviceFaultAnalysis", reportPath)
        }.toRequestBody()
        return httpJavaApi.monthDown(rb)
    }

    /***
     * 为导出显示列表格式化数据
     *******/
    fun formatReportData(list: List<H_CheckSubmitBean>?): Pair<MutableList<H_RCItemBean>, Int> {
        // Flattens each group into a header row (viewType 1), one row per point (2), a record row
        // (3) and a picture row (4).
        val dataList: MutableList<H_RCItemBean> = mutableListOf()
        var maxTableHeight = -1
        // Running row index. A header takes the current count without incrementing it, so with two
        // points the first group's rows get 0,1,2,3,4 and a second group's header also gets 4.
        var count = 0
        list?.forEachIndexed { index, item ->
            val title = "${index + 1} ${item.parentName}"
            dataList.add(H_RCItemBean(index = count, title1 = title, viewType = 1))
            item.pointList?.forEach { itemData ->
                count++
                dataList.add(
                    H_RCItemBean(
                        index = count,
                        title2 = itemData.itemName,
                        state2 = if (itemData.checkRes.isNull()) "1" else itemData.checkRes!!,
                        viewType = 2,
                    )
                )
            }
            count++
            dataList.add(H_RCItemBean(index = count, title3 = item.checkRecord, viewType = 3))
            count++
            dataList.add(
                H_RCItemBean(
                    index = count,
                    pics4 = item.picUrls.arryToString(","),
                    viewType = 4
                )
            )
            // Records the last index of the first group; with two points that is 4.
            if (index == 0) {
                maxTableHeight = count
            }
        }
        // A single group resets the height to -1, the same value that a null or empty list leaves,
        // since the loop then never runs.
        if (list != null && list.size == 1) {
            maxTableHeight = -1
        }
        return Pair(dataList, maxTableHeight)
    }
}
