/*
 * Photo-capable activity base whose layout is set through data binding, with the binding kept in
 * db.
 */
package com.syvedex.base.photo.gg

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.syvedex.base.common.BaseViewModel

@Deprecated("已不适用")
abstract class PhotoDBActivity<VM : BaseViewModel, DB : ViewDataBinding> : PhotoActivity<VM>() {

    protected var db: DB? = null

    /**
     * 设置布局ID
     */
    final override fun setLayoutId(layoutID: Int) {
        // db stays null until setLayoutId runs; final, so subclasses cannot skip the binding.
        db = DataBindingUtil.setContentView(this, layoutID)
        db?.setLifecycleOwner(this)
    }
}
