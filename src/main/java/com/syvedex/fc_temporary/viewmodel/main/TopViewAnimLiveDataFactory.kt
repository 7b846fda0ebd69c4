/*
 * Builds a new BaseLiveData typed Boolean on every invoke, with no instance shared between calls.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData

/**
 * 顶部view动画观察者创造类
 */
internal object TopViewAnimLiveDataFactory : () -> BaseLiveData<Boolean> {
    override fun invoke(): BaseLiveData<Boolean> {
        return BaseLiveData()//顶部view动画
    }
}
