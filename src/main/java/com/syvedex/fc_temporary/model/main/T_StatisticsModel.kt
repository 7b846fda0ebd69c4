/*
 * Builds the statistics list query, adding buildingName only when searchStr is present, plus
 * sortType and level, and returns the client's result.
 */
package com.syvedex.fc_temporary.model.main

import com.syvedex.base.extend.isNull
import com.syvedex.fc_temporary.common.T_Model

class T_StatisticsModel : T_Model() {

    fun getListData(
        searchStr: String?,
        sort: Int,
        level: Int,
        pageNo: Int
    ) = getHttpClient()
        .getStatisticsList(getMap().apply {
            if (!searchStr.isNull()) put("buildingName", searchStr!!)
            put("sortType", sort)
            put("level", level)
        })
}
