/*
 * DSL helpers for H_ViewModel: http creates an H_HttpExtend bound to the view model and runs the
 * block on it. Inside that block, request, loading, success, failed and finally_ each pass their
 * lambda on to one H_HttpExtend method.
 */
package com.syvedex.fc_house.http

import com.syvedex.base.http.HttpLoader
import com.syvedex.fc_house.common.H_ViewModel

import kotlinx.coroutines.CoroutineScope

fun <T> H_ViewModel.http(block: H_HttpExtend<T>.() -> Unit) = H_HttpExtend<T>(this).block()

/**
 * Fixes the result type to Any for calls whose result type is not needed.
 */
fun H_ViewModel.http2(block: (H_HttpExtend<*>.() -> Unit)) = http<Any>(block)

/**
 * The block must return an H_CommonBean of T. request2 instead takes a block that returns Unit.
 */
fun <T> H_HttpExtend<T>.request(startBlock: suspend CoroutineScope.() -> H_CommonBean<out T>) {
    start(startBlock)
}

fun H_HttpExtend<*>.request2(startBlock: suspend CoroutineScope.() -> Unit) {
    start2(startBlock)
}

fun <T> H_HttpExtend<T>.loading(loaderBlock: () -> HttpLoader) {
    dialog(loaderBlock)
}

fun <T> H_HttpExtend<T>.success(resultBlock: (T) -> Unit) {
    callback(resultBlock)
}

fun <T> H_HttpExtend<T>.failed(errorBlock: (Exception) -> Unit) {
    error(errorBlock)
}

fun <T> H_HttpExtend<T>.finally_(finaly: () -> Unit) {
    end(finaly)
}
