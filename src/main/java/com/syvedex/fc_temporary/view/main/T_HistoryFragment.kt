/*
 * Shows a paged history list for the current team, filtered by a type picked in a horizontal row
 * and by a building picked in a popup. getListData waits one second and then asks the view model
 * for page pageNo with the current type, building and state. Results come back through
 * bindObserver into setListData (replace) or addListData (append), or through the noAnyData,
 * noLoadMoreData, reqFailed and reqLoadMoreFailed overrides. pageNo and state are shared by every
 * trigger: refresh paths reset them to 1 and 1, while load more sets state 2 and raises pageNo.
 * The building list is fetched on its own and kept in buildPopList for the popup.
 */
package com.syvedex.fc_temporary.view.main

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lxj.xpopup.XPopup
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.onLoadMore
import com.syvedex.base.dsl.onRefresh
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.error
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNetworkConnected
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.other.StateView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_HistoryTypeAdapter
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_HistoryBuildByPopEB
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.content.T_PopCallback
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.viewmodel.main.T_HistoryViewModel
import com.syvedex.fc_temporary.widget.T_TriangleAnimView
import com.syvedex.fc_temporary.widget.task.pop.T_TaskBuildPopView
import org.greenrobot.eventbus.Subscribe

class T_HistoryFragment : T_BaseFragment<T_HistoryViewModel>() {

    override fun getContentView(): Int {
        return R.layout.fragment_t_history
    }

    /**
     * Refreshes the top bar from T_UserUtil's current org name and code, the same step initAll
     * runs first.
     */
    fun setBarUserData(){
        setOrgCodeAndOrgName(T_UserUtil.getOrgName(), T_UserUtil.orgCode)
    }

    override fun initAll() {
        //顶部设置
        setOrgCodeAndOrgName(T_UserUtil.getOrgName(),T_UserUtil.orgCode)

        //顶部
        val statusHeight = (fragmentActivity?.getStatusBarHeight() ?: 20f.dip2px())
        view!!.findViewById<View>(R.id.history_barView).layoutParams= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusHeight)
        view!!.findViewById<LinearLayout>(R.id.history_barChangeLayout).click {
            // New users get a toast instead of the team change screen.
            if (T_UserUtil.isNew()){
                R.string.t_str_app_new_no_team.showToast()
                return@click
            }else {
                jumpActivity(T_ChangeTeamActivity::class.java)
            }
        }
        //项目
        view!!.findViewById<LinearLayout>(R.id.history_buildLayout).click {
            showBuildPop(it)
        }

        //状态页-刷新
        view!!.findViewById<StateView>(R.id.history_stateView).setRefreshBtnClick {
            view!!.findViewById<SwipeRefreshLayout>(R.id.history_refreshLayout).isRefreshing = true
            pageNo=1
            state=1
            getListData()
            vm?.getBuildList()
        }

        // initRV must run before the first load, because the result callbacks reach the list only
        // through historyAdapter.
        initRV()

        view!!.findViewById<SwipeRefreshLayout>(R.id.history_refreshLayout).isRefreshing = true
        vm?.getBuildList()
        getListData()
    }

    override fun bindObserver() {
        vm?.apply {
            // Clears and refills the same list object instead of replacing it, so buildPopList
            // keeps one identity for the popup.
            setBuildListData.changeUI(this@T_HistoryFragment) {
                buildPopList.clear()
                buildPopList.addAll(it!!)
            }
            setListData.changeUI(this@T_HistoryFragment) {
                setListData(it?.toMutableList())
            }

            addListData.changeUI(this@T_HistoryFragment) {
                addListData(it!!.toMutableList())
            }
        }
    }

    /**
     * Handles a page 1 result: it replaces all rows and turns load more back on after the pull
     * refresh at 217 turned it off.
     */
    private fun setListData(listData: MutableList<T_HistoryItemBean>?) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.history_refreshLayout).isRefreshing = false

        historyAdapter?.setNewInstance(listData)
        historyAdapter?.loadMoreModule?.isEnableLoadMore = true

        //状态页显示
        view!!.findViewById<StateView>(R.id.history_stateView).hidden()
        view!!.findViewById<View>(R.id.history_errorView).hidden()
    }

    /**
     * Handles a later page: it appends rows and ends the load-more spinner.
     */
    private fun addListData(listData: MutableList<T_HistoryItemBean>) {
        historyAdapter?.loadMoreModule?.loadMoreComplete()
        historyAdapter?.addData(listData)

        //状态页显示
        view!!.findViewById<StateView>(R.id.history_stateView).hidden()
        view!!.findViewById<View>(R.id.history_errorView).hidden()
    }

    /**
     * Empty result: it clears the rows and shows the empty state, and it keeps load more enabled.
     */
    override fun noAnyData() {
        super.noAnyData()
        view!!.findViewById<SwipeRefreshLayout>(R.id.history_refreshLayout).isRefreshing = false
        historyAdapter?.setNewInstance(null)
        //状态页显示
        view!!.findViewById<StateView>(R.id.history_stateView).show()
        view!!.findViewById<StateView>(R.id.history_stateView).empty()
        view!!.findViewById<View>(R.id.history_errorView).hidden()
        //上拉分页失败
        historyAdapter?.loadMoreModule?.isEnableLoadMore = true
    }
    /**
     * No further pages: ends load more.
     */
    override fun noLoadMoreData() {
        historyAdapter?.loadMoreModule?.loadMoreEnd(false)
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        view!!.findViewById<SwipeRefreshLayout>(R.id.history_refreshLayout).isRefreshing = false
        historyAdapter?.loadMoreModule?.isEnableLoadMore = true

        //状态页显示
        if (historyAdapter?.data.isNullOrEmpty()) {
            view!!.findViewById<StateView>(R.id.history_stateView).show()
            view!!.findViewById<StateView>(R.id.history_stateView).error()
            view!!.findViewById<View>(R.id.history_errorView).show()
        }
    }

    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)
        // Undoes the pageNo++ from onLoadMore. For example, if page 3 fails, pageNo drops back to
        // 2, so the next scroll asks for page 3 again. The guard keeps it at 1 or above.
        if (pageNo > 1) pageNo--
        historyAdapter?.loadMoreModule?.loadMoreFail()
    }

    //通用任务列表获取
    internal var pageNo = 1
    /**
     * Besides choosing the request mode, state decides which failure handler getListData calls
     * when there is no network.
     */
    internal var state = 1      // 1.下拉刷新 2.上拉加载
    /**
     * -1 means no type is chosen. It is set by a type click and reset by resetAllData.
     */
    private var type = -1
    /**
     * Created on first use, so it binds to the looper of the thread that first touches it.
     */
    private val handler by lazy { Handler() }
    /**
     * When online, it posts the request 1000 ms later using the values of pageNo, type, building
     * and state at run time. Each call posts its own request. When offline, it reports the network
     * error straight away through the handler that matches state.
     */
    internal fun getListData() {
        if (fragmentActivity?.isNetworkConnected() == true) {
            handler.postDelayed({ vm?.getListData(pageNo, type, selecteBuildPopData,state) }, 1000)
        }else{
            if (state==1)reqFailed(R.string.netWorkError1.getStringById())
            else reqLoadMoreFailed(R.string.netWorkError1.getStringById())
        }
    }

    //select Type list
    private var typeAdapter: T_HistoryTypeAdapter? = null
    //list
    internal var historyAdapter:QuickAdapter<T_HistoryItemBean>?=null

    //分页列表
    private fun initRV() {

        //select type
        typeAdapter= T_HistoryTypeAdapter().apply {
            // A null item or type falls back to -1, then the list reloads from page 1.
            itemClick = {
                //赋值type
                this@T_HistoryFragment.type = it?.type ?: -1
                view!!.findViewById<SwipeRefreshLayout>(R.id.history_refreshLayout).isRefreshing = true
                pageNo=1
                state=1
                getListData()
            }
        }

        view!!.findViewById<RecyclerView>(R.id.history_typeRecyclerView).apply {
            layoutManager= LinearLayoutManager(getFatherActivity()).apply {
                orientation=LinearLayoutManager.HORIZONTAL
            }
        }
        // Nested scrolling is turned off so the row doesn't take part in the parent's scroll.
        view!!.findViewById<RecyclerView>(R.id.history_typeRecyclerView).isNestedScrollingEnabled=false
        view!!.findViewById<RecyclerView>(R.id.history_typeRecyclerView).adapter=(typeAdapter)
        // The type options come from the adapter's static data.
        typeAdapter?.setNewInstance(T_HistoryTypeAdapter.getData())


        //list
        historyAdapter= view!!.findViewById<RecyclerView>(R.id.history_recyclerView).quick(R.layout.item_b_history) {
            layoutManger { LinearLayoutManager(getFatherActivity()) }
            //刷新
            onRefresh(view!!.findViewById<SwipeRefreshLayout>(R.id.history_refreshLayout)) {
                state = 1
                pageNo = 1
                // Load more is turned off while page 1 reloads, so a page 2 request can't run
                // during a refresh. setListData, noAnyData and reqFailed turn it back on.
                historyAdapter?.loadMoreModule?.isEnableLoadMore = false
                getListData()

                // The building list is requested again only if an earlier fetch left it empty.
                if (buildPopList.isNullOrEmpty()) {
                    vm?.getBuildList()
                }
            }
            //加载更多
            onLoadMore {
                state = 2
                // The page number goes up before the request. reqLoadMoreFailed lowers it again
                // when loading more fails.
                pageNo++
                getListData()
            }

            bind<T_HistoryItemBean> {
                //填充
                bindView<T_HistoryItemBean> { item, i, holder ->

                }
                //点击
                itemClick { t, i, view ->
                    val url = T_URL.h5_URL + "/eqDetail"
                    // Opens the web detail page at h5_URL plus "/eqDetail" and passes the clicked
                    // item.
                    T_JsNativeActivity.startLoading(getFatherActivity()!!,url,t)
                }
            }
        }.adapter

    }


    //org
    private fun setOrgCodeAndOrgName(name: String, code: String) {
        view!!.findViewById<TextView>(R.id.history_barNameTxt).setText(name)
        // Shows the localized team label and the org code, joined by a full-width colon.
        view!!.findViewById<TextView>(R.id.history_barTeamNoTxt).setText(String.format("%s：%s", R.string.t_str_team_name.getTextValue(), code))

    }

    /** 项目 **/
    internal val buildPopList by lazy { mutableListOf<T_BuildListBean>() }
    /**
     * Null means all buildings, shown as "全部".
     */
    private var selecteBuildPopData: T_BuildListBean? = null
    private var buildPopView: T_TaskBuildPopView? = null
    /**
     * Ignores taps while the popup is open, and shows a loading toast while the building list is
     * still empty.
     */
    private fun showBuildPop(v: View) {
        if (buildPopView != null && buildPopView!!.isShow()) {
            return
        } else if (buildPopList.isEmpty()) {
            "数据加载中，请稍后...".showToast()
            return
        }else {
            buildPopView = XPopup.Builder(getFatherActivity())
                    .atView(v)
                    .setPopupCallback(T_PopCallback(null, null, null, {
                        buildPopView = null

                        view!!.findViewById<T_TriangleAnimView>(R.id.history_buildTypePic).startRotationAnim()
                    }))
                    .asCustom(T_TaskBuildPopView(getFatherActivity()!!, buildPopList, selecteBuildPopData, 2)) as T_TaskBuildPopView

            view!!.findViewById<T_TriangleAnimView>(R.id.history_buildTypePic).startRotationAnim()
            buildPopView?.show()
        }
    }
    @Subscribe
    fun onTaskBuildPopSelected(eb: T_HistoryBuildByPopEB) {
        selecteBuildPopData=eb.item
        val buildingName = eb.item?.buildingName ?: "全部"
        view!!.findViewById<TextView>(R.id.history_buildTxt).setText(buildingName)

        //刷新
        view!!.findViewById<SwipeRefreshLayout>(R.id.history_refreshLayout).isRefreshing = true
        pageNo=1
        state=1
        getListData()
    }

    /**
     * Clears the type and building filters, goes back to page 1, and fetches both the building
     * list and the history list again. Unlike the other reload paths, it doesn't turn on the
     * refresh spinner.
     */
    override fun resetAllData() {
        pageNo=1
        state=1
        selecteBuildPopData = null
        view!!.findViewById<TextView>(R.id.history_buildTxt).setText("全部")
        type=-1
        vm?.getBuildList()
        getListData()

        L.i("T_HistroyFragment 重新获取数据")

    }

    override fun isLazy(): Boolean {
        return true
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

}
