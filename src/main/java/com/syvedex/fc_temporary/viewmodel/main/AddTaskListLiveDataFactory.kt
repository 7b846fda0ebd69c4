/*
 * Each invoke returns a new, empty BaseLiveData holding a mutable list of TaskItemBean, so no two
 * callers share one instance.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.content.TaskItemBean

internal object AddTaskListLiveDataFactory : () -> BaseLiveData<MutableList<TaskItemBean>> {
    override fun invoke(): BaseLiveData<MutableList<TaskItemBean>> {
        return BaseLiveData()
    }
}
