/*
 * Base activity that builds its content view through data binding and keeps the binding in db for
 * subclasses.
 */
package com.syvedex.fc_temporary.common

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class T_BaseDBActivity<VM: T_ViewModel, DB : ViewDataBinding> : T_BaseActivity<VM>() {
    /**
     * Stays null until setLayoutId runs.
     */
    protected var db : DB? = null

     /**
      * @param layoutID 布局文件id
      */
    final override fun setLayoutId( layoutID: Int) {
        db = DataBindingUtil.setContentView<DB>(this, layoutID)
        db?.lifecycleOwner = this
    }
}
