/*
 * Holds the task screen's state as lazily created BaseLiveData streams and fills them from
 * T_TaskModel requests or, for tourist users, from JSON literals parsed in place. Each fetch or
 * action method first checks isTourist() or its id. It then runs an http block whose loading,
 * request, success and sometimes failed steps call the model with waitT() and post the outcome to
 * one stream. Every item action ends in changeUINow, which posts one T_TaskChangeUIModel keyed by
 * a T_URL path and the list position. Scroll callbacks turn offsets into bar alpha, visibility and
 * text animation flags without any request.
 */
package com.syvedex.fc_temporary.viewmodel.main

import android.view.View.GONE
import android.view.View.VISIBLE
import com.google.gson.reflect.TypeToken
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isNull
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.content.T_TaskChangeUIModel
import com.syvedex.fc_temporary.content.T_TaskCountBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.content.changeList
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.T_PageBean
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_TaskModel

/**
 * Each stream is created on first access, so whoever posts and whoever observes share one instance
 * per view model. taskListIsNull keeps the outcome of the last task list result between calls.
 */
class T_TaskViewModel : T_ViewModel() {

    /**--顶部导航条透明度--
     * */
    val barState by lazy {
        // First is the bar alpha from 0 to 1, second a View visibility; only onRecyclerViewScroll
        // posts here.
        BaseLiveData<Pair<Float, Int>>()
    }

    /**--楼栋列表--
     * */
    val setBuildListData by lazy {
        BaseLiveData<List<T_BuildListBean>>()
    }

    /**--任务数量统计列表--
     * */
    val setTaskCount by lazy {
        BaseLiveData<T_TaskCountBean>()
    }

    /**--第一页任务列表--
     * */
    val setTaskList by lazy {
        // Posted by taskListSuccess for state 1 with a non-empty list; state 2 goes to addTaskList
        // instead.
        BaseLiveData<List<TaskItemBean>>()
    }

    /**--任务列表新增一页--
     * */
    val addTaskList by lazy {
        BaseLiveData<List<TaskItemBean>>()
    }

    /**--TaskList错误--
     * */
    val taskListError by lazy {
        // Only the failed step of getTaskListData touches this stream, through clear(); the
        // tourist path never reaches it.
        BaseLiveData<Void>()
    }

    /**--top文字动画--
     * */
    val topViewAnim by lazy {
        // Receives true at an offset of 0 or less and false once the offset reaches the header
        // height.
        BaseLiveData<Boolean>()
    }

    /**--top列表回顶部后显示tips--
     * */
    val startJtAnimByTop by lazy {
        // Both tip streams are driven only by onTaskBuildPopClose, one for each value of its flag.
        BaseLiveData<Void>()
    }

    /**--headerView display = gone后显示tips--
     * */
    val startJtAnimByHeaderView by lazy {
        BaseLiveData<Void>()
    }

    /**--局部刷新--
     * */
    val changeUI by lazy {
        // Carries one item refresh per successful action, always built by changeUINow.
        BaseLiveData<T_TaskChangeUIModel>()
    }

    /**--任务模型--
     * */
    internal val model by lazy {
        // Every request in this class goes through this model and waits with waitT() inside the
        // request step.
        T_TaskModel()
    }

    /**--TaskList是否为NUll--
     * */
    internal var taskListIsNull = true

    /**--拉取楼栋列表数据--
     * */
    fun getBuildList() {
        // Tourists never reach the network: the literal is parsed with the shared Gson into
        // T_CommonBean, and only its result list is posted, so observers get the same List type as
        // from the network branch.
        val touristAction = {
            val bean = getDefaultGson.fromJson<T_CommonBean<List<T_BuildListBean>>>(
                "\n{\n  \"success\": true, \n  \"error\": null, \n  \"result\": [\n    {\n      \"id\": 1, \n      \"buildingName\": \"\u4e0a\u6d77\u6f14\u793a\u5927\u5b66\", \n      \"buildingNo\": 1\n    },\n    {\n      \"id\": 2, \n      \"buildingName\": \"\u4e0a\u6d77\u6f14\u793a\u5927\u5b662\", \n      \"buildingNo\": 2\n    }\n  ]\n}        \n    ",
                object : TypeToken<T_CommonBean<List<T_BuildListBean>>>() {}.type
            )
            val list = bean.result
            setBuildListData.postValue(list)
        }
        if (isTourist()) {
            touristAction()
        } else {
            // Only a success posts here, so a failed request leaves setBuildListData as it was.
            http<List<T_BuildListBean>> {
                loading { tHttpLoaderNoDialog() }
                request { model.getBuildList().waitT() }
                success { setBuildListData.postValue(it) }
            }
        }
    }

    /**--拉取任务数量统计--
     * buildId : uniqueID
     * */
    fun getTaskCount(buildId: String? = null) {
        // Same pattern as getBuildList: the parsed literal's result is posted directly, and
        // buildId is not used on this path.
        val touristAction = {
            val bean = getDefaultGson.fromJson<T_CommonBean<T_TaskCountBean>>(
                "\n{\n  \"success\": true, \n  \"error\": null, \n  \"result\": {\n    \"id\": null, \n    \"deleted\": null, \n    \"createBy\": null, \n    \"createTime\": null, \n    \"modifyBy\": null, \n    \"modifyTime\": null, \n    \"tenantId\": null, \n    \"op\": 5, \n    \"warn\": 3, \n    \"monitor\": 6, \n    \"other\": 2\n  }, \n  \"message\": null\n}\n    ",
                object : TypeToken<T_CommonBean<T_TaskCountBean>>() {}.type
            )
            setTaskCount.postValue(bean.result)
        }
        if (isTourist()) {
            touristAction()
        } else {
            http<T_TaskCountBean> {
                loading { tHttpLoaderNoDialog() }
                // buildId defaults to null and is passed to the model as it is.
                request { model.getTaskCount(buildId).waitT() }
                success { setTaskCount.postValue(it) }
            }
        }
    }

    /**--拉取当前楼栋任务列表数据--
     * buildId : uniqueID
     * modelType : 任务模组
     * status : 状态
     * type : 类型
     * pageNo : 页码
     * state : 1:第一页 2:加载更多
     * */
    fun getTaskListData(buildId: String?, modelType: Int, status: Int, type: Int, pageNo: Int, state: Int = 1) {
        // Tourists get no list: taskListSuccess with null counts as empty, so state 1 ends in
        // noAnyData and state 2 in noLoadMoreData.
        val touristAction = {
            taskListSuccess(state, null)
        }
        if (isTourist()) {
            touristAction()
        } else {
            http<T_PageBean<List<TaskItemBean>>> {
                // Unlike the other fetches, the loader here is built from state, the 1 or 2 page
                // flag.
                loading { T_HttpLoader(state) }
                request { model.getTaskList(buildId, modelType, type, status, pageNo).waitT() }
                success { taskListSuccess(state, it) }
                failed { taskListError.clear() }
            }
        }
    }

    /**--处理任务列表结果--
     * */
    internal fun taskListSuccess(state: Int, pageBeanList: T_PageBean<List<TaskItemBean>>?) {
        // pageBeanList is null on the tourist path, and its data may be null. Both reach
        // changeList as null, and a null or empty result sets taskListIsNull to true.
        val changeList = changeList(pageBeanList?.data?.toMutableList())
        taskListIsNull = changeList.isNullOrEmpty()
        // Any state other than 1 or 2 only updates taskListIsNull and posts nothing. Example:
        // state 2 with a non-empty converted list posts it to addTaskList, while state 2 with an
        // empty one fires noLoadMoreData.
        when (state) {
            1 -> if (taskListIsNull) noAnyData.clear() else setTaskList.postValue(changeList)
            2 -> if (taskListIsNull) noLoadMoreData.clear() else addTaskList.postValue(changeList)
        }
    }

    /**--拉取TKV数据--
     * */
    fun getTKV() {
        val touristAction = {}
        if (isTourist()) {
            touristAction()
        } else {
            http<List<T_KVBean>> {
                loading { tHttpLoaderNoDialog() }
                request { model.getTKV().waitT() }
                success { }
                failed { }
            }
        }
    }

    /**--报警呼叫或者解除呼叫--
     * id : 告警id
     * state : 呼叫或者取消呼叫
     * position : 局部刷新item
     * */
    fun callFire(id: String, state: Int, position: Int) {
        // An id for which isNull() holds ends the call before any request, so no refresh is posted
        // for that position.
        if (id.isNull()) return
        http<T_NullBean> {
            request { model.fireAlarm(id, state).waitT() }
            // state is passed on as otherValue, so the item refresh knows which of the two actions
            // succeeded.
            success { changeUINow(T_URL.FIRE_ALARM, position, state) }
        }
    }

    /**--报警呼叫或者解除呼叫--
     * id : 告警id
     * state : 呼叫,解除呼叫
     * position : 局部刷新item
     * kvBean： 如果又故障,回传kvbean
     * fireIsFault : 报警是否为故障,误报的时候传入
     * */
    fun callFire2(id: String, state: Int, position: Int, kvBean: T_KVBean? = null, fireIsFault: Boolean = false, erasure: Boolean = false) {
        if (id.isNull()) return
        http<T_NullBean> {
            // kvBean, fireIsFault and erasure go straight to the model. The refresh takes the same
            // FIRE_ALARM key and state as in callFire.
            request { model.fireAlarm2(id, state, kvBean, fireIsFault, erasure).waitT() }
            success { changeUINow(T_URL.FIRE_ALARM, position, state) }
        }
    }

    /**--报警告警反馈--
     * id : 告警id
     * msg : 反馈信息
     * position : 局部刷新item
     * */
    fun closeFire(id: String, msg: String, position: Int) {
        if (id.isNull()) return
        http<T_NullBean> {
            request { model.closeAlarm(id, msg).waitT() }
            // No value is given, so otherValue stays null in this refresh.
            success { changeUINow(T_URL.CLOSE_ALARM, position) }

        }
    }

    /**--故障告警接收--
     * faultId : 故障id
     * state : 操作
     * position : 局部刷新item
     * */
    fun faultAlarm(faultId: String, state: Int, position: Int) {
        if (faultId.isNull()) return
        http<T_NullBean> {
            request { model.faultAlarm(faultId, state).waitT() }
            // The fault operation is handed on as otherValue, keyed by FAULT_ALARM.
            success { changeUINow(T_URL.FAULT_ALARM, position, state) }
        }
    }

    /**--故障告警呼叫--
     * id : 故障id
     * position : 局部刷新item
     * */
    fun alertCall(id: String, position: Int) {
        if (id.isNull()) return
        http<T_NullBean> {
            request { model.alertCall(id).waitT() }
            success { changeUINow(T_URL.ALERT_CALL, position) }
        }
    }


    /**--危险源--
     * id : 消息推送的ID
     * state : 确认还是记录
     * position : 局部刷新item
     * */
    fun dangerChange(id: String, state: Int, position: Int) {
        if (id.isNull()) return
        http<T_NullBean> {
            request { model.dangerChange(id, state).waitT() }
            // state tells a confirm from a record and travels with the DANGER_CALL refresh.
            success { changeUINow(T_URL.DANGER_CALL, position, state) }
        }
    }

    /**--呼叫报警--
     * orderId : 工单ID
     * state : 呼叫还是记录
     * position : 局部刷新item
     * */
    fun callOrder(orderId: String, state: Int, position: Int) {
        if (orderId.isNull()) return
        http<String> {
            // The response is typed String here, but its value is not read; only success triggers
            // the refresh.
            request { model.callOrder(orderId, state).waitT() }
            success { changeUINow(T_URL.CALL_ORDER, position, state) }
        }
    }

    /**--开始巡检--
     * type : 按钮的ID
     * id : 巡检任务的key
     * position : 局部刷新item
     * */
    fun startXj(type: Int, id: String, position: Int) {
        if (id.isNull()) return
        http<String> {
            request { model.startXJ(id).waitT() }
            success { changeUINow(T_URL.START_XJ, position) }
        }
    }

    /**--拒绝加入巡检小组--
     * id : 任务的key
     * position : 局部刷新item
     * */
    fun refuseAddTeam(id: String, position: Int) {
        if (id.isNull()) return
        http<T_NullBean> {
            request { model.rejectTeam(id).waitT() }
            // Also reached from teamStartAudit for any result other than "1".
            success { changeUINow(T_URL.REJECT_TEAM, position) }
        }
    }

    /**--成员加入申请:通过时去分配角色--
     * */
    val toAllocation by lazy {
        // Posted by teamStartAudit when result is "1", pairing the apply id with the item
        // position.
        BaseLiveData<Pair<String, Int>>()
    }

    /**--审核成员加入申请--
     * applyId : 申请id
     * result : "1" 通过, "2" 拒绝
     * reason : 原因
     * position : 局部刷新item
     * */
    fun teamStartAudit(applyId: String?, result: String, reason: String, position: Int) {
        // After this check applyId is used with !!, so isNull() has to hold for a null id.
        if (applyId.isNull()) return
        // Passing needs a role, which is chosen on the allocation page; refusing is sent at once.
        if (result == "1") toAllocation.postValue(applyId!! to position) else refuseAddTeam(applyId!!, position)
    }

    /**--发出局部刷新--
     * */
    internal fun changeUINow(url: String, position: Int, otherValue: Any? = null) {
        // The url is the API path of the action that succeeded (T_URL), the key T_TaskChangeUIHelp
        // switches on to update the item at the position. The flag is always true here.
        changeUI.postValue(T_TaskChangeUIModel(url, true, position, otherValue))
    }

    /**--当recyclerView滑动的时候调用
     * dy:垂直偏移量,向下为正,累加
     * verticalOffset:垂直偏移量,
     * headerHeight:总高度,最大即为verticalOffset的最大之
     * */
    fun onRecyclerViewScroll(dy: Int, verticalOffset: Int, headerHeight: Float) {
        // With headerHeight 200f, an offset of -10 or 0 posts 0f and GONE, and 50 posts 0.25f and
        // VISIBLE. 200 posts 1f, and 300 falls to the last branch, which also posts 1f. The first
        // branch catches offsets of 0 or less, and a headerHeight of 0f sends any positive offset
        // to the last branch, so the division never divides by zero.
        when {
            verticalOffset <= 0 -> {//下拉
                barState.postValue(0f to GONE)
            }
            verticalOffset.toFloat() <= headerHeight -> {//变动范围之内的
                barState.postValue(verticalOffset.toFloat() / headerHeight to VISIBLE)
            }
            else -> {//其他更多
                barState.postValue(1f to VISIBLE)
            }
        }
        // Runs after the bar update on every scroll call, with the same offset and height.
        checkTaskTxtAnim(verticalOffset, headerHeight)
    }

    /**--检查topAnim
     * verticalOffset:垂直偏移量,
     * headerHeight:总高度,最大即为verticalOffset的最大之
     * */
    fun checkTaskTxtAnim(verticalOffset: Int, headerHeight: Float) {
        // With headerHeight 200f, offset 0 posts true and 200 or more posts false. Offsets from 1
        // to 199 post nothing, so observers keep the last flag.
        if (verticalOffset <= 0) topViewAnim.postValue(true) else if (verticalOffset >= headerHeight) topViewAnim.postValue(false)
    }

    /**--楼栋弹窗关闭时调用
     * */
    fun onTaskBuildPopClose(jtAnim: Boolean) {
        // true fires the top tip stream and false the header view tip stream, each through
        // clear().
        if (jtAnim) {
            startJtAnimByTop.clear()
        } else {
            startJtAnimByHeaderView.clear()
        }
    }
}
