/*
 * Creates a new T_TaskModel on every invoke with no caching, so each caller gets its own instance.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.model.main.T_TaskModel

/**
 * 任务网络请求实例化
 */
internal object TaskModelFactory : () -> T_TaskModel {
    override fun invoke(): T_TaskModel {
        return T_TaskModel()//任务列表网络请求
    }
}
