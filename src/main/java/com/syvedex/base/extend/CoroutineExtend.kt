package com.syvedex.base.extend

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * IO 线程
 */
val IO: CoroutineDispatcher
    get() = Dispatchers.IO

/**
 * 切换到主线程执行
 */
suspend fun <T> UI(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
