/*
 * Builds the hot-news request. `getHotNews` adds taxonomy ids, page size and page number to the
 * base map from `getMap` and returns a Retrofit `Call` for `rootUrl` without running it.
 */
package com.syvedex.fire_cloud.main

import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_ZXHotNews
import com.syvedex.fc_temporary.http.T_ZXCommonBean
import com.syvedex.fc_temporary.http.T_ZXPageBean
import retrofit2.Call

class T_Home2Model : T_Model() {
    private val rootUrl = B_URL.serverRoot("https://m.newsportal.example/account/")
    /**
     * With the defaults it asks for page 1 with 3 items for ids "5". The caller runs the call, as
     * `T_Home2ViewModel` does with `waitZX`.
     */
    fun getHotNews(
        hotNewsIds: String = "5",
        pageSize: Int = 3,
        pageNo: Int = 1
    ): Call<T_ZXCommonBean<T_ZXPageBean<List<T_ZXHotNews>>>> {
        return getHttpClient(rootUrl).getZxHotNews(getMap().apply {
            put("taxonomyIds", hotNewsIds)
            put("pageSize", pageSize)
            put("pageNo", pageNo)
        })
    }
}
