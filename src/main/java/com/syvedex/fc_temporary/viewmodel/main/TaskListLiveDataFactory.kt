/*
 * Returns a newly constructed BaseLiveData holding a list of TaskItemBean on every invoke, with
 * nothing cached between calls.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.content.TaskItemBean

/**
 * 任务列表 实例化
 */
internal object TaskListLiveDataFactory : () -> BaseLiveData<List<TaskItemBean>> {
    override fun invoke(): BaseLiveData<List<TaskItemBean>> {
        return BaseLiveData()//任务列表数据
    }
}
