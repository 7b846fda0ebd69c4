/*
 * Records the full nested response type so Gson can deserialize build-list replies despite generic
 * erasure.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.google.gson.reflect.TypeToken
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.http.T_CommonBean

class BuildListTypeToken : TypeToken<T_CommonBean<List<T_BuildListBean>>>()
