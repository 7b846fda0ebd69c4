package com.syvedex.fc_house.model

import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_ReportItemBean

class H_TModel : H_Model() {

    /**
     * Eight demo items. taskStatus is the zero-based index "0" to "7", while the names are
     * numbered from 1 to 8.
     */
    fun getCheckListT(): List<H_CheckItemBean> {
        val list = arrayListOf<H_CheckItemBean>()
        for (q in 0 until 8) {
            val index = q + 1
            val item = H_CheckItemBean(
                name = "演示检查任务$index",
                taskDate = "2020-12-1",
                taskStatus = q.toString()
            )
            list.add(item)
        }
        return list
    }

    fun getReportDataT(checkId: Int): List<H_ReportItemBean> {
        // Any id other than R.id.report_radio1 gives the monthly report name.
        val reportName = if (checkId == R.id.report_radio1) "安全检查" else "月度报告"

        val list = arrayListOf<H_ReportItemBean>()
        // Six items, with signFlag "0" to "5" and report name suffixes 1 to 6.
        for (q in 0 until 6) {
            val item = H_ReportItemBean(
                signFlag = "$q",
                reportName = "演示$reportName${q + 1}",
                startDate = "2020-13-32 25:61:61",
                reportDate = "1606752000000"
            )
            list.add(item)
        }
        return list
    }

}
