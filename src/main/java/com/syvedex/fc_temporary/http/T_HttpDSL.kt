/*
 * Extension functions that let a T_ViewModel describe a request as a block. http creates a
 * T_HttpExtend bound to the view-model and runs the block with it as receiver. Inside the block,
 * request, loading, success, failed and finally_ hand their lambdas to start, dialog, callback,
 * error and end of T_HttpExtend. The type T ties the T_CommonBean<T> returned by request to the
 * value passed to success.
 */
package com.syvedex.fc_temporary.http

import com.syvedex.fc_temporary.common.T_ViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * 创建请求
 * 这个block就是http所在的lambda
 */
fun <T> T_ViewModel.http(block: T_HttpExtend<T>.() -> Unit) = T_HttpExtend<T>(this).block()

/**
 * The same as T_ViewModel.http, with the view-model passed as an argument.
 */
@JvmName("httpWith")
fun <T> http(viewModel: T_ViewModel, block: T_HttpExtend<T>.() -> Unit) = viewModel.http(block)

/**
 * Fixes T to Any? for blocks that need no typed result, matching request2, whose block returns
 * Unit instead of a T_CommonBean.
 */
fun T_ViewModel.http2(block: T_HttpExtend<*>.() -> Unit) = http<Any?>(block)

/**
 * 发起请求
 * 协程上下文 协程域也可以在自己编写的扩展
 */
fun <T> T_HttpExtend<T>.request(startBlock: suspend CoroutineScope.() -> T_CommonBean<T>) {
    start(startBlock)
}
fun T_HttpExtend<*>.request2(startBlock: suspend CoroutineScope.() -> Unit) {
    start2(startBlock)
}

/**
 * loading方法
 */
fun <T> T_HttpExtend<T>.loading(loaderBlock: () -> T_HttpLoader?) {
    dialog(loaderBlock)
}


/**
 * 请求成功方法
 */
fun <T> T_HttpExtend<T>.success(resultBlock: (T?) -> Unit) {
    callback(resultBlock)
}
/**
 * 请求异常方法
 */
fun <T> T_HttpExtend<T>.failed(errorBlock: (Exception?) -> Unit) {
    error(errorBlock)
}

fun <T> T_HttpExtend<T>.finally_(finaly: () -> Unit) {
    end(finaly)
}
