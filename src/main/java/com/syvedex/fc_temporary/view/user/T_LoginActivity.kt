/*
 * Login screen for a mobile number and password. Each keystroke is passed to vm with the field's
 * view id, and viewCanClickState and viewCanNotClickState restyle the login button, which starts
 * disabled. A login tap reaches vm.loginNew only when the agreement box is ticked. Results arrive
 * through the observers set in bindObserver, which open the main screen, team creation, the guide
 * page, an update dialog or an other-device-login dialog. initView also asks vm to check the
 * logout extras and unregister the push id, and a code login finished on another screen arrives as
 * an EventBus event.
 */
package com.syvedex.fc_temporary.view.user

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.coorchice.library.SuperTextView
import com.umeng.analytics.MobclickAgent
import com.syvedex.base.common.AppManager
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.closeKeyboard
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.click
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.watcher
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.InstallAppUtil
import com.syvedex.fc_bridge.u_type.B_TouristUserType
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.content.T_LoginByCodeEB
import com.syvedex.fc_temporary.dialog.T_AppNewDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.start.T_GuideActivity
import com.syvedex.fc_temporary.view.team.T_AddTeamActivity
import com.syvedex.fc_temporary.view.web.T_WebActivity
import com.syvedex.fc_temporary.viewmodel.user.T_LoginViewModel
import java.io.File
import kotlinx.android.synthetic.main.activity_t_login.*
import org.greenrobot.eventbus.Subscribe

@Route(path = "/temporary/T_LoginActivity")
class T_LoginActivity : T_BaseActivity<T_LoginViewModel>() {

    @JvmField
    @Autowired
    var isLoginOut = false // 是否在其他设备登录

    /**
     * Read from the extra named "logingOutKey", not from the field name.
     */
    @JvmField
    @Autowired(name = "logingOutKey")
    var loginOutStr: String = ""

    /**
     * Passed to vm.unRegisterPushId at the end of initView.
     */
    @JvmField
    @Autowired
    var needRemoveRegisterId = false // 是否需要取消激光推送唯一号

    /**
     * Toggled by the eye icon; false keeps the password masked.
     */
    private var showPwd = false // 默认隐藏密码

    override fun getContentView(): Int = R.layout.activity_t_login

    override val barState: Boolean get() = false

    override fun isNeedEventBus(): Boolean = true

    override fun initView() {
        // 异地登录
        isLoginOut = intent?.getBooleanExtra("isLoginOut", false) ?: false
        loginOutStr = intent?.getStringExtra("logingOutKey") ?: ""
        // 取消推送
        needRemoveRegisterId = intent?.getBooleanExtra("needRemoveRegisterId", false) ?: false

        viewCanNotClickState() // 默认登录按钮不可点击
        // 手机号码输入
        t_login_mobileEdit.watcher {
            // The view id lets vm's onTextChanged tell the mobile field from the password field.
            textChanged { text, _, _, _ ->
                vm?.onTextChanged(t_login_mobileEdit.id, text)
            }
        }
        // 密码输入
        t_login_pwdEdit.watcher {
            textChanged { text, _, _, _ ->
                vm?.onTextChanged(t_login_pwdEdit.id, text)
            }
        }
        // 查看密码
        t_login_lookPic.setOnClickListener {
            showPwd = !showPwd
            // HideReturnsTransformationMethod shows plain text; PasswordTransformationMethod masks
            // it.
            t_login_pwdEdit.transformationMethod =
                if (showPwd) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Puts the cursor back at the end of the text after the transformation is swapped.
            t_login_pwdEdit.setSelection(t_login_pwdEdit.text.length)
            setPic()
        }

        // 正式登录
        t_login_loginBtn.click {
            // With the box unticked only a toast is shown and nothing is sent to vm.
            if (login_box.isChecked //用户协议
            ) {
                closeKeyboard()  // 关闭键盘
                // The text is passed untrimmed; the outcome comes back through the observers in
                // bindObserver.
                vm?.loginNew(
                    t_login_mobileEdit.text.toString(),
                    t_login_pwdEdit.text.toString()
                )
            } else {
                showToast("请同意《服务协议》和《隐私政策》")
            }
        }
        // 忘记密码
        t_forgetPwdTxt.click {
            jumpActivity(T_LoginCodeActivity::class.java)
        }

        // 忘记密码(新)
        t_forgetPwdTxt2.hidden()
        t_forgetPwdTxt2.click {
            jumpActivity(T_FindPwdActivity::class.java)
        }

        // 用户协议
        login_boxLayout.setOnClickListener {
            // Tapping anywhere in the layout flips the checkbox, not just the box itself.
            login_box.isChecked = !login_box.isChecked
        }
        t_login_xyTxt.click {
            T_WebActivity.jump(this@T_LoginActivity, getStringById(R.string.t_str_wfxy), T_WebActivity.XY)
        }
        // 隐私协议
        t_login_ysTxt.click {
            T_WebActivity.jump(this, getStringById(R.string.t_str_yszc), T_WebActivity.ZC)
        }
        // 检查是否异地登录
        vm?.checkLoginOut(isLoginOut, loginOutStr)
        // 如果需要取消极光绑定
        vm?.unRegisterPushId(needRemoveRegisterId)
        // The tourist entry shows only when isXx() is false. Tapping it saves B_TouristUserType
        // through getUtm, opens /app/MainActivity with jumpMain = 1 and closes this screen.
        login_tBtn.apply {
            autoShow(!isXx())
            click {
                getUtm().saveUserType(B_TouristUserType())
                val map = getMap()
                map["jumpMain"] = 1
                jumpByARouter("/app/MainActivity", map)
                finish()
            }
        }
    }

    // 登录按钮可点击
    override fun viewCanClickState() {
        t_login_loginBtn.apply {
            isEnabled = true
            setShaderEnable(true)
            // The gradient runs left to right between the two login colours; viewCanNotClickState
            // turns the shader off and uses a solid fill instead.
            setShaderMode(SuperTextView.ShaderMode.LEFT_TO_RIGHT)
            setShaderStartColor(getColorById(R.color.t_login_btn_left_color))
            setShaderEndColor(getColorById(R.color.t_login_btn_right_color))
            setTextColor(getColorById(R.color.white))
        }
    }

    // 登录按钮不可点击
    override fun viewCanNotClickState() {
        t_login_loginBtn.apply {
            setShaderEnable(false)
            isEnabled = false
            setSolid(getColorById(R.color.fecdcd))
            setTextColor(getColorById(R.color.white))
        }
    }

    // 设置眼睛的图标
    private fun setPic() {
        // showPwd true shows ic_t_user_input_in1, false shows ic_t_user_input_in2.
        t_login_lookPic.setImageResource(
            if (showPwd) R.drawable.ic_t_user_input_in1 else R.drawable.ic_t_user_input_in2
        )
    }

    override fun bindObserver() {
        // loginSuccess true goes to the main screen; false or null goes to loginSuccessNoTeam.
        vm?.apply {
            // 登录返回界面
            loginSuccess.changeUI(this@T_LoginActivity) { if (it == true) this@T_LoginActivity.loginSuccess() else loginSuccessNoTeam() }
            // 去指引界面
            toGuidePage.changeUI(this@T_LoginActivity) { showToast("登录成功"); this@T_LoginActivity.jumpActivity(T_GuideActivity::class.java); finish() }
            // 显示新版本弹窗
            showNewVersionDialog.changeUI(this@T_LoginActivity) { datas ->
                showNewDialog(datas!!)
            }
            // 展示异地登录弹窗
            showLoginOutDialog.changeUI(this@T_LoginActivity) { str ->
                JPushInterface.clearAllNotifications(this@T_LoginActivity)
                // Notifications are cleared first, and the dialog cannot be cancelled. Its button
                // callback is empty, so the user stays on this screen.
                SystemDialog(this@T_LoginActivity, cancelable = false).showDialog1({}, str!!, "我知道了")
            }
        }
    }

    private fun showNewDialog(datas: T_AppNewBean) {
        val tag = T_AppNewDialog::class.java.name
        // Uses the dialog's class name as the fragment tag before showing a new instance under it.
        checkFragmentByTag(tag)
        T_AppNewDialog.newInstance(datas).apply {
            // The child-click value u is read as a file path. The introduction and guide flags are
            // set to false, and the file at that path is handed to InstallAppUtil.install.
            setDialogChildClickListener { _, u ->
                val path = u.toString()
                L.i("下载成功--->$path")
                T_UserUtil.updateIntroduction(false)
                T_UserUtil.updateGuide(false)
                InstallAppUtil.install(this@T_LoginActivity, File(path))
            }
        }.show(supportFragmentManager, tag)
    }

    private fun loginSuccess() {
        showToast("登录成功")
        val map = getMap()
        map["jumpMain"] = 1
        // Sends jumpMain = 1 to the main route, the same as the tourist entry, then closes login.
        jumpByARouter("/app/MainActivity", map)
        finish()
    }

    fun loginSuccessNoTeam() {
        showToast(R.string.t_str_no_team)
        // Opens team creation with noOrgId = true, for the loginSuccess value that is not true.
        jumpActivity(T_AddTeamActivity::class.java, getMap().apply {
            this["noOrgId"] = true
        })
        finish()
    }

    override fun loginOut(msg: String?) {
        L.e("T_LoginActivity ---> 当前账号在其他设备登录！")
        // msg is ignored; tokenError shows the same toast.
        showToast("登录失败，请联系管理员或稍后再试！")
    }

    override fun tokenError(msg: String?) {
        L.e("T_LoginActivity ---> Token失效 或 登录时间已过期！")
        showToast("登录失败，请联系管理员或稍后再试！")
    }

    override fun onBackPressed() {
        // Back press does not call super. It saves analytics, clears AppManager and finishes, so
        // it leaves the app instead of returning to an earlier screen.
        MobclickAgent.onKillProcess(this) // 友盟强制保存数据
        AppManager.getInstance().clear()  // 退出APP
        finish()  // 退出Activity
    }

    @Subscribe
    fun onLoginByCodeSuccess(eb: T_LoginByCodeEB) {
        // Passes the code-login user info to vm.checkLogin.
        vm?.checkLogin(eb.userInfoBean)
    }

}
