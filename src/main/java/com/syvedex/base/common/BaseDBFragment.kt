/*
 * Makes BaseFragment inflate its layout through data binding and keeps the binding in db.
 */
package com.syvedex.base.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDBFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment<VM>() {
    protected var db: DB? = null
    protected final override fun setContentView(
            layoutId: Int,
            inflater: LayoutInflater,
            container: ViewGroup?
    ): View? {
        // attachToRoot is false, so the root is returned unattached and the fragment places it in
        // container; lifecycleOwner is set so bound data updates the views.
        db = DataBindingUtil.inflate(inflater, layoutId, container, false)
        db?.lifecycleOwner = this
        return db?.root
    }
}
