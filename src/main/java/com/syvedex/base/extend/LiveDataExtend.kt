package com.syvedex.base.extend

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * 观察 LiveData 的变化
 */
fun <T> LiveData<T>?.changeUI(owner: LifecycleOwner, block: (T) -> Unit) {
    this?.observe(owner) { block(it) }
}
