/*
 * Sets up one paged task-list request on the given T_HttpExtend by registering a loader built from
 * state, a request body, a success handler and a failure handler. The request body chooses between
 * two model endpoints using T_UserUtil.orgType and modelType. Both endpoints receive buildId,
 * modelType, type, status and pageNo unchanged, and both wait on the call with waitT. On success,
 * the page bean and state go to the view model. On failure, the error LiveData is changed only
 * when the view model has no list yet.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.http.T_HttpExtend
import com.syvedex.fc_temporary.http.T_PageBean
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.util.T_UserUtil

/**
 * 任务列表网络请求体
 */
internal class TaskListHttpBlock(private val state: Int, private val modelType: Int, private val viewModel: T_TaskViewModel,
                                 private val buildId: String, private val type: Int, private val status: Int, private val pageNo: Int) : (T_HttpExtend<T_PageBean<List<TaskItemBean>>>) -> Unit {
    override fun invoke(http: T_HttpExtend<T_PageBean<List<TaskItemBean>>>) {
        http.loading(TaskListHttpLoader(state))//显示加载动画
        http.request { //如果是社会单位，而且是获取社会单位的报警数据，就获取社会单位的接口
            // getTaskListByOP is used only when orgType is "2" and modelType is 1. For example,
            // orgType "2" with modelType 0, or any other orgType, goes to getTaskList.
            if (T_UserUtil.orgType == "2" && modelType == 1) {
                L.i("http", "社会单位获取任务列表报警数据")
                val bean = viewModel.model.getTaskListByOP(buildId, modelType, type, status, pageNo).waitT()
                bean //获取网络数据
            } else {
                L.i("http", "物业、维保获取任务列表数据")
                val bean = viewModel.model.getTaskList(buildId, modelType, type, status, pageNo).waitT()
                bean //获取网络数据
            }
        }
        // state is passed along with the bean, so taskListSuccess receives the same value the
        // loader was built from.
        http.success { bean ->//网络请求成功，将数据返回的成功数据传递出来
            viewModel.taskListSuccess(state, bean)
        }
        // The error e is not read. If the view model already holds a list, this handler does
        // nothing and the existing data stays shown.
        http.failed { e ->//请求失败
            if (viewModel.taskListIsNull) {//如果原来没数据，就无网显示为空
                viewModel.taskListError.clear()
            }
        }
    }
}
