/*
 * Fragment counterpart of H_BaseActivity: session failures trigger the same H_UserUtil logout
 * steps. Subclasses may override the scroll-to-top and reset hooks, which do nothing here.
 */
package com.syvedex.fc_house.common

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.syvedex.base.common.BaseFragment
import com.syvedex.base.extend.showToast
import com.syvedex.fc_house.R
import com.syvedex.fc_house.util.H_UserUtil

abstract class H_BaseFragment<VM : H_ViewModel> : BaseFragment<VM>() {

    override fun tokenError(msg: String) {
        showToast(R.string.loginTimeOut)
        // fatherActivity is null when the host is not an AppCompatActivity, and that null is
        // passed to loginOut as it is.
        H_UserUtil.loginOut(fatherActivity, true)
    }

    override fun loginOut(msg: String) {
        H_UserUtil.removeLoginData()
        H_UserUtil.loginOutByOtherLogin()
    }

    open fun goToTop() {
        //去到顶部
    }

    open fun resetAllData() {
        //重置所有数据
    }

    /**
     * The getter is computed on each access, so it follows the current host instead of caching
     * one.
     */
    protected val fatherActivity: AppCompatActivity?
        get() = fragmentActivity as? AppCompatActivity
    protected val fatherFragmentManager: FragmentManager?
        get() = fatherActivity?.supportFragmentManager
}
