/*
 * Photo-capable fragment base that inflates its layout through data binding and returns the
 * binding root as the fragment's view.
 */
package com.syvedex.base.photo.gg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.syvedex.base.common.BaseViewModel

@Deprecated("已不适用")
abstract class PhotoDBFragment<VM : BaseViewModel, DB : ViewDataBinding> : PhotoFragment<VM>() {

    protected var db: DB? = null

    /**
     * 设置布局ID
     *
     * @param layoutId 布局Id 如: R.layout.common_main
     * @param inflater layout 填充器
     * @param container layout 父节点
     */
    final override fun setContentView(layoutId: Int, inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false, so the root is only returned here and not added to container; db
        // and the returned view stay null until this runs.
        db = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // With a lifecycle owner set, LiveData used in the binding updates with this fragment's
        // lifecycle.
        db?.setLifecycleOwner(this)
        return db?.root
    }
}
