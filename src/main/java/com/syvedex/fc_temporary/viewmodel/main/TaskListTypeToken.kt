/*
 * Records the paged task-list response type, a wrapper around a page holding a TaskItemBean list,
 * so Gson keeps every generic argument.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.google.gson.reflect.TypeToken
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.T_PageBean

class TaskListTypeToken : TypeToken<T_CommonBean<T_PageBean<List<TaskItemBean>>>>()
