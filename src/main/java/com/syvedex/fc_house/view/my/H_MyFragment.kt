/*
 * Builds the "my" page: initAll wires four FrameLayout rows to their screens and then fills the
 * name and organisation texts, and resetAllData refills those texts for the current user. The
 * message and push rows check isTourist() on each tap and hand tourists to utm.doSth instead of
 * opening a screen. The team and settings rows open their screens directly. H_MyViewModel adds
 * nothing to H_ViewModel and bindObserver is empty, so this page makes no requests of its own.
 */
package com.syvedex.fc_house.view.my

import android.widget.FrameLayout
import android.widget.TextView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseFragment
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.util.H_UserUtil

/**
 * @func 我的：用户信息，消息、团队、推送设置、设置入口
 */
class H_MyFragment : H_BaseFragment<H_MyFragment.H_MyViewModel>() {

    override fun getContentView(): Int = R.layout.fragment_h_my

    override fun isLazy(): Boolean = true

    override fun initAll() {
        requireView().findViewById<FrameLayout>(R.id.hmy_msgLayout).click {
            // Tourists get the tip dialog, the same as the message bell on the home page.
            if (isTourist()) utm.doSth(requireContext(), null) else jumpActivity(H_MsgListActivity::class.java)
        }
        requireView().findViewById<FrameLayout>(R.id.hmy_teamLayout).click {
            jumpActivity(H_TeamActivity::class.java)
        }
        requireView().findViewById<FrameLayout>(R.id.hmy_pushLayout).click {
            if (isTourist()) utm.doSth(requireContext(), null) else jumpActivity(H_PushSetActivity::class.java)
        }
        requireView().findViewById<FrameLayout>(R.id.hmy_setLayout).click {
            jumpActivity(H_SetActivity::class.java)
        }
        setUserData()
    }

    /**
     * Tourists see fixed placeholder strings instead of H_UserUtil.nickName and orgName. The check
     * runs on every call, so a change of user type shows on the next resetAllData.
     */
    private fun setUserData() {
        requireView().findViewById<TextView>(R.id.hmy_nameTxt).text =
            if (isTourist()) "体验用户" else H_UserUtil.nickName
        requireView().findViewById<TextView>(R.id.hmy_orgTxt).text =
            if (isTourist()) "上海演示团队" else H_UserUtil.orgName
    }

    override fun resetAllData() {
        setUserData()
    }

    override fun bindObserver() {
    }

    class H_MyViewModel : H_ViewModel()
}
