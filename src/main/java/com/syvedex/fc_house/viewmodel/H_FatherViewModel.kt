/*
 * Publishes the page fragments and the selected page index through live data. Menu item ids map to
 * indexes 0 to 3, and a new index is posted only when it differs from the current one.
 */
package com.syvedex.fc_house.viewmodel

import androidx.fragment.app.Fragment
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.util.sys.L
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.model.H_FatherModel

/**
 *  行业： 房产行业  （父Activity）
 */
class H_FatherViewModel:H_ViewModel(){

    private val model by lazy { H_FatherModel() }
    val fragmentsSuccess by lazy { BaseLiveData<List<Fragment>>() }
    val vpIndexSuccess by lazy { BaseLiveData<Int>() }
    /**
     * Starts at 0, so selecting menu_h_home first posts nothing. From 0, choosing menu_h_report
     * sets 2 and posts it; choosing it again only logs.
     */
    private var vpIndex = 0

    fun getFragments()
    {
        fragmentsSuccess.postValue(model.fragments)
    }

    fun onNavigationItemSelected(itemId: Int):Boolean{
        val i = when (itemId) {
            R.id.menu_h_home -> 0
            R.id.menu_h_check -> 1
            R.id.menu_h_report -> 2
            R.id.menu_h_my -> 3
            else -> -1
        }
        if (i == -1 || i == vpIndex){
            L.e("相同状态")
        }
        else
        {
            vpIndex = i
            vpIndexSuccess.postValue(vpIndex)
        }

        // Returns true for every id, unknown ones included.
        return true
    }


}
