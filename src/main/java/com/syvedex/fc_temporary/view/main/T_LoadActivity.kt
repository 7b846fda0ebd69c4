/*
 * Opens one of two fragments in R.id.load_fRootLayout depending on the "type" extra. A value of 0,
 * or a missing extra, gives T_StatisticsFragment; any other value gives T_EquipmentFragment.
 */
package com.syvedex.fc_temporary.view.main

import android.content.Context

import androidx.collection.ArrayMap

import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.common.T_ViewModel

class T_LoadActivity : T_BaseActivity<T_LoadActivity.T_LoadViewModel>() {
    override fun getContentView(): Int {
        return R.layout.activity_t_load
    }

    override val barState: Boolean get() {
        return false
    }

    override fun initView() {
        // Skips adding when the container already holds a fragment restored after recreation.
        if (supportFragmentManager.findFragmentById(R.id.load_fRootLayout) != null) return
        var fragmentTemp:T_BaseFragment<*> = if (intent.getIntExtra("type", 0) == 0) T_StatisticsFragment() else T_EquipmentFragment()
        // The tag is the chosen fragment's simple class name, so it differs between the two types.
        supportFragmentManager.beginTransaction().add(
            R.id.load_fRootLayout, fragmentTemp,
            fragmentTemp::class.java.simpleName
        ).commit()
    }

    override fun bindObserver() {

    }

    class T_LoadViewModel : T_ViewModel()

    companion object {
        /**
         * Starts this activity with "type" as its only entry; pass 0 for the statistics view and
         * any other value for the equipment view.
         */
        fun load(context: Context, type: Int) {
            jumpActivity(
                context,
                T_LoadActivity::class.java,
                ArrayMap<String, Any>().apply {
                    this["type"] = type
                })
            }
    }
}
