/*
 * Shows a paginated list of check items, filtered by building, year, month and state, and reloads
 * it whenever a filter changes. Every load goes through reqData, which asks the view model for a
 * page. The view model answers through setListSuccess for a first page (rows replaced),
 * addListSuccess for a later page (rows appended), or the noAnyData, noLoadMoreData and failure
 * callbacks, which also stop the refresh spinner and switch the state view. pageNo and state are
 * shared by reqData, the load-more listener and reqLoadMoreFailed, so a failed page is retried
 * rather than skipped.
 */
package com.syvedex.fc_house.view.check

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.syvedex.base.content.PickerViewResult
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.error
import com.syvedex.base.extend.format
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.loadMoreComplete
import com.syvedex.base.extend.loadMoreEnable
import com.syvedex.base.extend.loadMoreEnd
import com.syvedex.base.extend.loadMoreFail
import com.syvedex.base.extend.property
import com.syvedex.base.extend.setOnLoadMoreListener
import com.syvedex.base.extend.showDateDialog
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_AutoChangeByPushClickEB
import com.syvedex.fc_bridge.content.B_ChangeCheckListEB
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_house.R
import com.syvedex.fc_house.adapter.H_CheckAdapter
import com.syvedex.fc_house.common.H_BaseFragment
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_PickerBean
import com.syvedex.fc_house.content.html
import com.syvedex.fc_house.util.H_ElseUtil
import com.syvedex.fc_house.viewmodel.check.H_CheckViewModel
import com.syvedex.fc_house.widget.H_BarView
import kotlinx.android.synthetic.main.fragment_h_check.*
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class H_CheckFragment : H_BaseFragment<H_CheckViewModel>() {

    override fun getContentView() = R.layout.fragment_h_check

    override fun isLazy() = true
    override fun isNeedEventBus() = true
    private var checkAdapter: H_CheckAdapter? = null

    /**
     * Passed as the colour argument to each html() label call here, for the year and state labels.
     */
    val COLOR = "#7B7B84"


    override fun initAll() {
        //-----------------------------切换楼号--------------------------------------------------------------------
        checkBar.onPopSelected = {
            checkAdapter?.changeAddressName()
            reqData()
        }
        //------------------------------年份---------------------------------------------------
        val calendar = Calendar.getInstance()
        // Defaults the year filter to the current calendar year; reqData reads selectYearStr, so
        // this has to run before any request is made.
        selectYearStr = calendar.get(Calendar.YEAR).toString()
        check_yearTxt.html("时间：", "$selectYearStr" + "年", COLOR)
        check_yearTxt.click {
            showPickerView(0)
        }
        //------------------------------月份---------------------------------------------------
        check_mouthTxt.click {
            showPickerView(1)
        }
        //------------------------------状态---------------------------------------------------
        check_stateTxt.html("状态：", getStringById(R.string.h_str_all), COLOR)
        check_stateTxt.click {
            showPickerView(2)
        }
        initRV()
        // pageNo and state still hold their initial 1 here, so the request below asks for page 1
        // without the refresh reset.
        check_refreshLayout.setRefreshing(true)
        reqData(isRefresh = false)
    }

    private var pageNo = 1
    /**
     * Sent with every request: 1 for a first-page load (refresh, pull-to-refresh, first load), 2
     * for a load-more page.
     */
    private var state = 1

    private lateinit var selectYearStr: String
    /**
     * Both stay null until the user picks a month or state; they are passed to getListData as they
     * are.
     */
    var selectMonthBean: H_PickerBean? = null
    var selectStateBean: H_PickerBean? = null

    /**
     * Six flags for showDateDialog with only the first set; the callback in showPickerView reads
     * only the year from the picked value.
     */
    private val dateType by lazy { booleanArrayOf(true, false, false, false, false, false) }

    /**
     * With isRefresh the request restarts at page 1 with state 1 and load-more is switched off
     * until setListData turns it back on; with false the current pageNo and state are sent
     * unchanged, which the load-more and pull-to-refresh callbacks use after setting them
     * themselves.
     */
    private fun reqData(isRefresh: Boolean = true) {
        if (isRefresh) {
            pageNo = 1
            state = 1
            checkAdapter?.loadMoreEnable(false)
        }
        vm?.getListData(pageNo, state, selectYearStr, selectMonthBean, selectStateBean)
    }

    override fun bindObserver() {
        vm?.apply {
            // setListSuccess carries a first page and replaces the rows; addListSuccess carries a
            // following page and appends.
            setListSuccess.changeUI(this@H_CheckFragment) { setListData(it?.toMutableList()) }
            addListSuccess.changeUI(this@H_CheckFragment) { addListData(it!!) }
        }
    }

    private fun setListData(list: MutableList<H_CheckItemBean>?) {
        check_refreshLayout.setRefreshing(false)
        checkAdapter?.setNewInstance(list)
        // Re-enables load-more, which reqData switched off when the refresh began.
        checkAdapter?.loadMoreEnable(true)
        check_stateView.hidden()
    }

    private fun addListData(list: List<H_CheckItemBean>) {
        checkAdapter?.addData(list)
        checkAdapter?.loadMoreComplete()
    }

    override fun noAnyData() {
        check_refreshLayout.setRefreshing(false)
        // Passing null clears every row, so the empty state view is all that shows.
        checkAdapter?.setNewInstance(null)
        check_stateView.empty()
    }

    override fun noLoadMoreData() {
        checkAdapter?.loadMoreEnd()
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        check_refreshLayout.setRefreshing(false)
        // isNull() is true while the list has no rows, so the error view shows only then and rows
        // already loaded stay visible.
        if (checkAdapter.isNull()) {
            check_stateView.error()
        } else {
            check_stateView.hidden()
        }
    }

    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)
        // Undoes the increment from the load-more listener: a failed request for page 3 leaves
        // pageNo at 2, so the next scroll asks for page 3 again.
        pageNo--
        checkAdapter?.loadMoreFail()
    }

    private fun initRV() {
        val adapter = H_CheckAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val context = requireContext()
            // tourists go to the user type handling instead of the detail page
            if (isTourist()) {
                utm.doSth(context, null)
            } else {
                val bean = adapter.getItem(position)
                H_CheckInfoActivity.info2(requireContext(), bean.id)
            }
        }
        adapter.setOnLoadMoreListener {
            // Next page with state 2; isRefresh=false keeps these values instead of resetting
            // them.
            pageNo += 1
            state = 2
            reqData(isRefresh = false)
        }
        checkAdapter = adapter
        // Pull-to-refresh does by hand the same reset as reqData(isRefresh = true), then requests
        // page 1.
        check_refreshLayout.property({
            pageNo = 1
            state = 1
            checkAdapter?.loadMoreEnable(false)
            reqData(isRefresh = false)
        })

        check_rv.layoutManager = LinearLayoutManager(requireContext())
        check_rv.adapter = checkAdapter
        // Retry from the state view reloads from page 1 with the current filters.
        check_stateView.setRefreshBtnClick { reqData() }
    }

    //------------------------------pickerView---------------------------------------------------
    private fun showPickerView(type: Int) {
        when (type) {
            0 -> {         //选择时间
                requireContext().showDateDialog(dateType, itemVisibleCount = 9) {
                    // Only the year of the picked value is kept, as a four-digit string, so the
                    // month and state filters are left as they were.
                    selectYearStr = this.format("yyyy")
                    check_yearTxt.html("时间：", "$selectYearStr" + "年", COLOR)
                    check_refreshLayout.setRefreshing(true)
                    reqData()
                }.show()
            }
            1 -> {   //选择月份
                val monthList = H_ElseUtil.getPickerMonthDataForCheck()
                // Declared before build so the click handlers in the layout callback can reach the
                // picker; they run only on a click, after the assignment has happened.
                var pickerView: OptionsPickerView<H_PickerBean>? = null
                pickerView = OptionsPickerBuilder(
                    requireContext(),
                    OnOptionsSelectListener { options1, _, _, _ ->
                        val result = PickerViewResult(
                            options1,
                            monthList[options1]
                        )
                        selectMonthBean = result.item as H_PickerBean
                        // The month label is set as plain text, unlike the html() labels used for
                        // year and state.
                        check_mouthTxt.text = selectMonthBean?.title
                        reqData()
                    }
                ).setLayoutRes(R.layout.layout_pickerview_options) { view ->
                    val cancelTxt = view.findViewById<TextView>(R.id.options_cancelTxt)
                    cancelTxt.setTextColor(getColorById(R.color.black))
                    cancelTxt.click { pickerView?.dismiss() }
                    val downTxt = view.findViewById<TextView>(R.id.options_downTxt)
                    downTxt.setTextColor(getColorById(R.color.baseColor))
                    downTxt.click {
                        // returnData fires the OnOptionsSelectListener above with the current
                        // wheel position, which stores the choice and reloads; cancel only
                        // dismisses, so the filter is unchanged.
                        pickerView?.returnData()
                        pickerView?.dismiss()
                    }
                }.setDividerColor(Color.TRANSPARENT)
                    .setTextColorCenter(getColorById(R.color.black))
                    .setTextColorOut(Color.parseColor("#c2c2c2"))
                    .setContentTextSize(17)
                    .setLineSpacingMultiplier(2.0f)
                    .build<H_PickerBean>()
                // The wheel shows monthList, so options1 in the listener indexes the same list.
                pickerView?.setPicker(monthList)
                pickerView?.show()
            }
            2 -> {   //选择状态
                // Same picker setup as the month case; only the list, the stored bean and the
                // label differ.
                val stateList = H_ElseUtil.getPickerStateDataForCheck()
                var pickerView: OptionsPickerView<H_PickerBean>? = null
                pickerView = OptionsPickerBuilder(
                    requireContext(),
                    OnOptionsSelectListener { options1, _, _, _ ->
                        val result = PickerViewResult(
                            options1,
                            stateList[options1]
                        )
                        selectStateBean = result.item as H_PickerBean
                        // A null title leaves only the "状态：" prefix in the label.
                        check_stateTxt.html("状态：", selectStateBean?.title ?: "", COLOR)
                        reqData()
                    }
                ).setLayoutRes(R.layout.layout_pickerview_options) { view ->
                    val cancelTxt = view.findViewById<TextView>(R.id.options_cancelTxt)
                    cancelTxt.setTextColor(getColorById(R.color.black))
                    cancelTxt.click { pickerView?.dismiss() }
                    val downTxt = view.findViewById<TextView>(R.id.options_downTxt)
                    downTxt.setTextColor(getColorById(R.color.baseColor))
                    downTxt.click {
                        pickerView?.returnData()
                        pickerView?.dismiss()
                    }
                }.setDividerColor(Color.TRANSPARENT)
                    .setTextColorCenter(getColorById(R.color.black))
                    .setTextColorOut(Color.parseColor("#c2c2c2"))
                    .setContentTextSize(17)
                    .setLineSpacingMultiplier(2.0f)
                    .build<H_PickerBean>()
                pickerView?.setPicker(stateList)
                pickerView?.show()
            }
        }
    }

    //------------------------------EB---------------------------------------------------
    @Subscribe
    fun onChange(eb: B_ChangeCheckListEB) {
        // Reloads from page 1 with the current filters.
        reqData()
    }

    @Subscribe
    fun autoChangeByPushClick(eb: B_AutoChangeByPushClickEB) {
        L.i("H_CheckFragment --->>> 用户点击推送，自动切换项目。。。")
        // Refreshes the bar's own data first, then does what a building switch in the bar does in
        // initAll: updates the adapter's address name and reloads page 1.
        checkBar.refreshData()
        checkAdapter?.changeAddressName()
        reqData()
    }
}
