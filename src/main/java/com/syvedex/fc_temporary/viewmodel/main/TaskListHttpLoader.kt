/*
 * Builds a new T_HttpLoader on each call from the state given at construction and a fixed false
 * flag.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.http.T_HttpLoader

class TaskListHttpLoader(private val state: Int) : Function0<T_HttpLoader> {
    override fun invoke(): T_HttpLoader {
        return T_HttpLoader(state, false)
    }
}
