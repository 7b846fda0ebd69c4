/*
 * Builds the main screen's page list: three new fragments, home, application and my, in that
 * order.
 */
package com.syvedex.fc_temporary.model.main

import androidx.fragment.app.Fragment
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.view.main.T_ApplicationFragment
import com.syvedex.fc_temporary.view.main.T_MyFragment
import com.syvedex.fc_temporary.view.main.T_NewHomeFragment

class T_MainModel : T_Model() {
    /**
     * Each call creates fresh fragment instances and never returns null, though the return type
     * allows it.
     */
    fun getMainData(): List<Fragment>? {
        val mFragments: MutableList<Fragment> = mutableListOf<Fragment>().apply {
            // 首页
            this += T_NewHomeFragment()
            // 应用
            this += T_ApplicationFragment()
            // 我的
            this += T_MyFragment()
        }
        return mFragments
    }
}
