/*
 * Fetches the building permission data through the shared HTTP client as a Retrofit Call, which
 * the caller must still enqueue or execute. It can also build a local demo tree of buildings
 * instead.
 */
package com.syvedex.fc_house.model

import com.syvedex.fc_bridge.content.B_AppPermissionBean
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.http.H_CommonBean
import retrofit2.Call

class H_SelectModel : H_Model() {

    fun getBuildList(): Call<H_CommonBean<B_AppPermissionBean>> {
        return getHttpClient().getBuildList()
    }

    /**
     * Builds three top-level entries, each with its own three-child list from getList, so the demo
     * tree holds nine children in total.
     */
    fun getBuildListT(): List<B_BuildInfoBean> {
        val list = ArrayList<B_BuildInfoBean>()
        for (i in 1..3) {
            val item = B_BuildInfoBean("上海演示公司$i", "", "", "", getList())
            list.add(item)
        }
        return list
    }

    /**
     * Each child puts the index and a numbered name in the third and fourth constructor arguments;
     * the first two are empty strings.
     */
    private fun getList(): List<B_BuildInfoBean> {
        val list = ArrayList<B_BuildInfoBean>()
        for (i in 1..3) {
            list.add(B_BuildInfoBean("", "", "$i", "上海演示大学$i"))
        }
        return list
    }

}
