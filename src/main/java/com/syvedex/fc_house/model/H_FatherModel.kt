/*
 * Supplies the four tab fragments in a fixed order: home, check, report, my. The getter builds new
 * instances on every access, so read it once and keep the list. Reading it again does not return
 * the same fragments.
 */
package com.syvedex.fc_house.model

import androidx.fragment.app.Fragment
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.view.check.H_CheckFragment
import com.syvedex.fc_house.view.home.H_HomeFragment
import com.syvedex.fc_house.view.my.H_MyFragment
import com.syvedex.fc_house.view.report.H_ReportFragment

class H_FatherModel : H_Model() {

    val fragments: List<Fragment>
        get() {
            val list = arrayListOf<Fragment>()
            list.add(H_HomeFragment())
            list.add(H_CheckFragment())
            list.add(H_ReportFragment())
            list.add(H_MyFragment())
            return list
        }
}
