package com.syvedex.base.extend

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * 观察 LiveData 的变化
 */
fun <T> changeUI(liveData: LiveData<T>?, owner: LifecycleOwner, block: (T) -> Unit) {
    liveData.changeUI(owner, block)
}
