/*
 * Runs the task list screen. It builds a list header with category tabs, an adapter that pages
 * results, filter pop-ups and a collapsing top bar, then sends count and list requests to vm with
 * the filters held by taskPopViewHelp. Results, empty pages and failures come back through the
 * observers in bindObserver and the overridden callbacks, which end the refresh state, fill or
 * clear the adapter and resize the footer. Scrolling the list reports offsets to vm, and the
 * observed replies fade the top bar and slide the two title rows. EventBus messages reload the
 * data, switch team, update one row or change the separator.
 */
package com.syvedex.fc_temporary.view.main

import android.os.Handler
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.common.AppManager
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.getToolBarHeight
import androidx.collection.ArrayMap
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.property
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.AnimUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.RVScrollHelp
import com.syvedex.base.widget.basic.RVScrollListener
import com.syvedex.base.widget.other.StateView
import com.syvedex.fc_bridge.u_type.T2
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.AgendaWebClick
import com.syvedex.fc_temporary.adapter.AlarmaWebClick
import com.syvedex.fc_temporary.adapter.DetectionClickListener
import com.syvedex.fc_temporary.adapter.FaultGdClickListener
import com.syvedex.fc_temporary.adapter.T_TaskAdapter
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_AgreeAddTeamEB
import com.syvedex.fc_temporary.content.T_ChangeSkinEB
import com.syvedex.fc_temporary.content.T_ChangeTeamEB
import com.syvedex.fc_temporary.content.T_H5NeedUpdateTaskListEB
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_ScanNfcCallTaskEB
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.dialog.T_ACDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_AddTeamActivity
import com.syvedex.fc_temporary.view.team.T_AllocationActivity
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.fc_temporary.viewmodel.main.T_TaskViewModel
import com.syvedex.fc_temporary.widget.task.T_TaskChangeUIHelp
import com.syvedex.fc_temporary.widget.task.T_TaskListHeaderView
import com.syvedex.fc_temporary.widget.task.T_TaskLoadMoreView
import com.syvedex.fc_temporary.widget.task.T_TaskRVFooterViewHelp
import com.syvedex.fc_temporary.widget.task.pop.T_TaskPopViewHelp
import java.lang.ref.SoftReference
import kotlinx.android.synthetic.main.fragment_t_task.*
import org.greenrobot.eventbus.Subscribe

class T_TaskFragment : T_BaseFragment<T_TaskViewModel>() {

    /**
     * Posts the delayed follow-ups after list results and filter changes. onDestroyView empties
     * its queue and sets it to null, so later posts made through hander?. are skipped.
     */
    private var hander: T_TaskHander? = null
    /**
     * Holds the selected build, task model type, status and type that getListData sends, plus the
     * task counts used for the labels. It is created in initAll after the views.
     */
    internal var taskPopViewHelp: T_TaskPopViewHelp? = null
    private var taskChangeUIHelp: T_TaskChangeUIHelp? = null

    private var headerView: T_TaskListHeaderView? = null

    private var taskAdapter: T_TaskAdapter? = null
    internal var taskRVFooterView: FrameLayout? = null
    private var taskRVFooterViewHelp: T_TaskRVFooterViewHelp? = null

    private var rvHelp: RVScrollHelp? = null

    /**
     * Scroll distance over which the top bar fades in. It is computed once in initTaskView and
     * passed to vm on every scroll.
     */
    private var headerHeight = 0

    /** 建筑选择箭头 旋转动画状态 **/
    private var jtAnim: Boolean = false

    /**
     * True while a title slide animation runs. Both slide methods return early while it is set and
     * clear it in the animation end callback, so two slides never overlap.
     */
    private var taskTxtAnim: Boolean = false
    private var taskRVFooterEmptyView: StateView? = null

    /**
     * Resting Y of the first title row and its switch-team layout, captured on the first slide up;
     * 0 means not captured yet.
     */
    private var teamTxtY: Float = 0F
    private var changeLayoutY: Float = 0F

    /**
     * Resting Y of the second title row and its layout, captured at the same moment as teamTxtY.
     */
    private var teamTxtY2: Float = 0F
    private var changeLayoutY2: Float = 0F

    /**
     * Page sent with each list request. Load more increments it, and every refresh path sets it
     * back to 1.
     */
    private var page: Int = 1
    private var state = 1 //1 刷新，2 加载更多

    /** 记录是否需要回到了顶部，任务类型发生改变的时候需要回到顶部，默认不执行回到顶部 **/
    private var needToTopAnim: Boolean = false

    override fun getContentView(): Int = R.layout.fragment_t_task

    fun setBarUserData() {
        if (isTourist()) {
            task_nameTxt.text = "上海演示团队"
            task_nameTxt2.text = "上海演示团队"
        } else {
            task_nameTxt.text = T_UserUtil.getOrgName()
            task_nameTxt2.text = T_UserUtil.getOrgName()
        }
    }

    /**
     * Order matters here. initTaskView creates taskAdapter before T_TaskChangeUIHelp receives it,
     * and taskPopViewHelp must exist before getData and getListData read the build id and filters
     * from it.
     */
    override fun initAll() {
        hander = T_TaskHander(this)

        this.initTaskView()

        this.setLine()

        this.taskPopViewHelp = T_TaskPopViewHelp(this, hander)

        this.taskChangeUIHelp = T_TaskChangeUIHelp(this, taskAdapter)

        this.setBarUserData()

        vm?.getTKV()

        task_refreshLayout.isRefreshing = true

        this.getData()

        this.getListData()
    }

    /** 获取数据 **/
    private fun getData() {
        //获取建筑列表
        vm?.getBuildList()

        //获取任务总数
        vm?.getTaskCount(taskPopViewHelp?.getBuildId())
    }

    /** 获取列表数据 **/
    private fun getListData(isRefresh: Boolean = false) {
        // With the flag set, the request shows the spinner and restarts at page 1 in mode 1.
        // Without it, the current page and state are sent unchanged, which is how load more asks
        // for the next page.
        if(isRefresh) {
            task_refreshLayout.isRefreshing = true
            state = 1
            page = 1
        }

        val buildId = taskPopViewHelp?.getBuildId()
        // When taskPopViewHelp is null, no build id is sent and each filter falls back to -1.
        val taskModelType = taskPopViewHelp?.selectedTaskModelType ?: -1
        val status = taskPopViewHelp?.selectedStatus ?: -1
        val type = taskPopViewHelp?.selectedType ?: -1

        vm?.getTaskListData(buildId, taskModelType, status, type, page, state)

        // isRefresh stays true until a result or failure callback clears it, and while it is set
        // the filter and build taps show a toast instead of opening a pop-up. Tourists never set
        // it.
        if(!isTourist()) {
            headerView?.isRefresh = true
        }
    }

    /** 重新在请求一次数据 **/
    fun getCountDataAgain() {
        //获取任务总数
        vm?.getTaskCount(taskPopViewHelp?.getBuildId())
    }

    /**
     * Empty result: the adapter is cleared, the no-network layer is hidden and the team-change
     * dialog is closed.
     */
    override fun noAnyData() {
        taskAdapter?.setNewInstance(null)

        task_refreshLayout.isRefreshing = false
        task_noNetworkLayout.visibility = View.GONE

        dismissDialogByChangeTeam()

        // Both follow-ups run 100 ms later through hander. The footer helper is told that the list
        // holds 0 data rows.
        hander?.postDelayed({
            taskRVFooterViewHelp?.checkRecyclerViewHeight(taskAdapter?.headerLayoutCount ?: 0, taskAdapter?.footerLayoutCount ?: 0, 0)
        }, 100)

        hander?.postDelayed({
            if (needToTopAnim && taskAdapter?.data?.isNotEmpty() == true) moveToTopNoHeader()
        }, 100)

        headerView?.isRefresh = false
    }

    /**
     * loadMoreEnd(true) ends paging for the current list until a refresh enables load more again.
     */
    override fun noLoadMoreData() {
        taskAdapter?.loadMoreModule?.loadMoreEnd(true)

        headerView?.isRefresh = false
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)

        dismissDialogByChangeTeam()

        //请求失败，须关闭刷新状态
        task_refreshLayout.isRefreshing = false

        // Load more is re-enabled here because the pull-to-refresh block turns it off when it
        // starts.
        taskAdapter?.loadMoreModule?.isEnableLoadMore = true

        headerView?.isRefresh = false
    }

    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)

        // The load-more listener advances page again on retry, so the failed page is restored.
        if (page > 1) page--

        taskAdapter?.loadMoreModule?.loadMoreFail()

        headerView?.isRefresh = false
    }

    override fun bindObserver() {
        vm?.apply {
            // The pair is (alpha, visibility) and is assumed non-null by the !!.
            barState.changeUI(this@T_TaskFragment) {
                setBuildSelectBarAndTxtAlpha(it!!.first, it.second)
            }

            setBuildListData.changeUI(this@T_TaskFragment) {
                // A null or empty build list gives the empty state of the build pop-up instead of
                // its items.
                if (it.isNullOrEmpty()) {
                    taskPopViewHelp?.setEmptyBuildList()
                } else {
                    taskPopViewHelp?.setBuildListData(it)
                }
            }

            setTaskCount.changeUI(this@T_TaskFragment) {
                // The counts are stored on taskPopViewHelp so that getCount and the category
                // labels read the same numbers.
                taskPopViewHelp?.taskCountBean = it

                headerView?.setTaskCount(it)
                task_selectAllTxt.text = taskPopViewHelp?.getCount()
            }

            setTaskList.changeUI(this@T_TaskFragment){
                // A refresh result replaces the whole data set; null is not expected, given the
                // !!.
                setTaskList(it!!.toMutableList())
            }

            addTaskList.changeUI(this@T_TaskFragment) {
                // An appended page is followed by loadMoreComplete, so the next page can be
                // requested when the user nears the end.
                taskAdapter?.addData(it!!)
                taskAdapter?.loadMoreModule?.isEnableLoadMore = true
                taskAdapter?.loadMoreModule?.loadMoreComplete()

                headerView?.isRefresh = false
            }

            taskListError.changeUI(this@T_TaskFragment){
                setNoNetworkState()
            }

            // 通过成员加入申请：去分配角色
            toAllocation.changeUI(this@T_TaskFragment) {
                // The pair's first value becomes applyId and the second becomes position for
                // T_AllocationActivity.
                jumpActivity(T_AllocationActivity::class.java, ArrayMap<String, Any>().apply {
                    put("applyId", it!!.first)
                    put("position", it.second)
                })
            }

            topViewAnim.changeUI(this@T_TaskFragment) {
                if (it == true) startTaskTopViewAnimDown()
                else startTaskTopViewAnimUp()
            }

            startJtAnimByTop.changeUI(this@T_TaskFragment) {
                // jtAnim flips on every event, and onTaskBuildPopClose sends its current value
                // back to vm.
                jtAnim = !jtAnim

                task_buildjtPic.startRotationAnim()
            }

            startJtAnimByHeaderView.changeUI(this@T_TaskFragment) {
                headerView?.startAnim()
            }

            changeUI.changeUI(this@T_TaskFragment) {
                taskChangeUIHelp?.changeUI(it)
            }
        }
    }

    /**
     * Clears the refresh state, shows the new rows, gives the header the row count and hides the
     * no-network layer.
     */
    private fun setTaskList(taskItemList: MutableList<TaskItemBean>) {
        task_refreshLayout.isRefreshing = false

        taskAdapter?.setNewInstance(taskItemList)

        headerView?.setListSize(taskItemList.size)

        task_noNetworkLayout.visibility = View.GONE

        dismissDialogByChangeTeam()

        // After 100 ms the footer is resized for the real row count. If a category change asked
        // for it and rows exist, the list scrolls to the first row once and the flag is cleared.
        hander?.postDelayed({
            taskRVFooterViewHelp?.checkRecyclerViewHeight(taskAdapter?.headerLayoutCount ?: 0, taskAdapter?.footerLayoutCount ?: 0, taskItemList.size)

            if (needToTopAnim && taskItemList.size > 0) {
                needToTopAnim = false
                moveToTopNoHeader()
            }
        }, 100)

        headerView?.isRefresh = false

        L.i("headerView?.isRefresh --->>> "+headerView?.isRefresh)
    }

    /**
     * Shows the no-network layer over the list and ends the loading and refresh states.
     */
    private fun setNoNetworkState() {
        dismissDialogByChangeTeam()

        //请求失败，须关闭刷新状态
        task_refreshLayout.isRefreshing = false

        task_noNetworkLayout.visibility = View.VISIBLE

        task_noNetworkStateView.show()

        headerView?.isRefresh = false
    }

    //下拉列表时，如果要使类型块回到屏幕上面
    internal fun startTaskTopViewAnimUp() {
        //正在执行动画 return
        if (taskTxtAnim) return
        //第二个TextView 是显示的 return
        if (task_nameTxt2.visibility == View.VISIBLE) {
            return
        }

        // Set before any early exit can happen, and cleared only by the end callback of AnimUtil.
        taskTxtAnim = true

        // The resting positions are captured only once, so later slides always return to the
        // original layout and not to a mid-animation position.
        if (teamTxtY <= 0) {
            teamTxtY = task_nameTxt.y
            changeLayoutY = task_changeLayout.y

            teamTxtY2 = task_nameTxt2.y
            changeLayoutY2 = task_changeLayout2.y
        }

        // The first pair moves up by twice its height (y 40 and height 30 give -20). The second
        // pair moves from its own resting Y into the first pair's resting place.
        AnimUtil.startTaskTopViewAnimUp(
            task_nameTxt, teamTxtY, teamTxtY - task_nameTxt.height*2,
            task_changeLayout, changeLayoutY, changeLayoutY - task_changeLayout.height*2,
            task_nameTxt2, teamTxtY2, teamTxtY,
            task_changeLayout2, changeLayoutY2, changeLayoutY
        ) {
            taskTxtAnim = false
        }
    }

    //上拉列表时，如果要使类型块显示在最上方时
    private fun startTaskTopViewAnimDown() {
        //正在执行动画 return
        if (taskTxtAnim) return
        //第一个TextView 是显示的 return
        if (task_nameTxt.visibility == View.VISIBLE) {
            return
        }

        taskTxtAnim = true

        // The reverse of the slide up: the first pair returns from its current y to teamTxtY, and
        // the second pair goes from teamTxtY back to teamTxtY2. Both rely on the values captured
        // by the slide up.
        AnimUtil.startTaskTopViewAnimDown(
            task_nameTxt, task_nameTxt.y, teamTxtY,
            task_changeLayout, task_changeLayout.y, changeLayoutY,
            task_nameTxt2, teamTxtY, teamTxtY2,
            task_changeLayout2, changeLayoutY, changeLayoutY2
        ) {
            taskTxtAnim = false
        }
    }

    /** 基于透明度与显示状态设置相关区域 **/
    private fun setBuildSelectBarAndTxtAlpha(alpha: Float, state: Int) {
        // Alpha is applied to five views and visibility only to the selection background and the
        // build bar, so the status and top backgrounds stay in place while fading.
        task_statusBarBg.alpha = alpha
        task_topBg.alpha = alpha

        task_selectBgView.visibility = state
        task_selectBgView.alpha = alpha

        task_top_buildLayout.visibility = state
        task_top_buildLayout.alpha = alpha
    }

    private fun initTaskView() {
        //列表头部的 占位高度
        val headerSpaceHeight = getDimenById(R.dimen.t_task_list_header_space_height)
        // Raw dimension values; these are converted to Int only where a layout or a distance needs
        // it.
        val headerOldHeight = getDimenById(R.dimen.t_task_list_top_bg_height)
        val taskListViewHeight = getDimenById(R.dimen.t_taskListViewHeight)

        //状态栏的高度
        val statusBarHeight = fragmentActivity?.getStatusBarHeight() ?: dip2px(20F)

        /**
         * 重新计算 帘幕效果滑动距离
         * **/
        headerHeight = (taskListViewHeight - headerSpaceHeight - headerOldHeight).toInt()

        //状态栏，消费点击事件
        task_statusBarBg.click { }
        task_statusBarBg.alpha = 0F

        //收缩后的 Top 背景，消费点击事件
        task_topBg.click { }
        task_topBg.alpha = 0F

        // Width -1 is MATCH_PARENT. The height equals the status bar, with a 20 dp fallback when
        // no activity is attached.
        task_statusBarBg.layoutParams = ConstraintLayout.LayoutParams(-1, statusBarHeight)

        val listTopBgHeight = getDimenById(R.dimen.t_task_list_top_bg_height).toInt()

        // The block resets paging, disables load more so no append can run during the refresh,
        // cancels any pending scroll-to-top and reloads both the counts and the list.
        task_refreshLayout.property(block = {
            state = 1
            page = 1
            taskAdapter?.loadMoreModule?.isEnableLoadMore = false
            needToTopAnim = false
            getData()
            getListData()
        }, scale = true, height = listTopBgHeight + taskListViewHeight.toInt())

        //列表相关
        taskAdapter = T_TaskAdapter(vm).apply {
            loadMoreModule.apply {
                loadMoreView = T_TaskLoadMoreView()
                // Load more fires when the user is within 10 rows of the end of the list.
                preLoadNumber = 10
                setOnLoadMoreListener {
                    // Mode 2 together with the next page makes the result arrive through
                    // addTaskList.
                    state = 2
                    page++
                    getListData()
                }
            }

            videoPlayer = { }

            confirmAlarm = { t, position ->
                showConfirmDialog(t, position)
            }

            wbFiramAlarm = { t, position ->
                taskPopViewHelp?.showHZWBPop(null, t, position)
            }

            // 点击任务进入对应的 H5 详情
            setOnItemClickListener { _, view, position ->
                val item = getItem(position)
                // Rows are routed by itemType. Any type not listed (12 or 15, for example) ignores
                // the tap, and types 1 and 2 react only when workOrderVO is non-null.
                when (item.itemType) {
                    1, 2 -> item.workOrderVO?.let { FaultGdClickListener(item, this, it).invoke(view) }
                    3, 4, 16 -> AlarmaWebClick(item, this).invoke(view)
                    5, 6, 7, 8, 9, 10, 11 -> DetectionClickListener(item, this).invoke(view)
                    13, 14 -> AgendaWebClick(item, this).invoke(view)
                }
            }

        }

        //列表头部分类块View
        headerView = T_TaskListHeaderView(fragmentActivity!!).apply {
            buildTypeClick = {
                taskPopViewHelp?.showBuildPop(it)
            }
            // A category tab sets the model type, resets the other filters, shows that category's
            // count and remembers whether the list should scroll to its first row once the new
            // data arrives.
            centerItemClick = { type, needToTopAnim ->
                taskPopViewHelp?.selectedTaskModelType = type
                taskPopViewHelp?.resetSelectedValue()

                when (type) {
                    // Only the "all" tab hides the type filter. The state filter stays invisible
                    // for every tab until setStatusLayoutState shows it.
                    0 -> {
                        //全部
                        task_selectStateLayout.visibility = View.INVISIBLE
                        task_selectTypeLayout.visibility = View.INVISIBLE
                        // Each tab reads its own count field (op, warn, monitor or other) and
                        // shows 0 before any count has arrived.
                        task_selectAllTxt.text = String.format("%s（%d）", getTextValue(R.string.t_str_task_all), taskPopViewHelp?.taskCountBean?.op ?: 0)

                        L.i("报警-needToTopAnim ---> $needToTopAnim")

                        this@T_TaskFragment.needToTopAnim = needToTopAnim
                    }
                    1 -> {
                        task_selectTypeLayout.visibility = View.VISIBLE
                        task_selectStateLayout.visibility = View.INVISIBLE
                        task_selectAllTxt.text = String.format("%s（%d）", getTextValue(R.string.t_str_task_bj), taskPopViewHelp?.taskCountBean?.warn ?: 0)

                        L.i("报警-needToTopAnim ---> $needToTopAnim")

                        this@T_TaskFragment.needToTopAnim = needToTopAnim
                    }
                    2 -> {
                        task_selectTypeLayout.visibility = View.VISIBLE
                        task_selectStateLayout.visibility = View.INVISIBLE
                        task_selectAllTxt.text = String.format("%s（%d）", getTextValue(R.string.t_str_task_jc), taskPopViewHelp?.taskCountBean?.monitor ?: 0)

                        L.i("检测-needToTopAnim ---> $needToTopAnim")

                        this@T_TaskFragment.needToTopAnim = needToTopAnim
                    }
                    else -> {
                        task_selectTypeLayout.visibility = View.VISIBLE
                        task_selectStateLayout.visibility = View.INVISIBLE
                        task_selectAllTxt.text = String.format("%s（%d）", getTextValue(R.string.t_str_task_db), taskPopViewHelp?.taskCountBean?.other ?: 0)

                        L.i("待办-needToTopAnim ---> $needToTopAnim")

                        this@T_TaskFragment.needToTopAnim = needToTopAnim
                    }
                }

                //恢复默认 初始选项值
                task_selectTypeTxt.setText(R.string.t_app_task_type_str)
                task_selectStateTxt.setText(R.string.t_app_task_state_str)
                getListData(true)
            }

            // The header is adapter position 0, so data rows start at position 1.
            // moveToTopNoHeader and the T_AgreeAddTeamEB handler depend on that offset.
            taskAdapter?.addHeaderView(this)
        }

        task_recyclerView.apply {
            layoutManager = LinearLayoutManager(fragmentActivity)
            adapter = taskAdapter

            // rvListener is a property initialised when the fragment is constructed, before
            // initAll runs, so it already exists here.
            addOnScrollListener(rvListener)
        }.also {
            rvHelp = RVScrollHelp(it)
        }

        //列表相关 footer view 高度的检测与恢复
        taskRVFooterViewHelp = T_TaskRVFooterViewHelp(task_recyclerView).apply {
            addFooterView = { view, type, isShowEmptyView ->
                if ((taskAdapter?.footerLayoutCount ?: 0) <= 0) {
                    taskRVFooterView = view as FrameLayout
                    taskAdapter?.addFooterView(taskRVFooterView!!)
                } else {
                    fragmentActivity?.runOnUiThread {
                        taskRVFooterView?.layoutParams?.height = type
                        taskRVFooterView?.requestLayout()
                    }
                }

                if (isShowEmptyView) {
                    // The empty-state view sits 100 dp below the top of the footer and has no
                    // refresh button.
                    taskRVFooterEmptyView = StateView(fragmentActivity).apply {
                        stateShowRefreshBtn = false
                        setStatePicRes(R.drawable.ic_t_task_empty)
                        setStateContent(getStringById(R.string.msg_no_data))
                        layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
                            topMargin = dip2px(100F)
                        }
                    }.also {
                        taskRVFooterView?.addView(it)
                    }
                } else {
                    // Without the empty view, any existing one is detached and forgotten.
                    taskRVFooterEmptyView?.let { taskRVFooterView?.removeView(it) }
                    taskRVFooterEmptyView = null
                }
            }

            // Removes the footer contents, detaches the footer from the adapter and drops the
            // reference, so the next addFooterView adds a fresh one.
            removeFooterViewChange = {
                taskRVFooterView?.removeAllViews()
                taskAdapter?.removeAllFooterView()
                taskRVFooterView = null
            }
        }

        task_changeLayout.click {
            requireContext().T2 {
                // Users flagged by T_UserUtil.isNew() get a toast instead of the team switch. The
                // second title row below repeats the same behaviour.
                if (T_UserUtil.isNew()) {
                    showToast(R.string.t_str_app_new_no_team)
                } else {
                    jumpActivity(T_ChangeTeamActivity::class.java)
                }
            }
        }

        task_changeLayout2.click {
            requireContext().T2 {
                if (T_UserUtil.isNew()) {
                    showToast(R.string.t_str_app_new_no_team)
                } else {
                    jumpActivity(T_ChangeTeamActivity::class.java)
                }
            }
        }

        task_addTeamPic.click {
            requireContext().T2 {
                // Turns the plus icon from 90 to 135 degrees. onTaskInvitePopClose turns it back.
                AnimUtil.startRotationAnim(task_addTeamPic, 90F, 135F, animInterpolator = AnticipateOvershootInterpolator())

                taskPopViewHelp?.showInvitePop(task_addTeamPic)
            }
        }

        task_top_buildLayout.click {
            //在刷新数据的过程中 就不执行点击效果
            headerView?.isRefresh?.let {
                if (it) {
                    showToast(R.string.loadding4)
                    return@click
                }
            }

            taskPopViewHelp?.showBuildPop(it)

            // jtAnim is set to true because the arrow has just turned to its open position.
            jtAnim = true
            task_buildjtPic.startRotationAnim()
        }

        //消费点击事件
        task_selectBgView.click { }

        task_selectAllLayout.click {
            //在刷新数据的过程中 就不执行点击效果
            headerView?.isRefresh?.let {
                if (it) {
                    showToast(R.string.loadding4)
                    return@click
                }
            }

            task_selectAllPic.startRotationAnim()

            taskPopViewHelp?.showAllPop(it)
        }

        task_selectTypeLayout.click {
            //在刷新数据的过程中 就不执行点击效果
            headerView?.isRefresh?.let {
                if (it) {
                    showToast(R.string.loadding4)
                    return@click
                }
            }

            task_selectTypePic.startRotationAnim()

            taskPopViewHelp?.showTypePop(it)
        }

        task_selectStateLayout.click {
            //在刷新数据的过程中 就不执行点击效果
            headerView?.isRefresh?.let {
                if (it) {
                    showToast(R.string.loadding4)
                    return@click
                }
            }

            task_selectStatePic.startRotationAnim()

            taskPopViewHelp?.showStatusPop(it)
        }

        task_to_topPic.click {
            goToTop()
        }

        //消费点击事件
        task_noNetworkLayout.click { }

        task_noNetworkStateView.apply {
            // Retry shows a loading dialog and reloads the counts and the list with the current
            // page and state.
            setRefreshBtnClick {
                showViewDialog(null, true)

                this@T_TaskFragment.getData()
                this@T_TaskFragment.getListData()
            }
        }
    }

    /**
     * 滚动到顶部
     * **/
    private fun moveToTopNoHeader() {
        val headerView = (getDimenById(R.dimen.t_task_list_header_space_height) + getDimenById(R.dimen.t_task_list_top_bg_height)).toInt()
        val statusBarHeight = this.requireContext().getStatusBarHeight()

        val toolBarHeight = getToolBarHeight()

        // Position 1 is the first data row below the header. The offset adds the header space, the
        // top background, the status bar and the toolbar, so the row lands beneath the collapsed
        // bar.
        rvHelp?.smoothMoveToPosition(1, headerView + statusBarHeight + toolBarHeight, LinearInterpolator(), 100)
    }

    //建筑选择后的回调
    fun onTaskBuildPopSelected(name: String) {
        // The list jumps to the top first, and 360 ms later the new build name is shown and its
        // list and counts are requested.
        goToTop()

        hander?.postDelayed({
            task_refreshLayout.isRefreshing = true

            task_top_buildTxt.text = name

            headerView?.setSelectedBuildName(name)

            getListData(true)

            //获取任务总数
            vm?.getTaskCount(taskPopViewHelp?.getBuildId())
        }, 360L)
    }

    /**
     * 建筑选择PopWindow关闭的回调
     * **/
    fun onTaskBuildPopClose() {
        vm?.onTaskBuildPopClose(jtAnim)
    }

    fun onAllPopViewSelected(selectedTaskType: Int, selectedData: Int) {
        // Only the task type is used, and it is passed on with false as the second argument.
        headerView?.setTaskType(selectedTaskType, false)
    }

    fun onAllPopViewClose() {
        task_selectAllPic.startRotationAnim()
    }

    fun onTypePopViewSelected(selectedName: String, selectedData: Int, needRequestData: Boolean = true) {
        // Filter changes clear the pending scroll-to-top. With needRequestData false, only the
        // label changes.
        needToTopAnim = false

        L.i("类型 PopView 选择后 selectedData ---> $selectedData")
        task_selectTypeTxt.text = selectedName

        if(needRequestData) {
            getListData(true)
        }
    }

    fun onTypePopViewClose() {
        task_selectTypePic.startRotationAnim()
    }

    fun setStatusLayoutState(viewState: Int) {
        // viewState is a View visibility constant such as View.VISIBLE.
        task_selectStateLayout.visibility = viewState
    }

    fun onStatusPopViewSelected(selectedName: String, selectedData: Int, needRequestData: Boolean = true) {
        needToTopAnim = false

        L.i("状态 PopView 选择后 selectedData ---> $selectedData")
        task_selectStateTxt.text = selectedName

        if(needRequestData) {
            getListData(true)
        }
    }

    fun onStatusPopViewClose() {
        task_selectStatePic.startRotationAnim()
    }

    fun jumpToAddTeamPage() {
        val topActivity = AppManager.getInstance().topActivity
        val activityName = topActivity?.javaClass?.simpleName
        // Compares the simple class name of the top activity, so a second add-team page is not
        // pushed over the first.
        if("T_AddTeamActivity" == activityName) {
            L.e("当前栈顶为T_AddTeamActivity，已经跳转过去了，不需要再次跳转")
        } else {
            L.i("跳转至加入团队页面")

            jumpActivity(T_AddTeamActivity::class.java)
        }
    }

    fun onTaskInvitePopClose() {
        val view = task_addTeamPic
        AnimUtil.startRotationAnim(view, 135F, 90F, animInterpolator = AnticipateOvershootInterpolator())
    }

    //HZWB 弹框选择的回调
    fun onHZWBSelect(kvBean: T_KVBean, taskItemBean: TaskItemBean?, listPosition: Int) {
        // A missing item sends an empty fid. The row position is passed through so the result can
        // reach that row.
        vm?.callFire2(taskItemBean?.fid ?: "", 0, listPosition, kvBean)
    }

    private fun showConfirmDialog(taskItemBean: TaskItemBean?, position: Int) {
        // Nothing is shown when no parent fragment manager is available.
        getFatherFragmentManager()?.let { fragmentMgr ->
            T_ACDialog::class.java.simpleName.let { tag ->
                getFatherActivity()?.checkFragmentByTag(tag)

                T_ACDialog().apply {
                    setDialogChildClickListener { view, data ->
                        vm?.closeFire(taskItemBean?.fid ?: "", data as? String ?: "", position)
                    }
                    show(fragmentMgr, tag)
                }
            }
        }
    }

    /**
     * Jumps to position 0 without animation, hides the collapsed bar and slides the first title
     * row back into view.
     */
    override fun goToTop() {
        task_selectBgView.visibility = View.GONE
        task_recyclerView.scrollToPosition(0)

        task_statusBarBg.alpha = 0F
        task_topBg.alpha = 0F

        startTaskTopViewAnimDown()
    }

    /**
     * Restores the "all builds" label, clears the rows and every filter, and shows the "all" count
     * from whatever counts are currently held.
     */
    override fun resetAllData() {
        setBarUserData()

        val allBuildStr = getStringById(R.string.t_str_task_all_build)

        task_top_buildTxt.text = allBuildStr

        headerView?.setSelectedBuildName(allBuildStr)

        taskAdapter?.setNewInstance(null)

        headerView?.resetState()

        taskPopViewHelp?.resetAllSelectedValue()

        task_selectTypeLayout.visibility = View.VISIBLE
        task_selectStateLayout.visibility = View.INVISIBLE
        task_selectAllTxt.text = String.format("%s（%d）", getTextValue(R.string.t_str_task_all), taskPopViewHelp?.taskCountBean?.op ?: 0)

        this.getData()

        // The list request is sent 150 ms after the count and build requests. getListData(true)
        // sets page and state itself.
        hander?.postDelayed({
            page = 1
            state = 1
            getListData(true)
        }, 150)
    }

    override fun changeTeamNeedShowDialog() {
        L.i("切换团队，T_TaskFragment showDialog")
        this.showDialogByChangeTeam()
    }

    /**
     * Helpers are cleared and set to null before super, so delayed callbacks and pop-ups stop
     * touching the views.
     */
    override fun onDestroyView() {
        hander?.clear()
        hander?.removeCallbacksAndMessages(null)
        hander = null

        taskPopViewHelp?.clear()
        taskPopViewHelp = null

        taskChangeUIHelp?.clear()
        taskChangeUIHelp = null

        taskRVFooterViewHelp?.clear()
        taskRVFooterViewHelp = null

        super.onDestroyView()
    }

    override fun isLazy(): Boolean = true

    override fun isNeedEventBus(): Boolean = true

    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        // Messages are matched by tag against the simple class name of each event type, and a tag
        // that matches none is ignored.
        if (eb.tag == T_H5NeedUpdateTaskListEB::class.java.simpleName) {
            //刷新任务列表数据
            L.i("H5做了某些操作后需要更新任务列表数据")

            // Reloads from page 1 in refresh mode without showing the spinner.
            page = 1
            state = 1
            getData()
            getListData()
        } else if (eb.tag == T_ChangeTeamEB::class.java.simpleName) {
            L.i("NewTaskFragment 切换团队后重新加载数据")
            resetAllData()
        } else if (eb.tag == T_ScanNfcCallTaskEB::class.java.simpleName) {
            // Only logs; no data is reloaded.
            L.i("消防巡检扫码或NFC扫描后 将会跳转H5详情页面")
        } else if (eb.tag == T_AgreeAddTeamEB::class.java.simpleName) {
            val t = eb.data as T_AgreeAddTeamEB

            //刷新对应位置item
            val headerCount = taskAdapter?.headerLayoutCount ?: 0
            // The event position counts the header. Position 3 with 1 header gives data index 2,
            // and the notify goes back to adapter position 3.
            val pos = t.position - headerCount
            taskAdapter?.getItem(pos)?.teamApplyVO?.status = "1"

            taskAdapter?.notifyItemChanged(pos + headerCount)

            getCountDataAgain()
        } else if (eb.tag == T_ChangeSkinEB::class.java.simpleName) {
            val t = eb.data as T_ChangeSkinEB

            // A dark skin hides the separator under the category bar.
            setLine(t.isBlackSkin)
        }
    }

    private fun setLine(isBlack: Boolean = false) {
        // initAll calls this with the default false, so the separator starts visible.
        task_selectAllLine.visibility = if(isBlack) View.GONE else View.VISIBLE
    }

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which here
     * is the thread running initAll.
     */
    class T_TaskHander(fragment: T_TaskFragment) : Handler() {
        /**
         * The fragment is held only through a lazily created SoftReference, and clear() drops it.
         */
        private val soft by lazy { SoftReference(fragment) }

        fun clear() {
            soft.clear()
        }
    }

    //region ================== 列表滚动监听 ==================
    private val rvListener = object : RVScrollListener() {
        // Every scroll step sends dy, the total vertical offset and the collapse distance to vm.
        override fun onScrolling(recyclerView: RecyclerView, dy: Int, verticalOffset: Int) {
            val scrollY = recyclerView.computeVerticalScrollOffset()
            vm?.onRecyclerViewScroll(dy, scrollY, headerHeight.toFloat())
        }

        override fun onScrollStateChanged2(recyclerView: RecyclerView, newState: Int) {
            rvHelp?.onScrollStateChanged(newState)
        }

        // Reaching the top sends zero offsets to checkTaskTxtAnim.
        override fun scrollToTop(recyclerView: RecyclerView) {
            super.scrollToTop(recyclerView)

            vm?.checkTaskTxtAnim(0, 0f)
        }
    }
    //endregion
}
