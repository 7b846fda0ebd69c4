/*
 * Each invoke creates a new, empty BaseLiveData that carries a pair of a Float and an Int.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData

internal object BarStateLiveDataFactory : () -> BaseLiveData<Pair<Float, Int>> {
    override fun invoke(): BaseLiveData<Pair<Float, Int>> {
        return BaseLiveData()
    }
}
