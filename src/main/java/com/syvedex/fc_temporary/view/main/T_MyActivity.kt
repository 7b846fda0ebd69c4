/*
 * Shows T_MyFragment as the only content of my_rootLayout, and observes nothing from its view
 * model.
 */
package com.syvedex.fc_temporary.view.main

import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.viewmodel.main.T_MyViewModel

class T_MyActivity : T_BaseActivity<T_MyViewModel>() {

    override fun getContentView(): Int {
        return R.layout.activity_t_my
    }

    override fun initView() {
        // When the activity is recreated, the fragment manager restores the tagged fragment, so
        // this check avoids adding a second copy.
        if (supportFragmentManager.findFragmentByTag("T_MyFragment") == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.my_rootLayout,
                T_MyFragment(),
                "T_MyFragment"
            )
                .commit()
        }
    }

    override fun bindObserver() {
    }
    override val barState: Boolean get() {
        return false
    }
}
