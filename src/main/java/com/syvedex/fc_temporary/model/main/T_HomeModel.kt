/*
 * Only fetches the building list, passing the base parameter map from T_Model with no extra
 * filters.
 */
package com.syvedex.fc_temporary.model.main

import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.http.T_CommonBean
import retrofit2.Call

class T_HomeModel : T_Model() {
    /**
     * 获取建筑列表
     */
    fun getBuildList(): Call<T_CommonBean<List<T_BuildListBean>>> {
        return getHttpClient().getBuildList(getMap())
    }

}
