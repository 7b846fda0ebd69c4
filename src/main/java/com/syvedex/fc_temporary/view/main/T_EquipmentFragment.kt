package com.syvedex.fc_temporary.view.main

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.addHeader
import com.syvedex.base.dsl.addScrollListener
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.onLoadMore
import com.syvedex.base.dsl.onRefresh
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.dip2pxF
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.errorAuto
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.setSelectedState
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.B_OnlineView
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.util.B_EquipmentUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_EquipmentBuildByPopEB
import com.syvedex.fc_temporary.content.T_EquipmentTypeBean
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.content.T_PopCallback
import com.syvedex.fc_temporary.util.T_H5Help
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.viewmodel.main.T_EquipmentViewModel
import com.syvedex.fc_temporary.widget.T_EquipmentListHeaderView
import com.syvedex.fc_temporary.widget.task.pop.T_TaskBuildPopView
import kotlinx.android.synthetic.main.fragment_t_equipment.*
import org.greenrobot.eventbus.Subscribe

class T_EquipmentFragment : T_BaseFragment<T_EquipmentViewModel>() {

    override fun getContentView(): Int = R.layout.fragment_t_equipment

    /**
     * listHeaderView is null until initThis runs, so only the top header is certain to be updated
     * before then.
     */
    fun setBarUserData() {
        equipment_headerView.setBarValue()
        listHeaderView?.setBarValue()
    }

    /**
     * initThis runs first so that onRefresh and setBarUserData find the adapter and the list
     * header already built.
     */
    override fun initAll() {
        equipment_stateView.setRefreshBtnClick { onRefresh() }
        initThis()
        onRefresh()
        setBarUserData()
    }

    override fun bindObserver() {
        getVm()?.run {
            // Only the second value of the pair is used, as the top header's visibility;
            // setBarState ignores the alpha.
            barState.changeUI(this@T_EquipmentFragment) {
                setBarState(it.first, it.second)
            }
            // Replaces the popup's building list wholesale; showBuildPop refuses to open while
            // this list is still empty.
            setBuildListData.changeUI(this@T_EquipmentFragment) {
                buildPopList.clear()
                buildPopList.addAll(it)
            }
            setEquipmentStatData.changeUI(this@T_EquipmentFragment) {
                listHeaderView?.setCountData(it)
            }
            // Passes the current type selection along so both headers can mark the same item.
            setEquipmentTypeData.changeUI(this@T_EquipmentFragment) {
                equipment_headerView.setTypeData(it, selecteTypeData)
                listHeaderView?.setTypeData(it, selecteTypeData)
            }
            setListData.changeUI(this@T_EquipmentFragment) {
                setListData(it)
            }
            addListData.changeUI(this@T_EquipmentFragment) {
                addListData(it)
            }
        }

    }


    /**
     * Handles a refresh result: a null list clears the adapter, and load-more is re-enabled after
     * onRefresh switched it off.
     */
    private fun setListData(list: List<T_HistoryItemBean>?) {
        equipment_refreshLayout.isRefreshing = false
        listAdapter?.setNewInstance(list?.toMutableList())
        listAdapter?.loadMoreModule?.isEnableLoadMore = true
        equipment_stateView.hidden()
    }

    /**
     * Appends a later page and ends the load-more spinner.
     */
    private fun addListData(list: List<T_HistoryItemBean>) {
        listAdapter?.loadMoreModule?.loadMoreComplete()
        listAdapter?.addData(list)
        equipment_stateView.hidden()
    }

    /**
     * The list is cleared and the empty view shown, but load-more is re-enabled as in the other
     * refresh outcomes.
     */
    override fun noAnyData() {
        super.noAnyData()
        equipment_refreshLayout.isRefreshing = false
        listAdapter?.setNewInstance(null)
        equipment_stateView.empty()
        listAdapter?.loadMoreModule?.isEnableLoadMore = true
    }
    override fun noLoadMoreData() {
        listAdapter?.loadMoreModule?.loadMoreEnd()
    }

    /**
     * errorAuto is told whether the adapter holds no rows, so the state view can choose between a
     * full error page and keeping the existing rows visible.
     */
    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        equipment_refreshLayout.isRefreshing = false
        listAdapter?.loadMoreModule?.isEnableLoadMore = true
        equipment_stateView.errorAuto(listAdapter?.data.isNullOrEmpty())
    }

    /**
     * onLoadMore raised pageNo before sending the request, so this undoes it and a retry asks for
     * the same page. For example, a failure on page 3 resets pageNo to 2, and the next load-more
     * asks for 3 again; the guard keeps pageNo at 1 or more.
     */
    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)
        if (pageNo > 1) pageNo--
        listAdapter?.loadMoreModule?.loadMoreFail()
    }






    /**
     * The flags pick which requests to send, and all default to true. Load-more is switched off so
     * that a page-2 request cannot start while page 1 is loading; setListData, noAnyData or
     * reqFailed switch it back on.
     */
    private fun onRefresh(
        showLoadView:Boolean = true,
        needBuildList:Boolean = true,
        needEquipmentAlarm:Boolean = true,
        needEquipmentType:Boolean = true,
        needList:Boolean = true
    ) {
        if(showLoadView) equipment_refreshLayout.isRefreshing = true
        // Paging is reset before getListData reads pageNo and state.
        pageNo = 1
        state = 1
        if (needBuildList) getBuildListData()
        if (needEquipmentAlarm) getEquipmentAlarmStat()
        if (needEquipmentType) getEquipmentCountSystem()
        if (needList) getListData()
        listAdapter?.loadMoreModule?.isEnableLoadMore = false
    }
    /**---------------------构建------------------------------**/

    private val buildPopList: MutableList<T_BuildListBean> by lazy { arrayListOf() }
    /**
     * A null value means all buildings, shown as "全部". Its id, or null, is sent with the stats,
     * type and list requests.
     */
    var selecteBuildPopData: T_BuildListBean? = null
    /**
     * A null value means no type filter. It is cleared whenever the building changes.
     */
    private var selecteTypeData: T_EquipmentTypeBean? = null
    private var listAdapter: QuickAdapter<T_HistoryItemBean>? = null
    var listHeaderView: T_EquipmentListHeaderView? = null
    private var buildPopView: T_TaskBuildPopView? = null
    private fun getBuildListData() {
        getVm()?.getBuildList()
    }

    var pageNo = 1
    /** 当前获取列表数据的模式：   1 = 刷新。  2 = 加载更多*/
    var state = 1

    /**---------------------设备构建------------------------------**/
    private fun getEquipmentAlarmStat() {
        // The building id is null when no building is selected.
        getVm()?.getEquipmentAlarmStat(selecteBuildPopData?.id)
    }
    private fun getEquipmentCountSystem() {
        getVm()?.getEquipmentCountSystem(selecteBuildPopData?.id)
    }
    fun getListData() {
        getVm()?.getListData(state,pageNo,selecteTypeData,selecteBuildPopData)
    }


    /**
     * On resume only the alarm stats are fetched again; the list and the type counts are left as
     * they are.
     */
    override fun onResume() {
        super.onResume()
        getEquipmentAlarmStat()
    }

    private fun setBarState(alpha: Float, state: Int) {
        equipment_headerView.setVisibility(state)
    }

    private fun initThis() {
        // A type tap in the top header is mirrored into the list header, then only the list is
        // reloaded.
        equipment_headerView.buildClick = { showBuildPop(it) }
        equipment_headerView.typeItemClick = {
            //显示部分中select
            listHeaderView?.setSelectedTypeData(it)
            selecteTypeData = it
            onRefresh(needBuildList = false,needEquipmentAlarm = false,needEquipmentType = false)
        }

        // The list header must exist before the adapter is built, because addHeader dereferences
        // it with !!.
        listHeaderView = T_EquipmentListHeaderView(fragmentActivity!!)
        listHeaderView?.buildClick = {
            showBuildPop(it)
        }
        // New users only get a toast. Everyone else opens a web page for the tapped count item,
        // scoped to the selected building.
        listHeaderView?.countItemClick = countItemClick@{
            if (T_UserUtil.isNew()) {
                showToast(R.string.t_str_app_new_no_team)
                return@countItemClick
            }
            T_JsNativeActivity.startLoading(
                getFatherActivity()!!,
                T_H5Help.getEquipmentTypeURL(it, selecteBuildPopData?.id),
                false,
                false
            )
        }
        listHeaderView?.typeItemClick = {
            equipment_headerView?.setSelectedTypeData(it)
            selecteTypeData = it
            onRefresh(needBuildList = false,needEquipmentAlarm = false,needEquipmentType = false)
        }

        // The fade distance is 195dp − 95dp − status bar − 10dp, all in px. For example, at 2x
        // density with a 48px status bar it is 390 − 190 − 48 − 20 = 132px.
        val headerBaseHeight = dip2pxF(195F)
        val headerViewHeight = dip2px(95F)
        val headerViewFromTopHeight = context?.getStatusBarHeight() ?: dip2px(20F)
        val topSpace = dip2px(10F)
        // scroll distance over which the top header fades in
        val needListHeaderViewHeight = headerBaseHeight - headerViewHeight - headerViewFromTopHeight- topSpace


        listAdapter = equipment_recyclerView.quick(R.layout.item_b_history){


            layoutManger { LinearLayoutManager(getFatherActivity()) }

            addHeader { arrayListOf(listHeaderView!!) }

            addScrollListener {
                onScroll(it,needListHeaderViewHeight)
            }

            // The pull gesture shows its own indicator, so showLoadView is false; the pull height
            // is twice the header height.
            onRefresh(equipment_refreshLayout,height = headerViewHeight*2,scale = true){
                onRefresh(false)
            }

            // The mode and page are set before the request; reqLoadMoreFailed rolls pageNo back if
            // the request fails.
            onLoadMore {
                state = 2
                pageNo++
                getListData()
            }

            bind {
                // The second address line joins the building name with the room, and the room is
                // left out when isNull. The online icon is selected only when status is "1".
                bindView<T_HistoryItemBean> { item, position, holder ->
                    holder.setText(R.id.item_history_titleTxt, item.name)
                        .setText(R.id.item_history_addressTxt, item.addressName)
                        .setText(
                            R.id.item_history_address2Txt,
                            item.buildingName + if (item.room.isNull()) "" else item.room
                        )
                        .setText(R.id.item_history_timeTxt, item.modifyTime)
                        .setSelectedState(R.id.item_history_onlinePic, item.status == "1")

                    // The switch and value widgets for the row are filled by the shared equipment
                    // helper from the item's fields.
                    B_EquipmentUtil.setL1L2L3L4L5Data(
                        holder = holder,
                        systemType = item.systemType, proIde = item.proIde,
                        switchL1 = item.switchL1, switchL2 = item.switchL2,
                        switchL3 = item.switchL3, switchStartStop = item.switchStartStop,
                        switchHandAuto = item.switchHandAuto, proValue = item.proValue,
                        name = item.name,
                        devValList = item.devValList)

                }
                // Tourists are handed to getUtm().doSth, and new users get a toast. Everyone else
                // opens the detail page for the tapped item.
                itemClick {item,position,view->
                    val context = requireContext()
                    if (isTourist()) {
                        getUtm().doSth(context, null)
                    } else if (T_UserUtil.isNew()) {
                        showToast(R.string.t_str_app_new_no_team)
                    } else {
                        T_JsNativeActivity.startLoading(
                            getFatherActivity()!!,
                            T_H5Help.getEquipmentInfoURL(item,selecteBuildPopData?.id),
                            false,
                            false
                        )
                    }
                }
            }
        }.adapter
    }

    /**
     * There are three bands. At offset 0 or less, the top header is hidden. Up to headerHeight,
     * its alpha is offset / headerHeight; for example, 66 / 132 gives 0.5, and the third state
     * stays GONE. Beyond that point, alpha is 1 and both states are VISIBLE.
     */
    fun onScroll(verticalOffset: Int, headerHeight: Float){
        when {
            verticalOffset <= 0 -> {
                equipment_headerView.setViewState(0F, View.GONE, View.GONE)
                equipment_headerView.setVisibility(View.GONE)

            }
            verticalOffset <= headerHeight -> {
                equipment_headerView.setViewState(verticalOffset / headerHeight, View.VISIBLE, View.GONE)
                equipment_headerView.setVisibility(View.VISIBLE)
            }
            else -> {
                equipment_headerView.setViewState(1F, View.VISIBLE, View.VISIBLE)
                equipment_headerView.setVisibility(View.VISIBLE)
            }
        }
    }
    /**
     * Sets the online flag on the view and refreshes it, then returns the holder so calls can be
     * chained.
     */
    private fun setOnlineData(holder: BaseViewHolder, viewId: Int, isOnline: Boolean): BaseViewHolder {
        holder.getView<B_OnlineView>(viewId).run {
            this.isOnline = isOnline
            notifyDataSetChanged()
        }
        return holder
    }

    /** 展示构建的弹窗 */
    private fun showBuildPop(v: View) {
        // The first check blocks a second popup. The second check makes the user wait until
        // setBuildListData has filled the list.
        if (buildPopView?.isShow() == true)
            return
        if (buildPopList.isEmpty()) {
            showToast("数据加载中，请稍后...")
            return
        }
        // The header rotation animations are started both when the popup opens and again in
        // onDismiss.
        equipment_headerView.startRotationAnim()
        listHeaderView?.startRotationAnim()
        // The popup is anchored at the tapped view and receives the current selection. onDismiss
        // clears buildPopView so that the isShow guard lets the popup open again.
        buildPopView = XPopup.Builder(context).atView(v)
                .setPopupCallback(T_PopCallback(
                        onDismiss = {
                            buildPopView = null
                            equipment_headerView.startRotationAnim()
                            listHeaderView?.startRotationAnim()
                        }
                )).asCustom(T_TaskBuildPopView(fragmentActivity!!, buildPopList, selecteBuildPopData, 1)) as T_TaskBuildPopView
        buildPopView?.show()
    }

    /**
     * Receives the building chosen in the popup; isNeedEventBus returns true for this fragment.
     */
    @Subscribe
    fun onTaskBuildPopSelected(eb: T_EquipmentBuildByPopEB) {
        selecteBuildPopData = eb.item
        // A null item means all buildings, so both headers show "全部".
        val buildName = selecteBuildPopData?.buildingName ?: "全部"

        equipment_headerView.setBuildValue(buildName)
        listHeaderView?.setBuildValue(buildName)
        selecteTypeData = null
        // The type filter is dropped, because the type counts are fetched again for the new
        // building; the building list itself is kept.
        onRefresh(needBuildList = false)
    }

    /**
     * Clears both headers and both filters, then runs a full refresh including the building list.
     */
    override fun resetAllData() {
        equipment_headerView.resetAll()
        listHeaderView?.resetAll()
        selecteBuildPopData = null
        selecteTypeData = null
        onRefresh()
        L.i("T_EquipmentFragment 重新获取数据")
    }

    override fun isLazy(): Boolean {
        return true
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }


}
