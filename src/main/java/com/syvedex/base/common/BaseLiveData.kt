package com.syvedex.base.common

import androidx.lifecycle.MutableLiveData

/**
 * ViewModel 向界面发送事件的 LiveData
 */
class BaseLiveData<T> : MutableLiveData<T>() {

    /**
     * 发送一个不带数据的事件（任意线程可调用）
     */
    fun clear() {
        postValue(null)
    }
}
