/*
 * Builds a new BaseLiveData typed Void on every invoke, so any value it carries can only be null.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData

/**
 * 头部动画 实例化
 */
internal object JtAnimHeaderLiveDataFactory : () -> BaseLiveData<Void> {
    override fun invoke(): BaseLiveData<Void> {
        return BaseLiveData()
    }
}
