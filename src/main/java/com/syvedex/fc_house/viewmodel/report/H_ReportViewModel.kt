/*
 * Supplies paged report lists through two streams, setReportListSuccess for pull-down refresh
 * (state 1) and addReportListSuccess for load-more (state 2). getListData sends tourists to
 * H_TModel's data in one step. Other users get the inspection or monthly list from H_ReportModel,
 * chosen by the selected radio id, and each page is routed by state. Empty pages call noAnyData or
 * noLoadMoreData instead of posting.
 */
package com.syvedex.fc_house.viewmodel.report

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_ReportItemBean
import com.syvedex.fc_house.http.H_PageBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.loading
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.H_TModel
import com.syvedex.fc_house.model.report.H_ReportModel

class H_ReportViewModel : H_ViewModel() {

    val setReportListSuccess by lazy { BaseLiveData<List<H_ReportItemBean>>() }

    val addReportListSuccess by lazy { BaseLiveData<List<H_ReportItemBean>>() }

    private val model by lazy { H_ReportModel() }

    /**
     * 游客模式下的数据请求tool
     */
    private val tModel: H_TModel by lazy { H_TModel() }

    /**
     * 1.列表数据的请求
     * state 1-下拉刷新 2-上拉加载更多
     * checkId 选中的分类 id, R.id.report_radio1 请求报验列表, 其他请求月度列表
     */
    fun getListData(state: Int, checkId: Int, pageNo: Int, year: String) {
        // 游客模式下获取数据
        fun touristData() {
            // Tourist data is one unpaged list chosen only by checkId, so state, pageNo and year
            // are not used here.
            setReportListSuccess.setValue(tModel.getReportDataT(checkId))
            // 数据请求完毕后 禁用 上滑加载更多
            noLoadMoreData.clear()
        }

        if (isTourist()) {
            touristData()
        } else {
            http<H_PageBean<List<H_ReportItemBean>>> {
                loading {
                    // The loader call receives state, so refresh and load-more requests can show
                    // the loader differently.
                    noHttpLoader(state)
                }
                request {
                    // Example: checkId == R.id.report_radio1 with pageNo 2 fetches page 2 of the
                    // inspection list for that year; any other id fetches the monthly list.
                    if (checkId == R.id.report_radio1) {
                        waitH(model.getCheckReportList(pageNo, year))
                    } else {
                        waitH(model.getMonthList(pageNo, year))
                    }
                }
                success { s ->
                    val list = s?.list
                    // A state other than 1 or 2 matches no branch, so the page is dropped without
                    // posting.
                    when (state) {
                        // 下拉刷新数据
                        1 -> {
                            if (list.isNullOrEmpty()) {
                                noAnyData.clear()
                            } else {
                                setReportListSuccess.postValue(list)
                            }
                        }
                        // 上拉加载更多
                        2 -> {
                            // An empty page during load-more calls noLoadMoreData.clear() and
                            // posts nothing to addReportListSuccess.
                            if (list.isNullOrEmpty()) {
                                noLoadMoreData.clear()
                            } else {
                                addReportListSuccess.postValue(list)
                            }
                        }
                    }
                }
            }
        }
    }


}
