/*
 * Returns a newly constructed BaseLiveData holding a list of T_BuildListBean each time this object
 * is invoked as a function.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.content.T_BuildListBean

/**
 * 楼栋列表实例化
 */
internal object BuildListLiveDataFactory : () -> BaseLiveData<List<T_BuildListBean>> {
    override fun invoke(): BaseLiveData<List<T_BuildListBean>> {
        return BaseLiveData()//获取分栋列表成功
    }
}
