/*
 * First step of a password reset: the phone and code fields report each edit to the view model,
 * tagged by view id. The code view asks for a code, and its animation runs only once codeSuccess
 * fires. Next sends both fields for checking. When next fires, the phone is put in map and the
 * second step opens with request code 100. Its result is passed on to the view model.
 */
package com.syvedex.fc_temporary.view.user

import android.content.Intent

import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.watcher
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.viewmodel.user.T_FindPwdViewModel
import kotlinx.android.synthetic.main.activity_t_find_pwd.*

class T_FindPwdActivity : T_BaseActivity<T_FindPwdViewModel>() {

    override fun getContentView(): Int = R.layout.activity_t_find_pwd

    override fun initView() {
        setBarTitle("找回密码")

        // Disabled at start; only viewCanClickState turns it back on.
        t_find_pwd_nextBtn.canClick(false)
        t_find_pwd_phoneEdit.watcher {
            // Both fields share one onTextChanged, so the view id tells the view model which field
            // changed.
            textChanged { text, _, _, _ -> vm?.onTextChanged(t_find_pwd_phoneEdit.id, text) }
        }
        t_find_pwd_codeEdit.watcher {
            textChanged { text, _, _, _ -> vm?.onTextChanged(t_find_pwd_codeEdit.id, text) }
        }
        t_find_pwd_codeView.click {
            // The EditText itself is passed, not its text.
            vm?.getCode(t_find_pwd_phoneEdit)
        }
        t_find_pwd_nextBtn.click {
            vm?.checkPhoneCode(t_find_pwd_phoneEdit, t_find_pwd_codeEdit)
        }
    }

    override fun viewCanClickState() {
        t_find_pwd_nextBtn.canClick(true)
    }

    override fun viewCanNotClickState() {
        t_find_pwd_nextBtn.canClick(false)
    }

    override fun bindObserver() {
        vm?.let { model ->
            model.codeSuccess.changeUI(this) {
                t_find_pwd_codeView.startAnim()
            }
            model.next.changeUI(this) {
                // Stored under "phone", the same key T_FindPwd2Activity reads from its intent.
                map.put("phone", t_find_pwd_phoneEdit.text.toString())
                // Request code 100 pairs with the result code 101 that T_FindPwd2Activity sets on
                // success.
                jumpActivity(100, T_FindPwd2Activity::class.java, map)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        vm?.onActivityResult(requestCode, resultCode, data)
    }
}
