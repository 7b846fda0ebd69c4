/*
 * Screen for changing the account's phone number. Edits in the phone and code fields are reported
 * to the view model together with the field's id. The code button asks the view model to send a
 * code for the number in the phone field, and the change button submits both texts. The view
 * model's codeSuccess result starts the code button's animation. Its changeSuccess result shows a
 * dialog that cannot be dismissed and whose only action logs the user out and closes this screen.
 */
package com.syvedex.fc_temporary.view.user

import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.watcher
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.user.T_UpdatePhoneViewModel
import kotlinx.android.synthetic.main.activity_t_update_phone.*

/**
 * @功能描述: 更换手机号
 */
class T_UpdatePhoneActivity : T_BaseActivity<T_UpdatePhoneViewModel>() {
    override fun getContentView() = R.layout.activity_t_update_phone

    override fun initView() {
        setBarTitle("更换手机号")
        // The change button starts disabled, and only the viewCanClickState override turns it on.
        viewCanNotClickState()
        // Both watchers pass their own view id, so a single textChaged method can tell the phone
        // field from the code field.
        t_update_phone_phoneEdit.watcher { textChanged { s, _, _, _ -> vm?.textChaged(t_update_phone_phoneEdit.id, s) } }
        t_update_phone_codeEdit.watcher { textChanged { s, _, _, _ -> vm?.textChaged(t_update_phone_codeEdit.id, s) } }
        t_update_phone_codeView.click { vm?.getCode(t_update_phone_phoneEdit) }
        t_update_phone_changeBtn.click { vm?.change(t_update_phone_phoneEdit.text.toString(), t_update_phone_codeEdit.text.toString()) }
    }

    override fun viewCanClickState() { t_update_phone_changeBtn.canClick(true) }
    override fun viewCanNotClickState() { t_update_phone_changeBtn.canClick(false) }

    override fun bindObserver() {
        vm?.apply {
            codeSuccess.changeUI(this@T_UpdatePhoneActivity) { t_update_phone_codeView.startAnim() }
            changeSuccess.changeUI(this@T_UpdatePhoneActivity) {
                SystemDialog(this@T_UpdatePhoneActivity, isCancel = false).showDialog1(
                    {
                        //点击重新登录
                        T_UserUtil.loginOut(this@T_UpdatePhoneActivity, true)
                        finish()
                    },"更换成功！为了您账号的安全，请您重新登录！","我知道了")
            }
        }
    }
}
