/*
 * Hosts T_HistoryFragment in R.id.history_fragmentLayout; the activity itself has no observers and
 * an empty view model.
 */
package com.syvedex.fc_temporary.view.main

import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_ViewModel

class T_HistoryActivity : T_BaseActivity<T_HistoryActivity.T_HViewModel>() {
    override fun getContentView(): Int {
        return R.layout.activity_t_history
    }

    override val barState: Boolean get() {
        return false
    }

    override fun initView() {
        // After a recreation, the fragment manager restores the fragment already in the container,
        // so adding another would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.history_fragmentLayout) != null) return
        supportFragmentManager.beginTransaction()
            .add(
                R.id.history_fragmentLayout, T_HistoryFragment(),
                T_HistoryFragment::class.java.simpleName
            ).commit()
    }

    override fun bindObserver() {

    }

    class T_HViewModel : T_ViewModel()

}
