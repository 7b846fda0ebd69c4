/*
 * Screen that checks a phone verification code before changing either the password or the phone
 * number. The "type" extra chooses between them. The view model receives each edit of the code
 * field and handles the code request. The next button sends the typed code with the type to
 * checkPhoneCode. The view model then fires pwdNext, which opens T_UpdateNPActivity, or phoneNext,
 * which opens T_UpdatePhoneActivity.
 */
package com.syvedex.fc_temporary.view.user

import android.content.Context
import androidx.collection.ArrayMap
import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.watcher
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.viewmodel.user.T_UpdatePwdViewModel
import kotlinx.android.synthetic.main.activity_t_update_pwd.*

/**
 * @功能描述: 验证手机验证码后修改密码或更换手机号
 */
class T_UpdatePwdActivity : T_BaseActivity<T_UpdatePwdViewModel>() {
    // Defaults to BY_PWD, so the password flow is used if the extra never arrives.
    private var type = BY_PWD

    companion object {
        const val BY_PWD = 1
        const val BY_PHONE = 2
        /**
         * Stores the type under the key "type", which initView reads back.
         */
        fun jump(context: Context, type: Int) {
            context.jumpActivity(
                T_UpdatePwdActivity::class.java, ArrayMap<String, Any>().apply {
                    put("type", type)
                }
            )
        }
    }

    override fun getContentView() = R.layout.activity_t_update_pwd

    override fun initView() {
        // A missing extra falls back to BY_PWD. Any value other than BY_PWD gets the phone title,
        // but the raw value is still passed on to checkPhoneCode.
        type = intent.getIntExtra("type", BY_PWD)
        setBarTitle(if (type == BY_PWD) "修改密码" else "更换手机号")
        // The next button stays disabled until the view model enables it through
        // viewCanClickState.
        t_update_pwd_nextBtn.canClick(false)
        t_update_pwd_codeEdit.watcher { textChanged { s, _, _, _ -> vm?.onTextChanged(s) } }
        t_update_pwd_codeView.click { vm?.getCode() }
        t_update_pwd_nextBtn.click {
            vm?.checkPhoneCode(t_update_pwd_codeEdit.text.toString(), type)
        }
    }

    override fun viewCanClickState() {
        t_update_pwd_nextBtn.canClick(true)
    }

    override fun viewCanNotClickState() {
        t_update_pwd_nextBtn.canClick(false)
    }

    override fun bindObserver() {
        vm?.apply {
            codeSuccess.changeUI(this@T_UpdatePwdActivity) {
                "验证码获取成功".showToast()
                t_update_pwd_codeView.startAnim()
            }
            pwdNext.changeUI(this@T_UpdatePwdActivity) { //下一步
                T_UpdateNPActivity.jump(this@T_UpdatePwdActivity, 2)
            }
            phoneNext.changeUI(this@T_UpdatePwdActivity) {
                jumpActivity(T_UpdatePhoneActivity::class.java)
            }
        }
    }
}
