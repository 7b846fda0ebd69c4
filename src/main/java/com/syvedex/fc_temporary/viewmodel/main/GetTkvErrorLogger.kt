/*
 * Error handler for the dictionary fetch that logs a fixed failure message and drops the
 * exception.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.util.sys.L

object GetTkvErrorLogger : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        L.e("更新 误报火警 字典 失败")
    }
}
