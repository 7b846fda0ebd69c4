/*
 * Shows a paged list of reports in one of two modes picked by a radio group, and each mode keeps
 * its own selected year. reqData resets paging and asks the view model for page one. The view
 * model answers through the two LiveData-style observers, or through the noAnyData, noLoadMoreData
 * and failure overrides, which update the refresh layout, the state view and the adapter.
 * Scrolling to the end sends state 2 with the next pageNo. The bar view selection, the retry
 * button, the year dialog and two event bus events all restart from page one.
 */
package com.syvedex.fc_house.view.report

import androidx.recyclerview.widget.LinearLayoutManager

import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.onLoadMore
import com.syvedex.base.dsl.onRefresh
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.error
import com.syvedex.base.extend.format
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.loadMoreComplete
import com.syvedex.base.extend.loadMoreEnable
import com.syvedex.base.extend.loadMoreEnd
import com.syvedex.base.extend.loadMoreFail
import com.syvedex.base.extend.showDateDialog
import com.syvedex.base.util.DateUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_AutoChangeByPushClickEB
import com.syvedex.fc_bridge.content.B_ChangeReportEB
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseFragment
import com.syvedex.fc_house.content.H_ReportItemBean
import com.syvedex.fc_house.util.H_DateUtil
import com.syvedex.fc_house.viewmodel.report.H_ReportViewModel

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_h_report.*

import org.greenrobot.eventbus.Subscribe

class H_ReportFragment : H_BaseFragment<H_ReportViewModel>() {
    override fun getContentView() = R.layout.fragment_h_report
    override fun isNeedEventBus() = true
    override fun isLazy() = true

    /**
     * Passed unchanged to every year dialog; lazy creates one array that later dialogs reuse.
     */
    private val dateFlags by lazy { booleanArrayOf(true, false, false, false, false, false) }

    /**
     * Each mode has its own year, so switching radios restores that mode's last pick; getYearData
     * chooses which one is sent.
     */
    private var checkStateSelectYear = ""
    private var monthStateSelectYear = ""

    /**
     * Drives the title, the year text, the request, how rows are bound and which screen a click
     * opens.
     */
    var stateCheckedId = R.id.report_radio1

    override fun initAll() {
        report_barView.onPopSelected = {
            reqData()
        }
        // Both modes start on the current calendar year, but only the report_radio1 year is
        // written to the label because that radio is the default mode.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        checkStateSelectYear = year.toString()
        monthStateSelectYear = year.toString()
        report_yearTxt.text = String.format("%s年", checkStateSelectYear)

        report_radioGroup.setOnCheckedChangeListener { group, checkedId ->
            stateCheckedId = checkedId
            // The labels are updated before reqData, so the request already uses the new mode's
            // year.
            setYearData()
            reqData()
        }

        report_yearLayout.click {
            showYearDialog()
        }
        report_stateView.setRefreshBtnClick {
            reqData()
        }
        initRV()
        reqData()
        report_radio2.autoShow(isDebug())
    }

    var pageNo = 1
    var state = 1
    /**
     * Every full reload restarts at page 1 with state 1. Load-more is disabled until setListData
     * re-enables it, so a scroll can't ask for page 2 of the old query. Swipe-to-refresh passes
     * false because the layout already shows its own spinner.
     */
    fun reqData(showRefresh: Boolean = true) {
        pageNo = 1
        state = 1
        report_refreshLayout.isRefreshing = showRefresh
        rAdapter.loadMoreEnable(false)
        vm?.getListData(state, stateCheckedId, pageNo, getYearData())
    }

    override fun bindObserver() {
        vm?.let {
            it.setReportListSuccess.changeUI(this) { list -> setListData(list!!) }
            it.addReportListSuccess.changeUI(this) { list -> addListData(list!!) }
        }
    }

    /**
     * Replaces the rows with a mutable copy of the first page and turns load-more back on.
     */
    private fun setListData(list: List<H_ReportItemBean>) {
        report_refreshLayout.isRefreshing = false
        report_stateView.hidden()
        rAdapter?.setNewInstance(list.toMutableList())
        rAdapter?.loadMoreEnable(true)
    }

    /**
     * Appends the page, and loadMoreComplete lets the next scroll trigger another page.
     */
    private fun addListData(list: List<H_ReportItemBean>) {
        rAdapter?.addData(list)
        rAdapter?.loadMoreComplete()
    }

    /**
     * The rows are cleared so the empty state view isn't shown over stale items.
     */
    override fun noAnyData() {
        report_refreshLayout.isRefreshing = false
        rAdapter?.setNewInstance(null)
        report_stateView.empty()
    }

    override fun noLoadMoreData() {
        rAdapter?.loadMoreEnd()
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        report_refreshLayout.isRefreshing = false
        // The error view appears only when isNull() reports true. If rAdapter itself is null, the
        // comparison is false and the state view is hidden.
        if (rAdapter?.isNull() == true) report_stateView.error() else report_stateView.hidden()
    }

    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)
        // Undoes the increment made in onLoadMore, so a retry asks for the same page. For example,
        // page 3 fails, pageNo goes back to 2, and the next load-more requests 3 again.
        pageNo--
        rAdapter?.loadMoreFail()
    }

    private fun showYearDialog() {
        // The callback's receiver is the picked date, and only its year is kept. The list reloads
        // even when a mode matches neither branch.
        requireContext().showDateDialog(dateFlags, itemVisibleCount = 9) {
            when (stateCheckedId) {
                R.id.report_radio1 -> {
                    checkStateSelectYear = this.format("yyyy")
                }
                R.id.report_radio2 -> {
                    monthStateSelectYear = this.format("yyyy")
                }
            }
            setYearData()
            reqData()
        }.show()
    }

    /**
     * Only the two radio ids change the labels; any other id leaves them as they were.
     */
    private fun setYearData() {
        when (stateCheckedId) {
            R.id.report_radio1 -> {
                report_titleTxt.setText(R.string.h_str_jcbgnf)
                report_yearTxt.text = String.format("%s年", checkStateSelectYear)
            }
            R.id.report_radio2 -> {
                report_titleTxt.setText(R.string.h_str_ydbgnf)
                report_yearTxt.text = String.format("%s年", monthStateSelectYear)
            }
        }
    }

    /**
     * Any id other than report_radio1 sends the report_radio2 year.
     */
    fun getYearData(): String {
        return if (stateCheckedId == R.id.report_radio1) {
            checkStateSelectYear
        } else {
            monthStateSelectYear
        }
    }


    private var rAdapter: QuickAdapter<H_ReportItemBean>? = null
    private fun initRV() {
        rAdapter = report_rv.quick<H_ReportItemBean>(R.layout.item_h_report) {
            //下拉刷新
            onRefresh(report_refreshLayout) {
                reqData(false)
            }
            //加载更多
            onLoadMore {
                // state becomes 2 and pageNo is incremented before the request is made.
                state = 2
                pageNo++
                vm?.getListData(state, stateCheckedId, pageNo, getYearData())
            }
            layoutManger { LinearLayoutManager(requireContext()) }
            bind {
                bindView { item, _, holder ->
                    holder.setText(R.id.item_report_titleTxt, item.reportName)
                        .setText(
                            R.id.item_report_m2Txt, when (stateCheckedId) {
                                R.id.report_radio1 -> {
                                    item.startDate
                                }
                                else -> {
                                    // Rows in the report_radio1 mode show startDate as it is.
                                    // Other modes parse reportDate and divide it by 1000 before
                                    // formatting, so "1700000000000" becomes 1700000000. A
                                    // non-numeric string throws NumberFormatException.
                                    DateUtil.timeDateStamp(item.reportDate.toLong() / 1000)
                                }
                            }
                        )

                    // Exactly one of the three tags is visible: "0" shows item_report_tag, "1"
                    // shows tag2, and any other value shows tag3.
                    when (item.signFlag) {
                        "0" -> {
                            holder.setGone(R.id.item_report_tag, false)
                                .setGone(R.id.item_report_tag2, true)
                                .setGone(R.id.item_report_tag3, true)
                        }
                        "1" -> {
                            holder.setGone(R.id.item_report_tag, true)
                                .setGone(R.id.item_report_tag2, false)
                                .setGone(R.id.item_report_tag3, true)
                        }
                        else -> {
                            holder.setGone(R.id.item_report_tag, true)
                                .setGone(R.id.item_report_tag2, true)
                                .setGone(R.id.item_report_tag3, false)
                        }
                    }
                    when (stateCheckedId) {
                        R.id.report_radio1 -> {
                            holder.setGone(R.id.item_report_monthTxt, true)
                                .setGone(R.id.item_report_pic, false)
                        }
                        else -> {
                            // Unlike the date text above, getDateNumber gets the full reportDate
                            // without the division by 1000.
                            holder.setText(
                                R.id.item_report_monthTxt,
                                H_DateUtil.getDateNumber(item.reportDate.toLong())
                            )
                                .setGone(R.id.item_report_monthTxt, false)
                                .setGone(R.id.item_report_pic, true)
                        }
                    }
                }
                itemClick { item, _, _ ->
                    val context = requireContext()
                    // tourists are handed to the user type manager instead of opening the report
                    if (isTourist()) {
                        getUtm().doSth(context, null)
                    } else {
                        // Both screens get the item id; the current mode decides which screen
                        // opens.
                        when (stateCheckedId) {
                            R.id.report_radio1 -> {
                                H_ReportCheckActivity.report(requireContext(), item.id)
                            }
                            else -> {
                                H_ReportMonthActivity.info(requireContext(), item.id)
                            }
                        }
                    }
                }
            }
        }.adapter
    }

    /**
     * Reloads from page 1 with the spinner whenever this event is posted, because isNeedEventBus
     * registers the fragment.
     */
    @Subscribe
    fun onChange(eb: B_ChangeReportEB) {
        reqData()
    }

    //统一的推送点击
    @Subscribe
    fun autoChangeByPushClick(eb: B_AutoChangeByPushClickEB) {
        L.i("H_ReportFragment --->>> 用户点击推送，自动切换项目。。。")
        // The bar view is refreshed before the list is reloaded.
        report_barView.refreshData()
        reqData()
    }
}
