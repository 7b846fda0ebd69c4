/*
 * Shows the team member list and a header with the team name and member count. initView builds the
 * adapter first and then asks the view model for the list. bindObserver reacts to teamListSuccess
 * by loading the list into the adapter and filling both header texts. Tourists see a fixed demo
 * team name, and tapping a phone icon runs utm.doSth instead of dialing.
 */
package com.syvedex.fc_house.view.my

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.callPhone
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.StringUtil
import com.syvedex.base.widget.other.SwipeMenuView
import com.syvedex.fc_bridge.content.B_MemberBean
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.util.H_UserUtil
import com.syvedex.fc_house.viewmodel.my.H_TeamViewModel

/**
 * 我的团队
 */
class H_TeamActivity : H_BaseActivity<H_TeamViewModel>() {

    /**
     * Built in initRV; until then it is null, and the observer's safe call skips loading data into
     * it.
     */
    private var teamAdapter: QuickAdapter<B_MemberBean>? = null

    override fun getContentView(): Int {
        return R.layout.activity_h_team
    }

    override fun initView() {
        setBarTitle("我的团队")
        initRV()
        // Requested after initRV so that a returned list already has an adapter to fill.
        this.vm?.getTeamList()
    }

    override fun bindObserver() {
        // A null list clears the adapter and shows a count of 0; a list of 3 members shows "3人".
        this.vm?.teamListSuccess?.changeUI(this) {
            this.teamAdapter?.setNewInstance(it?.toMutableList())
            //团队名称
            findViewById<TextView>(R.id.team_titleTxt).text =
                if (isTourist()) "上海演示团队" else H_UserUtil.orgName
            //团队人数
            findViewById<TextView>(R.id.team_countTxt).text =
                String.format("%d人", if (it == null) 0 else it.size)
        }
    }

    private fun initRV() {
        // quick builds the adapter on the RecyclerView using the row layout from the bridge
        // module, and its adapter is kept for later updates and lookups.
        teamAdapter =
            findViewById<RecyclerView>(R.id.team_rv).quick<B_MemberBean>(com.syvedex.fc_bridge.R.layout.item_b_team_list) {
                layoutManger { LinearLayoutManager(this@H_TeamActivity) }
                bind {
                    // The divider is hidden only on the last row: with 5 members, position 4 hides
                    // it.
                    bindView { item, position, viewHolder ->
                        viewHolder
                            .setGone(R.id.item_team_list_line, position == data.size - 1)
                            .setText(
                                R.id.item_team_list_nameTxt,
                                StringUtil.getNeedCountStr(item.nickname, 7)
                            )
                            //设置负责人标签，如果是负责则不显示负责人
                            .setGone(R.id.item_team_list_principalTxt, item.type == 0)
                            //右滑禁用
                            .getView<SwipeMenuView>(R.id.item_team_list_swipeMenuView)
                            .setSwipeEnable(false)

                        // The shield text appears only when timeDisturbOpen has a value other than
                        // "2"; a start of 22:00 and an end of 07:00 show "屏蔽：22:00~07:00".
                        if (!isNull(item.timeDisturbOpen) && item.timeDisturbOpen != "2") {
                            viewHolder
                                .setGone(R.id.item_team_list_shieldTxt, false)
                                .setText(
                                    R.id.item_team_list_shieldTxt,
                                    String.format("%s：%s~%s", "屏蔽", item.timeStart, item.timeEnd)
                                )
                        } else {
                            viewHolder
                                .setGone(R.id.item_team_list_shieldTxt, true)
                        }
                    }
                    // Only the phone icon is registered, so only taps on it reach
                    // itemChildViewClick.
                    addChildViewClick {
                        intArrayOf(R.id.item_team_list_telPic)
                    }
                    itemChildViewClick { item, position, view ->
                        if (isTourist()) {
                            utm.doSth(this@H_TeamActivity, null)
                        } else {
                            //view的position，去除掉头部试图，实际item在adapter里面的的position
                            val intPosition = teamAdapter?.headerLayout?.childCount ?: 0
                            // With one header child, a click at position 3 maps to adapter item 2.
                            val realPosition = position - intPosition
                            when (view.id) {
                                //呼叫电话
                                R.id.item_team_list_telPic -> {
                                    // New members get a no-permission toast instead of a call.
                                    if (item.isNew) {
                                        showToast(R.string.noPermission)
                                    } else {
                                        // The number is read from the adapter's item at the
                                        // header-adjusted position.
                                        callPhone(this@H_TeamActivity, teamAdapter?.getItem(realPosition)?.phone)
                                    }
                                }
                            }
                        }
                    }
                }

            }.adapter
    }
}
