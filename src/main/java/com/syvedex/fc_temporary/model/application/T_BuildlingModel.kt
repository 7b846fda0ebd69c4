/*
 * Asks the server for the building list through the shared HTTP client. It sends the base
 * parameter map and adds buildingName only when the caller passes one.
 */
package com.syvedex.fc_temporary.model.application

import com.syvedex.base.extend.isNull
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.http.T_CommonBean
import retrofit2.Call

class T_BuildlingModel : T_Model() {
    /**
     * 获取建筑列表
     */
    fun getBuildList(buildingName: String?): Call<T_CommonBean<List<T_BuildListBean>>> {
        return getHttpClient().getBuildList(getMap().also {
            if (!buildingName.isNull()) {
                it["buildingName"] = buildingName!!
            }
        })
    }
}
