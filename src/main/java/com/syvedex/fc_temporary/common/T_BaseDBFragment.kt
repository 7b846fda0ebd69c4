/*
 * Fragment counterpart that inflates its view through data binding and returns the binding's root
 * as the content view.
 */
package com.syvedex.fc_temporary.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class T_BaseDBFragment<VM : T_ViewModel, DB : ViewDataBinding> : T_BaseFragment<VM>() {

    protected var db:DB? = null

    final override fun setContentView(layoutId: Int, inflater: LayoutInflater, container: ViewGroup?): View? {

        // attachToRoot is false because the returned root is attached by the host, not here.
        db = DataBindingUtil.inflate(inflater, layoutId,container,false)
        db?.lifecycleOwner = this
        return db?.root
    }


}
