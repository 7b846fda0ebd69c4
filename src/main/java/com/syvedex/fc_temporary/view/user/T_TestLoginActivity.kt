/*
 * A test screen that dims a phone background and a login button, then starts a video player with
 * its bar hidden. The play call is posted to the player's queue, so it runs after initView
 * returns.
 */
package com.syvedex.fc_temporary.view.user

import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.viewmodel.user.T_LoginViewModel
import kotlinx.android.synthetic.main.activity_t_test_login.*

@Deprecated(message = "不使用，测试用的")
/**
 * 测试用的
 */
class T_TestLoginActivity: T_BaseActivity<T_LoginViewModel>(){

    override fun getContentView(): Int = R.layout.activity_t_test_login

    override fun initView() {

        // Drawable alpha runs from 0 to 255, while the view alpha below runs from 0 to 1.
        code_login_phoneBg1.background.alpha = 100

        t_login_loginBtn2.alpha = 0.5f

        t_login_videoPlayer.setSizeType(65537)
        this@T_TestLoginActivity.t_login_videoPlayer.post {
            this@T_TestLoginActivity.t_login_videoPlayer.play()
        }

    }

    override fun bindObserver() {

    }

    override val barState: Boolean get() = false

}
