/*
 * Returns a newly constructed BaseLiveData for a single T_TaskCountBean on every invoke, with no
 * instance kept between calls.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.content.T_TaskCountBean

/**
 * 楼栋任务统计信息 实例化
 */
internal object TaskCountLiveDataFactory : () -> BaseLiveData<T_TaskCountBean> {
    override fun invoke(): BaseLiveData<T_TaskCountBean> {
        return BaseLiveData()
    }
}
