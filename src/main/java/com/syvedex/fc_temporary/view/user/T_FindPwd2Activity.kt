/*
 * Second step of a password reset: it takes the phone passed in the intent and the new password
 * typed here, and sends both to the view model's findPwd. Each password edit goes to the view
 * model, and the save button starts disabled and changes only through the two click-state
 * overrides. The eye icon switches between showing and masking the password. When findSuccess
 * fires, a toast is shown, result 101 is set and the screen closes.
 */
package com.syvedex.fc_temporary.view.user

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.watcher
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.viewmodel.user.T_FindPwd2ViewModel
import kotlinx.android.synthetic.main.activity_t_find_pwd2.*

class T_FindPwd2Activity : T_BaseActivity<T_FindPwd2ViewModel>() {

    // Toggled by the eye icon; both the transformation method and the icon in setPic are chosen
    // from it.
    private var showPwd = false
    private var phone = ""

    override fun getContentView(): Int = R.layout.activity_t_find_pwd2

    override fun initView() {
        setBarTitle("重置密码")
        // A missing extra becomes an empty string, so findPwd never receives null for the phone.
        phone = intent.getStringExtra("phone") ?: ""

        // Disabled at start; only viewCanClickState turns it back on.
        t_find_pwd2_saveBtn.canClick(false)
        t_find_pwd2_pwdEdit.watcher {
            textChanged { text, _, _, _ -> vm?.onTextChanged(text) }
        }
        t_find_pwd2_lookPic.click {
            showPwd = !showPwd
            t_find_pwd2_pwdEdit.transformationMethod =
                if (showPwd) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
            // Puts the cursor back at the end of the text after the transformation method is
            // swapped.
            t_find_pwd2_pwdEdit.setSelection(t_find_pwd2_pwdEdit.text.length)
            setPic()
        }
        t_find_pwd2_saveBtn.click {
            vm?.findPwd(phone, t_find_pwd2_pwdEdit.text.toString())
        }
    }

    override fun viewCanClickState() {
        t_find_pwd2_saveBtn.canClick(true)
    }

    override fun viewCanNotClickState() {
        t_find_pwd2_saveBtn.canClick(false)
    }

    override fun bindObserver() {
        vm?.findSuccess?.changeUI(this) {
            "密码重置成功！".showToast()
            Intent(this, T_FindPwdActivity::class.java).let {
                // Code 101 goes back to T_FindPwdActivity, which passes it to its view model in
                // onActivityResult.
                setResult(101, it)
                finish()
            }
        }
    }

    /**
     * 设置图片
     */
    private fun setPic() {
        t_find_pwd2_lookPic.setImageResource(
            if (showPwd) R.drawable.ic_t_user_input_in1
            else R.drawable.ic_t_user_input_in2
        )
    }
}
