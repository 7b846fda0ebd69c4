/*
 * Replaces plain layout inflation with data binding; db stays null until onCreate calls
 * setLayoutId.
 */
package com.syvedex.base.common

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDBActivity<VM : BaseViewModel, DB : ViewDataBinding?> : BaseActivity<VM>() {
    protected var db: DB? = null
    /**
     * Final so subclasses cannot skip binding; setting lifecycleOwner lets bound observable data
     * refresh the views.
     */
    protected final override fun setLayoutId(layoutID: Int) {
        db = DataBindingUtil.setContentView(this, layoutID)
        db?.lifecycleOwner = this
    }
}
