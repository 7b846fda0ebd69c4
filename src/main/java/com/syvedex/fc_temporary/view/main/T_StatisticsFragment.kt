/*
 * Shows a paged, searchable statistics list for the current team, with a sort toggle and a filter
 * popup. initAll wires the views, then refreshData resets paging and calls requestData.
 * requestData sends the search text, sort, filter type, page and state to the view model.
 * bindObserver routes the view model's results to the adapter and to the empty, no-network or list
 * views. EventBus events change the filter, reset everything on a team change, or redraw rows on a
 * skin change. Every request reads the shared fields page, state, sort and selectedData.
 */
package com.syvedex.fc_temporary.view.main

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.closeKeyboard
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.property
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.changeUI
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_StatisticsAdapter
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_ChangeSkinEB
import com.syvedex.fc_temporary.content.T_ChangeTeamEB
import com.syvedex.fc_temporary.content.T_PopCallback
import com.syvedex.fc_temporary.content.T_StatisticsItemBean
import com.syvedex.fc_temporary.content.T_StatisticsPopBean
import com.syvedex.fc_temporary.content.T_StatisticsPopEB
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.viewmodel.main.T_StatisticsViewModel
import com.syvedex.fc_temporary.widget.task.pop.T_StatisticsPopView

import kotlinx.android.synthetic.main.fragment_t_statistics.*

import org.greenrobot.eventbus.Subscribe

class T_StatisticsFragment: T_BaseFragment<T_StatisticsViewModel>() {
    override fun getContentView() = R.layout.fragment_t_statistics

    /**
     * Sent with every request; refreshData and the pull-to-refresh handler reset page and state to
     * 1.
     */
    private var page = 1
    private var sAdapter: T_StatisticsAdapter? = null
    private var state = 1
    /**
     * Starts at 2; the sort bar flips it between 1 and 2, and resetAllData restores 2.
     */
    private var sort = 2
    /**
     * Filter chosen in the popup; requestData sends its type, or 0 when nothing is chosen.
     */
    private var selectedData: T_StatisticsPopBean? = null
    /**
     * The open popup, if any; onDismiss sets it back to null so showBuildPop can build a new one.
     */
    private var statisticsPopView: T_StatisticsPopView? = null

    /**
     * Called on init and again from resetAllData, so the title follows team changes.
     */
    fun setBarUserData(){
        // Tourists see a fixed demo team name
        if (isTourist()){
            statistics_nameTxt.text = "上海演示团队"
        }else{
            statistics_nameTxt.text = T_UserUtil.orgName
        }
    }

    override fun initAll() {
        initThis()
        setBarUserData()
        refreshData()
        statistics_backPic.autoShow(isXx())
    }

    /**
     * Turns off load-more before a reload so scrolling can't start a paged request during a reset;
     * setListData and reqFailed turn it back on.
     */
    private fun refreshData(){
        statistics_refreshLayout.isRefreshing = true
        page = 1
        state = 1
        sAdapter?.loadMoreModule?.isEnableLoadMore = false
        requestData()
    }

    private fun requestData(){
        // Example: empty search, sort 2, no filter on a fresh refresh gives getListData("", 2, 0,
        // 1, 1).
        vm?.getListData(statistics_edit.text.toString(), sort, selectedData?.type ?: 0, page, state)
    }

    override fun bindObserver() {
        vm?.run {
            setListData.changeUI(this@T_StatisticsFragment){
                // The !! throws if the view model posts null; null entries inside the list are
                // dropped.
                setListData(it!!.filterNotNull().toMutableList())
            }

            addListData.changeUI(this@T_StatisticsFragment){
                // Appends the next page and clears the footer's loading state.
                sAdapter?.addData(it!!.filterNotNull())
                sAdapter?.loadMoreModule?.loadMoreComplete()
            }

            // A search result from the editor action triggers a full reload from page 1.
            searchData.changeUI(this@T_StatisticsFragment){
                refreshData()
            }

            listError.changeUI(this@T_StatisticsFragment){
                setNoNetworkState()
            }
        }
    }


    /**
     * Restores the list views hidden by setNoNetworkState, then replaces the adapter content and
     * marks load-more as ended.
     */
    private fun setListData(list: MutableList<T_StatisticsItemBean>){
        statistics_emptyView.visibility = View.GONE
        statistics_noNetworkStateView.visibility = View.GONE
        statistics_pxLayout.visibility = View.VISIBLE
        statistics_sxLayout.visibility = View.VISIBLE
        sAdapter?.loadMoreModule?.isEnableLoadMore = true
        statistics_refreshLayout.isRefreshing = false
        sAdapter?.setNewInstance(list)
        noLoadMoreData()
        dismissDialogByChangeTeam()
    }

    /**
     * Clears the adapter and shows the empty view; the sort and filter bars keep their visibility.
     */
    override fun noAnyData() {
        sAdapter?.setNewInstance(null)
        statistics_refreshLayout.isRefreshing = false
        statistics_emptyView.visibility = View.VISIBLE
        statistics_noNetworkStateView.visibility = View.GONE
        dismissDialogByChangeTeam()
    }

    override fun noLoadMoreData() {
        sAdapter?.loadMoreModule?.loadMoreEnd()
    }

    /**
     * Re-enables load-more so the user can scroll again after a failed reload.
     */
    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        statistics_refreshLayout.isRefreshing = false
        sAdapter?.loadMoreModule?.isEnableLoadMore = true
        dismissDialogByChangeTeam()
    }

    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)
        sAdapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * Also hides the sort and filter bars; setListData makes them visible again.
     */
    private fun setNoNetworkState(){
        statistics_refreshLayout.isRefreshing = false
        statistics_emptyView.visibility = View.GONE
        statistics_noNetworkStateView.show()
        statistics_pxLayout.visibility = View.GONE
        statistics_sxLayout.visibility = View.GONE
        sAdapter?.loadMoreModule?.loadMoreFail()
        dismissDialogByChangeTeam()
    }

    /**
     * Does nothing if a popup is already showing. Passing the current selectedData lets the popup
     * show the active filter.
     */
    private fun showBuildPop(v: View){
        if (statisticsPopView?.isShow == true) return
        statisticsPopView = XPopup.Builder(requireContext())
            .atView(v)
            .setPopupCallback(T_PopCallback(onDismiss = {
                statisticsPopView = null
            }))
            .asCustom(T_StatisticsPopView(requireContext(), selectedData)) as T_StatisticsPopView
        statisticsPopView?.show()
    }

    @Subscribe
    fun onEvent(eb: EBMsgBean<*>){
        // Matches on the event class's simple name, so the tag must be set that way by the sender.
        when(eb.tag){
            T_ChangeTeamEB::class.java.simpleName -> {
                L.i("StatisticsFragment 改变")
                resetAllData()
            }

            T_StatisticsPopEB::class.java.simpleName -> {
                // Casts without a check; a mismatched payload under this tag throws
                // ClassCastException.
                selectedData = (eb.data as T_StatisticsPopEB).item
                refreshData()
            }

            T_ChangeSkinEB::class.java.simpleName -> {
                sAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * On a team change, sort and filter go back to their defaults, but the search text stays in
     * the edit box and is sent with the reload.
     */
    override fun resetAllData() {
        setBarUserData()
        L.i("T_StatisticsFragment 重新获取数据")
        sort = 2
        selectedData = null
        sAdapter?.changeTeam()
        refreshData()
    }

    /**
     * setListData, noAnyData, reqFailed and setNoNetworkState close this dialog when the reload
     * ends.
     */
    override fun changeTeamNeedShowDialog() {
        L.i("切换团队，T_StatisticsFragment showDialog")
        showDialogByChangeTeam()
    }

    private fun initThis(){
        val mActivity = fragmentActivity

        // Falls back to 20dp when there is no activity to measure the status bar from.
        statistics_statusBg.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, mActivity?.getStatusBarHeight() ?: dip2px(20f))

        statistics_backPic.click {
            getFatherActivity()?.finish()
        }

        // Focusing the search box closes an open filter popup.
        statistics_edit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                if (statisticsPopView?.isShow == true) statisticsPopView?.dismiss()
            }
        }

        // Returns false when there is no view model, leaving the key to default handling.
        statistics_edit.setOnEditorActionListener { v, actionId, event ->
            vm?.onEditorAction(v, actionId, event) ?: false
        }

        statistics_edit?.setDelClick{
            refreshData()
        }

        statistics_noNetworkStateView.setRefreshBtnClick {
            refreshData()
        }

        // Same reset as refreshData, minus setting isRefreshing, since the layout is already
        // refreshing.
        statistics_refreshLayout.property({
            page = 1
            state = 1
            sAdapter?.loadMoreModule?.isEnableLoadMore = false
            requestData()
        })

        sAdapter = T_StatisticsAdapter().apply {
            // Empty 15dp spacer views above and below the rows.
            addHeaderView(View(mActivity).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,R.dimen.default_padding_15.getDimenById().toInt())
            })
            addFooterView(View(mActivity).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,R.dimen.default_padding_15.getDimenById().toInt())
            })


            setOnItemClickListener { adapter, view, position ->
                if (isTourist()){
                    utm.doSth(requireContext(), null)
                }else{
                    val itemData = this@T_StatisticsFragment.sAdapter?.getItem(position)
                    // New-user items can't be opened and only show a toast.
                    if (itemData?.isNew == true){
                        R.string.t_str_app_new_no_team.showToast()
                    }else{
                        val url = T_H5Help.getJZUrl(itemData)
                        // The !! throws if the fragment has no parent activity at click time.
                        T_JsNativeActivity.startLoading(getFatherActivity()!!, url, false)
                    }
                }
            }
        }

        statistics_recyclerView.layoutManager = LinearLayoutManager(fragmentActivity)
        statistics_recyclerView.adapter = sAdapter



        statistics_changeLayout.click {
            if (isTourist()){
                utm.doSth(requireContext(), null)
            }else{
                // Same tourist and new-user checks as item clicks before opening team selection.
                if (T_UserUtil.isNew) R.string.t_str_app_new_no_team.showToast() else jumpActivity(T_ChangeTeamActivity::class.java)
            }
        }

        statistics_pxLayout.click {
            fragmentActivity?.closeKeyboard()
            // Flips the order, e.g. 2 → 1 → 2, and reloads from page 1.
            sort = if (sort == 1) 2 else 1
            refreshData()
        }

        statistics_sxLayout.click {
            // Closes the keyboard first, then anchors the filter popup under the bottom line.
            fragmentActivity?.closeKeyboard()
            showBuildPop(statistics_bottomLine)
        }
    }

    override fun isLazy() = true

    override fun isNeedEventBus() = true
}
