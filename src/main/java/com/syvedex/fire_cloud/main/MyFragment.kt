/*
 * Account screen. Its rows open the screens for editing the name, password and phone, and for
 * about and help. The exit button logs the user out. The header shows the user's name and phone.
 * For tourists, `isTourist()` gives fixed header text, disabled edit rows and a logout with no
 * dialog or server call. Other users load their data through the view model, and `bindObserver`
 * turns the `setUserData` and `loginOutSuccess` results into header text and local logout.
 * `getData` runs again from `resetAllData` and from an EventBus message, so the header can refresh
 * after the first load.
 */
package com.syvedex.fire_cloud.main

import android.widget.FrameLayout
import android.widget.TextView
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_GetUserInfoEB
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.set.T_AboutActivity
import com.syvedex.fc_temporary.view.set.T_HelpActivity
import com.syvedex.fc_temporary.view.user.T_UpdateNPActivity
import com.syvedex.fc_temporary.view.user.T_UpdatePhoneActivity
import com.syvedex.fc_temporary.view.user.T_UpdatePwdActivity
import com.syvedex.fire_cloud.R
import com.syvedex.fire_cloud.viewmodel.MyViewModel
import org.greenrobot.eventbus.Subscribe

class MyFragment : T_BaseFragment<MyViewModel>() {

    override fun isLazy(): Boolean = true

    override fun getContentView() = R.layout.fragment_my

    /**
     * Wires every click handler, then fills the header and sets which rows are enabled.
     */
    override fun initAll() {
        requireView().findViewById<FrameLayout>(R.id.my_updateNameLayout).click {
            T_UpdateNPActivity.jump(requireContext(), 1)
        }
        requireView().findViewById<FrameLayout>(R.id.my_updatePwdLayout).click {
            T_UpdatePwdActivity.jump(requireContext(), 1)
        }
        requireView().findViewById<FrameLayout>(R.id.my_updatePhoneLayout).click {
            jumpActivity(T_UpdatePhoneActivity::class.java)
        }
        requireView().findViewById<FrameLayout>(R.id.my_aboutLayout).click {
            jumpActivity(T_AboutActivity::class.java)
        }
        requireView().findViewById<FrameLayout>(R.id.my_helpLayout).click {
            jumpActivity(T_HelpActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.my_exitBtn).click {
            // Tourists skip the confirm dialog and the view model, and go straight to local
            // logout.
            if (isTourist()) {
                loginOutSuccess()
            } else {
                SystemDialog(requireContext()).showDialog2({
                    // Confirming only starts the request. Local logout happens later, when
                    // `loginOutSuccess` fires in `bindObserver`. Cancel does nothing.
                    vm?.loginOut()
                }, {}, "您确定要退出账号吗？", "退出", "取消")
            }
        }
        getData()
        initLayoutState()
    }

    /**
     * Tourists get fixed text and no request. Other users' data arrives later through
     * `setUserData`.
     */
    private fun getData() {
        if (isTourist()) {
            requireView().findViewById<TextView>(R.id.my_nameTxt)?.text = "体验用户"
            requireView().findViewById<TextView>(R.id.my_phoneTxt)?.text = "130 0000 0000"
        } else {
            vm?.getUserInfo()
        }
    }

    /**
     * Re-run from `resetAllData`, so the rows follow the current tourist state rather than the
     * state at first load.
     */
    private fun initLayoutState() {
        requireView().findViewById<FrameLayout>(R.id.my_updateNameLayout).isEnabled = !isTourist()
        requireView().findViewById<FrameLayout>(R.id.my_updatePwdLayout).isEnabled = !isTourist()
        requireView().findViewById<FrameLayout>(R.id.my_updatePhoneLayout).isEnabled = !isTourist()
    }

    override fun bindObserver() {
        vm?.setUserData?.changeUI(this) { userBean ->
            requireView().findViewById<TextView>(R.id.my_nameTxt)?.text = if(T_UserUtil.isNew()) userBean?.phone else userBean?.nickName
            requireView().findViewById<TextView>(R.id.my_phoneTxt)?.text = userBean?.phone
        }
        vm?.loginOutSuccess?.changeUI(this) {
            loginOutSuccess()
        }
    }

    /**
     * Repeats the setup from `initAll` except the click handlers, which stay bound.
     */
    override fun resetAllData() {
        L.i("MyFragment resetAllData")
        getData()
        initLayoutState()
    }

    override fun reqFailed(msg: String?) {
        L.e(msg)
    }

    private fun loginOutSuccess() {
        // Cached data and stored key data are cleared before `T_UserUtil.loginOut` is called with
        // false.
        B_DataInstance.getInstance().clearAll()
        B_UserUtil.removeKeyData()
        T_UserUtil.loginOut(requireContext(), false)
    }

    /**
     * 添加eventBus注解，启动eventBus注册功能
     */
    override fun isNeedEventBus(): Boolean = true

    /**
     * Delivered only because `isNeedEventBus` returns true. Only messages whose tag equals the
     * simple name of `B_GetUserInfoEB` trigger a reload; any other tag is ignored.
     */
    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        if (eb.tag == B_GetUserInfoEB::class.java.simpleName) {
            L.i("MyFragment 重新获取用户基本信息")
            //收到了重新获取登录用户信息的通知
            getData()
        }
    }
}
