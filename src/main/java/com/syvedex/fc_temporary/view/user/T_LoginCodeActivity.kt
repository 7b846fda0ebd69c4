/*
 * Phone-and-verification-code login screen. Each edit in the phone or code field is passed to the
 * view model along with the field's id. The view model handles code requests and login. Its
 * results come back through two observed values: a code success starts the code view's animation,
 * and a login success posts a login event and closes the screen.
 */
package com.syvedex.fc_temporary.view.user

import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.watcher
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_LoginByCodeEB
import com.syvedex.fc_temporary.view.web.T_WebActivity
import com.syvedex.fc_temporary.viewmodel.user.T_LoginCodeViewModel
import kotlinx.android.synthetic.main.activity_t_login_code.*

/**
 * 验证码登录
 */
class T_LoginCodeActivity : T_BaseActivity<T_LoginCodeViewModel>() {

    override fun getContentView(): Int = R.layout.activity_t_login_code

    override fun initView() {
        setBarTitle("验证码登录")

        // The next button starts disabled; viewCanClickState is the only place here that enables
        // it.
        viewCanNotClickState()

        // Passing the view id lets the single textChanged handler tell the phone and code inputs
        // apart.
        code_login_phoneEdit.watcher {
            textChanged { s, start, before, count ->
                vm?.textChanged(code_login_phoneEdit.id, s)
            }
        }

        code_login_codeEdit.watcher {
            textChanged { s, start, before, count ->
                vm?.textChanged(code_login_codeEdit.id, s)
            }
        }

        code_login_codeView.click {
            vm?.getCode(code_login_phoneEdit)
        }

        code_login_backLayout.click {
            back()
        }

        code_login_nextBtn.click {
            // Login is sent only when the agreement checkbox is ticked; otherwise a toast asks the
            // user to accept the terms and nothing is sent.
            if (code_login_box.isChecked) {
                vm?.login2(code_login_phoneEdit.text.toString(), code_login_codeEdit.text.toString())
            } else {
                showToast("请同意《服务协议》和《隐私政策》")
            }
        }

        // Tapping anywhere in the wrapping layout flips the checkbox, so the whole row acts as its
        // toggle.
        code_login_boxLayout.setOnClickListener {
            code_login_box.isChecked = !code_login_box.isChecked
        }

        code_login_xyTxt.click {
            T_WebActivity.jump(this@T_LoginCodeActivity, getStringById(R.string.t_str_wfxy), T_WebActivity.XY)
        }

        code_login_ysTxt.click {
            T_WebActivity.jump(this, getStringById(R.string.t_str_yszc), T_WebActivity.ZC)
        }
    }

    override fun viewCanClickState() {
        code_login_nextBtn.canClick(true)
    }

    override fun viewCanNotClickState() {
        code_login_nextBtn.canClick(false)
    }

    override fun bindObserver() {
        vm?.let {
            it.codeSuccess.changeUI(this) {
                code_login_codeView.startAnim()
            }

            it.loginSuccess.changeUI(this) { info ->
                EBUtil.postEvent(T_LoginByCodeEB(false, info))
                // The event is posted before finish, so listeners get the info even though this
                // screen closes right after.
                finish()
            }
        }
    }
}
