/*
 * Builds a new BaseLiveData typed Void on every invoke, so it can only carry null values.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData

/**
 * 任务列表错误 实例化
 */
internal object TaskListErrorLiveDataFactory : () -> BaseLiveData<Void> {
    override fun invoke(): BaseLiveData<Void> {
        return BaseLiveData()//显示无网
    }
}
