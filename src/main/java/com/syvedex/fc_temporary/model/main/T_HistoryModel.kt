/*
 * Supplies history records: getBuildList and getListData ask the server, while getListData2
 * assembles records locally from three category helpers chosen by type. Network paging works like
 * the equipment list, with ten records per page.
 */
package com.syvedex.fc_temporary.model.main

import com.syvedex.base.extend.isNull
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.T_PageBean
import retrofit2.Call

class T_HistoryModel : T_Model() {

    /**
     * 获取建筑列表
     */
    fun getBuildList(): Call<T_CommonBean<List<T_BuildListBean>>> {
        return getHttpClient().getBuildList(getMap())
    }

    fun getListData(
        pageNo: Int,
        type: Int,
        buildId: String?
    ): Call<T_CommonBean<T_PageBean<List<T_HistoryItemBean>>>> {
        return getHttpClient().getHistoryData(getMap().also {
            it["pageNo"] = pageNo
            it["pageSize"] = 10
            it["type"] = type
            if (!buildId.isNull()) {
                // This request names the building filter buildId, not buildingId, and has no "-1"
                // check, so "-1" would be sent as given.
                it["buildId"] = buildId!!
            }
        })
    }

    fun getListData2(buildName: String?, type: Int): MutableList<T_HistoryItemBean> {
        val result = mutableListOf<T_HistoryItemBean>()
        // Types 1, 2 and 3 each pick one category. -1 and every other value, such as 0 or 4, fall
        // through to all three, appended in the same order as the -1 branch.
        when (type) {
            -1 -> {  // 全部
                result.addAll(getYGData())
                result.addAll(getDQAQData())
                result.addAll(getYHCSData())
            }
            1 -> {  // 烟感
                result.addAll(getYGData())
            }
            2 -> { // 电气安全
                result.addAll(getDQAQData())
            }
            3 -> { // 用户传输
                result.addAll(getYHCSData())
            }
            else -> {
                result.addAll(getYGData())
                result.addAll(getDQAQData())
                result.addAll(getYHCSData())
            }
        }
        return result
    }

    private fun getYGData() = mutableListOf<T_HistoryItemBean>().apply {

    }

    private fun getDQAQData() = mutableListOf<T_HistoryItemBean>().apply {

    }

    private fun getYHCSData() = mutableListOf<T_HistoryItemBean>().apply {

    }

}
