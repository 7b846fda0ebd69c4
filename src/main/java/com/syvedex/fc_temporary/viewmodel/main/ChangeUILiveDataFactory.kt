/*
 * Each invoke returns a new, empty BaseLiveData for T_TaskChangeUIModel values, so callers never
 * share one instance.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.content.T_TaskChangeUIModel

internal object ChangeUILiveDataFactory : () -> BaseLiveData<T_TaskChangeUIModel> {
    override fun invoke(): BaseLiveData<T_TaskChangeUIModel> {
        return BaseLiveData()
    }
}
