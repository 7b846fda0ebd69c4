/*
 * Records the full generic task-count response type so Gson can deserialize it despite erasure.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.google.gson.reflect.TypeToken
import com.syvedex.fc_temporary.content.T_TaskCountBean
import com.syvedex.fc_temporary.http.T_CommonBean

class TaskCountTypeToken : TypeToken<T_CommonBean<T_TaskCountBean>>()
