/*
 * Activity base that turns BaseActivity's session callbacks into logout actions through
 * H_UserUtil, using this activity as the context.
 */
package com.syvedex.fc_house.common

import com.syvedex.base.common.BaseActivity
import com.syvedex.base.extend.showToast
import com.syvedex.fc_house.R
import com.syvedex.fc_house.util.H_UserUtil

abstract class H_BaseActivity<VM : H_ViewModel> : BaseActivity<VM>(){
    override fun tokenError(msg: String?) {
        showToast(R.string.loginTimeOut)
        H_UserUtil.loginOut(this, true)
    }

    /**
     * Unlike tokenError, no toast is shown, and stored login data is removed before
     * loginOutByOtherLogin runs.
     */
    override fun loginOut(msg: String?) {
        H_UserUtil.removeLoginData()
        H_UserUtil.loginOutByOtherLogin()
    }
}
