/*
 * Shows the user's team list and switches the current team to the one tapped. Loading goes through
 * getMyOrgList(page, state), started on open, by pull-to-refresh or by the state view's retry
 * button. Data comes back via setOrgData, failures via reqFailed and empty results via noAnyData,
 * and each of these stops the refresh spinner. A tap stores the team's id and name in fields and
 * requests the change. The changeSuccess observer then writes those fields through T_UserUtil,
 * posts two events and finishes, so the fields must be set before that observer runs.
 */
package com.syvedex.fc_temporary.view.team

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.property
import com.syvedex.base.extend.show
import com.syvedex.base.util.EBUtil
import com.syvedex.base.widget.basic.RecyclerViewDivider
import com.syvedex.base.widget.other.StateView
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_ChageTeamAdapter
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_ChangeTeam2EB
import com.syvedex.fc_temporary.content.T_ChangeTeamEB
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.team.T_ChangeTeamViewModel

class T_ChangeTeamActivity : T_BaseActivity<T_ChangeTeamViewModel>() {
    private var teamAdapter: T_ChageTeamAdapter? = null
    /**
     * These are set when a team is tapped and read only in the changeSuccess observer, so they
     * carry the choice across the asynchronous request.
     */
    private var changeTeamId: String = ""
    private var changeTeamName: String = ""
    private var state = 1
    private var page = 1
    override fun getContentView(): Int {
        return R.layout.activity_t_change_team
    }

    override fun initView() {
        setBarTitle("团队列表")

        findViewById<FrameLayout>(R.id.t_change_team_stateLayout).click { }
        // Retry reloads with the current page and state values.
        findViewById<StateView>(R.id.t_change_team_stateView).setRefreshBtnClick {
            vm?.getMyOrgList(page, state)
        }


        initRV()

        findViewById<SwipeRefreshLayout>(R.id.t_change_team_refreshLayout).property({
            // A pull resets state to 1 before reloading.
            state = 1
            vm?.getMyOrgList(page, state)
        })


        // The spinner is started by hand for the first load because no pull triggered it.
        findViewById<SwipeRefreshLayout>(R.id.t_change_team_refreshLayout).isRefreshing = true
        vm?.getMyOrgList(page, state)

    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        // As in the success path, load-more is turned back on and the spinner is stopped.
        teamAdapter?.loadMoreModule?.isEnableLoadMore = true
        findViewById<SwipeRefreshLayout>(R.id.t_change_team_refreshLayout).isRefreshing = false
    }

    override fun noAnyData() {
        // The state layout covers the list while it is empty; setOrgData hides it again.
        findViewById<FrameLayout>(R.id.t_change_team_stateLayout).visibility = View.VISIBLE
        findViewById<SwipeRefreshLayout>(R.id.t_change_team_refreshLayout).isRefreshing = false

        findViewById<StateView>(R.id.t_change_team_stateView)
            .show()

    }

    private fun initRV() {
        teamAdapter = T_ChageTeamAdapter().also {
            // The id and name are kept before the request because the changeSuccess callback gets
            // no team data.
            it.chageTeam = { team ->
                changeTeamId = team.id
                changeTeamName = team.teamName
                vm?.changeTeam(changeTeamId)
            }
        }

        val recyclerView = findViewById<RecyclerView>(R.id.t_change_team_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(RecyclerViewDivider.getDefaultDivider(this))
        recyclerView.adapter = teamAdapter

    }

    override fun bindObserver() {
        vm?.apply {
            setOrgData.changeUI(this@T_ChangeTeamActivity) { orgList ->
                findViewById<FrameLayout>(R.id.t_change_team_stateLayout).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.t_change_team_refreshLayout).isRefreshing =
                    false

                teamAdapter?.loadMoreModule?.isEnableLoadMore = true


                // Replaces the whole list rather than appending to it.
                teamAdapter?.setNewInstance(orgList?.toMutableList())
            }

            changeSuccess.changeUI(this@T_ChangeTeamActivity) {
                // Refreshes the user, then stores the new org id and name before notifying
                // subscribers, so listeners reacting to the events can read the updated values.
                T_UserUtil.getUserAgainByEB()
                //切换团队刷新
                T_UserUtil.updateOrgId(changeTeamId)
                T_UserUtil.updateOrgName(changeTeamName)

                // Two separate event types are posted, each with true and keyed by its simple
                // class name.
                EBUtil.postEvent(
                    EBMsgBean(
                        T_ChangeTeam2EB::class.java.simpleName,
                        T_ChangeTeam2EB(true)
                    )
                )
                EBUtil.postEvent(
                    EBMsgBean(
                        T_ChangeTeamEB::class.java.simpleName,
                        T_ChangeTeamEB(true)
                    )
                )
                finish()
            }
        }

    }
}
