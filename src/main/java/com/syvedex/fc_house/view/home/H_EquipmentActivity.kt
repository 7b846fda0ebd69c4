/*
 * Shows equipment monitoring for one building: device counts, system-type categories and a paged
 * equipment list. After initView picks the first selected building, reqData sends three view-model
 * requests, and bindObserver passes each result to the header view, the sticky category bar or the
 * list adapter. The activity holds the building, the category, pageNo and state. Each full reload
 * resets them, load-more advances pageNo, and a failed load-more rolls it back. EventBus events
 * from the building and change pops switch the building and trigger reloads.
 */
package com.syvedex.fc_house.view.home

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.syvedex.base.extend.*
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_AutoChangeByPushClickEB
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_BuildingPopDismissEB
import com.syvedex.fc_bridge.content.B_BuildingPopSelectResultEB
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_EquipmentTypeBean
import com.syvedex.fc_bridge.content.B_HistoryItemBean
import com.syvedex.fc_house.R
import com.syvedex.fc_house.adapter.H_EquipmentAdapter
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_ChangePopCloseEB
import com.syvedex.fc_house.content.H_ChangePopSelectedEB
import com.syvedex.fc_house.content.H_PopCallback
import com.syvedex.fc_house.util.H_ChangePopHelp
import com.syvedex.fc_house.viewmodel.home.H_EquipmentViewModel
import com.syvedex.fc_house.widget.pop.H_EqBuildingSelectPop
import kotlinx.android.synthetic.main.activity_h_equipment.*
import org.greenrobot.eventbus.Subscribe

//设备监测
class H_EquipmentActivity : H_BaseActivity<H_EquipmentViewModel>() {

    /**
     * The current building, passed to every request; it is replaced whenever the user or a pop
     * event picks another building.
     */
    private var selecteBuindingData: B_BuildInfoBean? = null
    /**
     * The selected system type; null means all types, so the list request gets a null systemType.
     */
    private var selecteTypeData: B_EquipmentTypeBean? = null
    private var popHelp: H_ChangePopHelp? = null
    private var buildingSelectPop: H_EqBuildingSelectPop? = null

    private var eqAdapter: H_EquipmentAdapter? = null

    /**
     * The page of the equipment list requested next; each full reload resets it to 1.
     */
    private var pageNo = 1
    /**
     * Sent to the list request along with pageNo so the view model can tell a first page from an
     * appended one.
     */
    private var state = 1//1-刷新，2-加载更多

    private var handler: Handler? = null

    override fun getContentView(): Int {
        return R.layout.activity_h_equipment
    }

    override fun initView() {
        setBarTitle("设备监测")

        initHeight()

        iniRV()

        eq_topPic.click {
            eq_scrollLayout.scrollToChild(eq_headerView)
        }

        // Starts from the first building in the shared selected-building list.
        selecteBuindingData = B_DataInstance.getInstance().getSelectedBuildingList()[0]
        popHelp = H_ChangePopHelp(this, 5)
        eq_addressTxt.text = selecteBuindingData?.buildingName
        // The spinner is turned on before the request, and setListData, noAnyData or reqFailed
        // turns it off.
        eq_refreshLayout.isRefreshing = true
        reqData()
    }

    private fun reqData() {
        vm?.getEquipmentCount(selecteBuindingData)
        vm?.getEquipmentTypeList(selecteBuindingData)
        vm?.getEquipmentListData(state, pageNo, selecteTypeData?.systemTypeItem?.systemType, selecteBuindingData)
    }

    override fun bindObserver() {
        vm?.apply {
            changeUI(equipmentCountSuccess, this@H_EquipmentActivity) {
                //设备数量数据请求成功
                eq_headerView.setCountData(it)
            }

            changeUI(equipmentTypeListSuccess, this@H_EquipmentActivity) {
                //设备系统分类请求成功
                L.i("分类 --->>> $it")
                // The header and the sticky bar get the same types and current selection so both
                // category rows match.
                eq_headerView.setTypeData(it, selecteTypeData)
                eq_barRvLayout.setTypeData(it, selecteTypeData)
            }

            changeUI(setEListSuccess, this@H_EquipmentActivity) {
                //获取到第一页
                setListData(it?.toMutableList())
            }

            changeUI(addEListSuccess, this@H_EquipmentActivity) {
                //获取到了更多数据
                addListData(it!!)
            }
        }
    }

    private fun setListData(data: MutableList<B_HistoryItemBean>?) {
        eq_refreshLayout.isRefreshing = false
        // Replaces the whole list with the first page and turns load-more back on, since every
        // reload disables it first.
        eqAdapter?.setNewInstance(data)
        eqAdapter.loadMoreEnable(true)
        eq_stateView.hidden()
    }

    private fun addListData(data: List<B_HistoryItemBean>) {
        eqAdapter?.addData(data)
        eqAdapter?.loadMoreComplete()
    }

    override fun noAnyData() {
        eq_refreshLayout.isRefreshing = false
        // Clears the list but keeps load-more enabled, then shows the empty state.
        eqAdapter?.setNewInstance(null)
        eqAdapter?.loadMoreEnable(true)
        eq_stateView.empty()
    }

    override fun noLoadMoreData() {
        // Tells the adapter there are no further pages to request.
        eqAdapter.loadMoreEnd()
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        eq_refreshLayout.isRefreshing = false
        // The error view is shown only when the list has no data; otherwise the existing list stays
        // visible.
        if (eqAdapter.isNull()) eq_stateView.error()
        else eq_stateView.hidden()
        eqAdapter?.loadMoreEnable(true)
    }

    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)
        // Undoes the increment made in the load-more listener, so a retry asks for the same page:
        // if page 3 fails, pageNo returns to 2 and the next load-more requests 3 again.
        pageNo--
        eqAdapter?.loadMoreFail()
    }

    private fun initHeight() {

        barLayout?.setAalpha(0)

        // Scroll distance at which the header is hidden under the toolbar: 230dp in pixels minus
        // the toolbar and status bar heights.
        val total = dip2px(230f) - toolBarHeight - statusBarHeight

        eq_scrollLayout.setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
            if (scrollY > total) {
                //此时滚动超过了
                eq_addressLayout.show()
                setBarTitle("")
                eq_barRvLayout.show()
                barLayout?.setAalpha(255)
            } else {
                eq_addressLayout.hidden()
                setBarTitle("设备监测")
                eq_barRvLayout.hidden()
                // Fades the toolbar in with scroll: if total is 400 and scrollY is 100, alpha is
                // 63.75, which becomes 63.
                val alpha = scrollY / total.toFloat() * 255
                barLayout?.setAalpha(alpha.toInt())
            }
        }

        eq_addressLayout.click { v ->
            val data = B_DataInstance.getInstance().getSelectedBuildingList()
            // With no buildings there is nothing to pick, so a toast appears instead of the pop.
            if (data.isNullOrEmpty()) showToast("未获取到该项目下的建筑数据，请联系管理员")
            else showBuildingPop(v, data)
        }
    }

    private fun getListDataAndRefresh() {
        eq_refreshLayout.isRefreshing = true
        pageNo = 1
        state = 1
        // Turns load-more off so it cannot request a later page while page 1 is loading.
        eqAdapter?.loadMoreEnable(false)
        // Only the list is fetched again, because the building, and so its counts and types, has
        // not changed.
        vm?.getEquipmentListData(state, pageNo, selecteTypeData?.systemTypeItem?.systemType, selecteBuindingData)
    }

    private fun iniRV() {
        // A click in the sticky bar is copied into the header so both rows show the same
        // selection.
        eq_barRvLayout.typeItemClick = {
            //点击分类
            eq_headerView.setSelectedTypeData(it)
            selecteTypeData = it
            getListDataAndRefresh()
        }

        eq_headerView.apply {
            // The reverse of the bar's handler: the header's choice is copied into the bar.
            rvItemClick = { tD, _ ->
                eq_barRvLayout.setSelectedTypeData(tD)
                selecteTypeData = tD
                getListDataAndRefresh()
            }

            // A new building resets the category to all types and calls reqData, so counts, types
            // and list all reload.
            buildingSelecteClick = {
                selecteTypeData = null
                eq_barRvLayout.setSelectedAllType()
                eq_headerView.setSelectedAllType()
                eq_refreshLayout.isRefreshing = true
                selecteBuindingData = it
                pageNo = 1
                state = 1
                eqAdapter?.loadMoreEnable(false)
                reqData()
            }
        }

        eq_stateView.setRefreshBtnClick {
            eq_refreshLayout.isRefreshing = true
            pageNo = 1
            state = 1
            eqAdapter?.loadMoreEnable(false)
            reqData()
        }

        // Passed to the refresh layout as its height, three toolbar heights.
        val top = toolBarHeight * 3
        eq_refreshLayout.property({
            pageNo = 1
            state = 1
            eqAdapter?.loadMoreEnable(false)
            reqData()
        }, scale = true, height = top)

        eqAdapter = H_EquipmentAdapter().apply {
            setOnLoadMoreListener {
                // Moves to the next page before the request; state 2 marks the request as a
                // load-more.
                pageNo++
                state = 2
                vm?.getEquipmentListData(state, pageNo, selecteTypeData?.systemTypeItem?.systemType, selecteBuindingData)
            }
        }
        eq_RV.layoutManager = LinearLayoutManager(this)
        eq_RV.adapter = eqAdapter
    }

    private fun showBuildingPop(v: View, buildingList: List<B_BuildInfoBean>) {

        // Stops a second pop from opening over one that is still showing.
        if (buildingSelectPop?.isShow == true) return

        // The dismiss callback clears the field so the next tap can build a fresh pop.
        buildingSelectPop = XPopup.Builder(this).atView(v)
            .setPopupCallback(H_PopCallback(onDismiss = {
                buildingSelectPop = null
            }))
            .asCustom(
                H_EqBuildingSelectPop(this, buildingList, selecteBuindingData, 2)
            ) as H_EqBuildingSelectPop
        buildingSelectPop?.show()
        // Turns the arrow when the pop opens; onBuildingClose turns it back when a type-2 pop
        // closes.
        eq_sjx.startRotationAnim()
    }

    //<editor-fold   desc = "eventBus接收">
    @Subscribe
    fun onBuildingSelected(eb: B_BuildingPopSelectResultEB) {
        selecteBuindingData = eb.bean
        eq_addressTxt.text = selecteBuindingData?.buildingName
        //只处理切换模式
        if (eb.type == 2) {
            // Scrolls back to the header before reloading.
            eq_topPic.performClick()
            if (handler == null) {
                handler = Handler(Looper.myLooper()!!)
            }
            // Waits 500 ms before the reload; the handler is created on the current looper the
            // first time it is needed.
            handler?.postDelayed({
                eq_refreshLayout.isRefreshing = true
                pageNo = 1
                state = 1
                eqAdapter?.loadMoreEnable(false)
                reqData()
            }, 500)
        }
    }

    @Subscribe
    fun onBuildingClose(eb: B_BuildingPopDismissEB) {
        if (eb.type == 2) {
            eq_sjx.startRotationAnim()
        }
    }

    @Subscribe
    fun onPopClose(eb: H_ChangePopCloseEB) {
        // Only close events of type 5, the type given to popHelp, turn the arrow back.
        if (eb.type == 5) {
            eq_sjx.startRotationAnim()
        }
        popHelp?.onPopClose(eb)
    }

    @Subscribe
    fun onPopSelected(eb: H_ChangePopSelectedEB) {
        eq_headerView.changeBuildData()
        // After a change-pop selection the shared building list is read again and its first entry
        // becomes current.
        selecteBuindingData = B_DataInstance.getInstance().getSelectedBuildingList()[0]
        eq_addressTxt.text = selecteBuindingData?.buildingName
        eq_refreshLayout.isRefreshing = true
        pageNo = 1
        state = 1
        eqAdapter?.loadMoreEnable(false)
        reqData()
    }

    @Subscribe
    fun autoChangeByPushClick(eb: B_AutoChangeByPushClickEB) {
        //用户推送点击，自动切换的项目信息
        L.i("H_EquipmentActivity --->>> 用户点击推送，自动切换项目。。。")
        // Only the label shows the pushed company; the reload still uses the current building.
        eq_addressTxt.text = eb.bean?.companyName
        pageNo = 1
        state = 1
        eqAdapter?.loadMoreEnable(false)
        reqData()
    }
    //</editor-fold>

    override fun onDestroy() {
        popHelp?.clear()
        // Drops any pending delayed reload so it cannot run after the activity is destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroy()
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }
}
