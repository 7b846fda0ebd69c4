/*
 * Shows the current team's apps as a grouped list and opens the matching module on a tap. initAll
 * sizes the status bar spacer, fills the team name and wires the change-team button, state view,
 * swipe refresh and adapter callbacks, then starts the first load through refreshData. Results
 * come back through the setList, listError and refreshLayoutDismiss observers and the noAnyData
 * and reqFailed overrides, and each of these stops the spinner. onEvent reacts to a T_ChangeTeamEB
 * message by calling resetAllData, which reloads both the bar name and the list.
 */
package com.syvedex.fc_temporary.view.main

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.property
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_ApplicationAdapter
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_ChangeTeamEB
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.util.T_DHUtil
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.application.trouble.T_TroubleActivity
import com.syvedex.fc_temporary.view.application.trouble.T_TroubleWbActivity
import com.syvedex.fc_temporary.view.nfc.T_NFCActivity
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.view.web.T_WebActivity
import com.syvedex.fc_temporary.viewmodel.main.T_ApplicationViewModel

import kotlinx.android.synthetic.main.fragment_t_application.*

import org.greenrobot.eventbus.Subscribe

/**
 * 应用：按分组展示团队可用的应用，点击进入对应模块
 */
class T_ApplicationFragment : T_BaseFragment<T_ApplicationViewModel>() {

    override fun getContentView() = R.layout.fragment_t_application

    private var apAdapter: T_ApplicationAdapter? = null

    /**
     * The safe call on the synthetic view means this does nothing when the fragment has no view.
     */
    fun setBarUserData() {
        // 游客显示演示团队
        application_nameTxt?.text = if (isTourist()) "上海演示团队" else T_UserUtil.getOrgName()
    }

    override fun initAll() {
        // The spacer takes the status bar height, falling back to 20dp converted to pixels when
        // fragmentActivity is null.
        application_statusBg.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            fragmentActivity?.getStatusBarHeight() ?: dip2px(20f)
        )
        setBarUserData()

        // Order matters: tourists are stopped first, then users for whom T_UserUtil.isNew() is
        // true get a toast, and only the rest open T_ChangeTeamActivity.
        application_changeLayout.click {
            if (isTourist()) {
                utm.doSth(requireContext(), null)
            } else if (T_UserUtil.isNew()) {
                showToast(R.string.t_str_app_new_no_team)
            } else {
                jumpActivity(T_ChangeTeamActivity::class.java)
            }
        }

        application_stateView.setRefreshBtnClick { refreshData() }

        application_refreshLayout.property({ vm?.getApplicationList() })

        apAdapter = T_ApplicationAdapter().apply {
            childItemClick = { toH5(it.appPath) }
            stationClick = { toH5(it.appPath) }
            xfwbClick = { requireContext().jumpActivity(T_TroubleWbActivity::class.java) }
            xfyhClick = { requireContext().jumpActivity(T_TroubleActivity::class.java) }
            videoClick = { T_DHUtil.toDhYR(requireContext(), it.name) }
            nfcClick = { T_NFCActivity.nfc(requireContext(), 0) }
            shopClick = { T_WebActivity.jump(requireContext(), it.name, it.viewUrl) }
        }
        application_recyclerView.layoutManager = LinearLayoutManager(fragmentActivity)
        application_recyclerView.adapter = apAdapter

        refreshData()
    }

    /**
     * 应用路径对应的 H5 页面
     */
    private fun toH5(appPath: String) {
        // Makes sure the path starts with a slash before it is appended to T_URL.H5_URL, so
        // "app/list" becomes "/app/list" and "/app/list" is kept. The false argument stops the H5
        // page from posting the task-list refresh event when it closes.
        val path = if (appPath.startsWith("/")) appPath else "/$appPath"
        T_JsNativeActivity.startLoading(requireContext(), T_URL.H5_URL + path, false)
    }

    private fun refreshData() {
        // Turns the spinner on before the request, and every result path turns it off again.
        application_refreshLayout.isRefreshing = true
        vm?.getApplicationList()
    }

    override fun bindObserver() {
        vm?.run {
            setList.changeUI(this@T_ApplicationFragment) {
                application_refreshLayout.isRefreshing = false
                application_stateView.visibility = View.GONE
                apAdapter?.setNewInstance(it?.toMutableList())
                dismissDialogByChangeTeam()
            }
            listError.changeUI(this@T_ApplicationFragment) {
                application_refreshLayout.isRefreshing = false
                apAdapter?.setNewInstance(null)
                application_stateView.visibility = View.VISIBLE
                dismissDialogByChangeTeam()
            }
            refreshLayoutDismiss.changeUI(this@T_ApplicationFragment) {
                application_refreshLayout.isRefreshing = false
            }
        }
    }

    override fun noAnyData() {
        application_refreshLayout.isRefreshing = false
        apAdapter?.setNewInstance(null)
        application_stateView.visibility = View.VISIBLE
        dismissDialogByChangeTeam()
    }

    /**
     * Keeps the base failure handling and clears the spinner and change-team dialog, but leaves
     * the list and state view as they were.
     */
    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        application_refreshLayout.isRefreshing = false
        dismissDialogByChangeTeam()
    }

    override fun resetAllData() {
        L.i("T_ApplicationFragment 重新获取数据")
        setBarUserData()
        refreshData()
    }

    /**
     * Every result path calls dismissDialogByChangeTeam, so this dialog closes whether the reload
     * succeeds, fails or returns nothing.
     */
    override fun changeTeamNeedShowDialog() {
        showDialogByChangeTeam()
    }

    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        // Matches on the event class's simple name in tag, so only T_ChangeTeamEB messages trigger
        // a reload.
        if (eb.tag == T_ChangeTeamEB::class.java.simpleName) resetAllData()
    }

    override fun isLazy() = true

    override fun isNeedEventBus() = true
}
