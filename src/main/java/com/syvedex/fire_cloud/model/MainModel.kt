/*
 * Supplies the main screen's data: a new list of two pages, with the home page first and the
 * personal page second, and an unexecuted Retrofit call for the app's permission info.
 */
package com.syvedex.fire_cloud.model

import androidx.fragment.app.Fragment
import com.syvedex.fc_bridge.content.B_AppPermissionBean
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fire_cloud.main.MyFragment
import com.syvedex.fire_cloud.main.T_HomeFragment2
import retrofit2.Call

class MainModel : T_Model() {

    fun getFragments(): MutableList<Fragment> {
        val fragments = mutableListOf<Fragment>()
        fragments.add(T_HomeFragment2())
        fragments.add(MyFragment())
        return fragments
    }

    /**
     * The call is only built here, and whoever receives it sends the request.
     */
    fun getAppPermission(): Call<T_CommonBean<B_AppPermissionBean>> = getHttpClient().getBuildINFO()
}
