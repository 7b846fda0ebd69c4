/*
 * Shows the "my" tab: a pull-to-refresh member list whose header shows the user's team data, and a
 * top bar that fades in as the list scrolls. Each load sends two view-model requests, user info
 * and member list. Results come back through observers set up in bindObserver, which fill the
 * header, the bar and the adapter. Row taps and long presses send calls and removals through the
 * view model. A confirm dialog starts the removal, and on success the row is taken out by its
 * position. Event-bus messages and host callbacks start the same reload again.
 */
package com.syvedex.fc_temporary.view.main

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.addFooter
import com.syvedex.base.dsl.addHeader
import com.syvedex.base.dsl.anim
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.onRefresh
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.dip2pxF
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.getToolBarHeight
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.StringUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.RVScrollHelp
import com.syvedex.base.widget.basic.RVScrollListener
import com.syvedex.base.widget.other.SwipeMenuView
import com.syvedex.fc_bridge.content.B_GetUserInfoEB
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_ChangeTeamEB
import com.syvedex.fc_temporary.content.T_MemberBean
import com.syvedex.fc_temporary.content.T_TestToRealEB
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.fc_temporary.viewmodel.main.T_MyViewModel
import com.syvedex.fc_temporary.widget.T_MyHeaderView
import kotlinx.android.synthetic.main.fragment_t_my.*
import org.greenrobot.eventbus.Subscribe

/**
 * Lazy and subscribed to the event bus. State is held in the view fields and in flags that the
 * parent activity can read.
 */
class T_MyFragment : T_BaseFragment<T_MyViewModel>() {
    override fun getContentView(): Int = R.layout.fragment_t_my
    override fun isLazy(): Boolean = true
    override fun isNeedEventBus(): Boolean = true
    private var rvHelp: RVScrollHelp? = null
    internal var myAdapter: QuickAdapter<T_MemberBean>? = null
    /**
     * Set to true the first time user data reaches the screen. It is never reset here.
     */
    var isSetUserData: Boolean = false

    internal var myHeaderView: T_MyHeaderView? = null

    /**
     * Scroll offset used by the view model to work out the bar's alpha. It is 90dp in pixels.
     */
    private var headerViewAlphaHeight: Float = 0F
    /**
     * Scroll span of the header: 275dp minus the toolbar and status bar. For example, 825px minus
     * a 168px toolbar and a 72px status bar gives 585px.
     */
    private var headerViewAnimHeight: Float = 0F
    /**
     * init() runs first and starts the first load. The two thresholds are set only after it.
     */
    override fun initAll() {
        init()
        headerViewAlphaHeight = dip2pxF(90f)
        headerViewAnimHeight = dip2pxF(275f) - getToolBarHeight() - (fragmentActivity!!.getStatusBarHeight())
    }

    /**
     * Every branch closes the refresh spinner that its request started, so the spinner stops
     * whichever response comes first.
     */
    override fun bindObserver() {
        vm?.apply {
            changeUI(setBarLayoutAlpha, this@T_MyFragment) {
                setBarLayoutAlpha(it!!.first, it.second)
            }
            changeUI(setUserData, this@T_MyFragment) {
                // A change-team dialog opened by changeTeamNeedShowDialog is closed once the new
                // user data arrives.
                dismissDialogByChangeTeam()

                (getFatherActivity() as? T_MainActivity)?.getUserInfoDataSuccess()
                my_swipeRefreshLayout.setRefreshing(false)
                myHeaderView?.setUserDataT(it)
                // Tourists always see a fixed demo team name and the code "00000", whatever the
                // server sent.
                if (isTourist()) {
                    my_barNameTxt.setText("上海演示团队")
                    my_barTeamNoTxt.setText(
                        String.format(
                            "%s：%s",
                            getTextValue(R.string.t_str_team_name),
                            "00000"
                        )
                    )
                } else {
                    my_barNameTxt.setText(it?.orgName)
                    my_barTeamNoTxt.setText(
                        String.format(
                            "%s：%s",
                            getTextValue(R.string.t_str_team_name),
                            it?.orgCode
                        )
                    )
                }
                isSetUserData = true
            }
            changeUI(setMemberData, this@T_MyFragment) {
                my_swipeRefreshLayout.setRefreshing(false)

                // The team count comes from the list size, and the whole list replaces the
                // adapter's data.
                myHeaderView?.setTeamCount(it!!.size)
                myAdapter?.setNewInstance(it?.toMutableList())

                // A good list hides both the empty-state view and the network-error view.
                my_stateView.visibility = View.GONE
                my_noNetworkStateLayout.visibility = View.GONE
            }
            changeUI(memberDataError, this@T_MyFragment) {
                my_noNetworkStateLayout.visibility = View.VISIBLE
                my_noNetworkStateView.show()
                my_swipeRefreshLayout.setRefreshing(false)
            }
            changeUI(showRemoveDialog, this@T_MyFragment) {
                showRemoveDialog(it!!)
            }
            // The position is the one that reached removeMember. The row is dropped and the count
            // is taken from what is left, or 0 if there is no adapter.
            changeUI(removeMemberSuccess, this@T_MyFragment) {
                val position = it!!
                myAdapter?.data?.removeAt(position)
                myAdapter?.notifyDataSetChanged()
                myHeaderView?.setTeamCount(myAdapter?.data?.size ?: 0)
                showToast("移除成功")
            }
            changeUI(testToRealSuccess, this@T_MyFragment) {
                (activity as? T_MainActivity)?.testToRealSuccess()
            }
        }
    }

    /**
     * Passing null to setNewInstance empties the list before the empty-state view is shown.
     */
    override fun noAnyData() {
        showToast(R.string.msg_no_data)
        myAdapter?.setNewInstance(null)
        my_stateView?.visibility = View.VISIBLE
    }

    /**
     * Stops the spinner and closes the change-team dialog so neither stays up after a failed
     * request.
     */
    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        my_swipeRefreshLayout.setRefreshing(false)
        dismissDialogByChangeTeam()
    }

    private fun init() {
        // Falls back to 20dp if there is no activity.
        val statusBarHeight = fragmentActivity?.getStatusBarHeight() ?: dip2px(20f)
        my_noNetworkStateLayout.click { }
        my_noNetworkStateView.setRefreshBtnClick {
            my_swipeRefreshLayout.setRefreshing(true)
            getData()
        }
        my_barChangeLayout.click {
            jumpActivity(T_ChangeTeamActivity::class.java)
        }
        // An empty standard listener makes the bar clickable, so taps on it do not reach the list
        // below.
        my_barLayout.setOnClickListener { }

        // The bar starts hidden. Only the scroll observer later changes its alpha and visibility.
        setBarLayoutAlpha(0F, View.GONE)
        // -1 is MATCH_PARENT, so the spacer is full width and as tall as the status bar.
        my_barView.layoutParams = ConstraintLayout.LayoutParams(-1, statusBarHeight)

        // Must exist before the adapter, because addHeader dereferences it with !!.
        myHeaderView = T_MyHeaderView(fragmentActivity!!)

        myAdapter = my_recyclerView.quick<T_MemberBean>(R.layout.item_t_my_list) {
            layoutManger { LinearLayoutManager(fragmentActivity) }
            addHeader { arrayListOf(myHeaderView!!) }
            addFooter {
                arrayListOf(View(fragmentActivity).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        -1,
                        getDimenById(R.dimen.default_padding_15).toInt()
                    )
                })
            }
            // The refresh height passed is twice the toolbar height plus the status bar. A pull
            // reloads both requests.
            onRefresh(
                my_swipeRefreshLayout,
                scale = true,
                height = getToolBarHeight() * 2 + statusBarHeight
            ) { getData() }
            anim { true }
            bind {
                // Rules for each row: the divider is hidden when index equals data.size. The
                // principal label is hidden for type 0. The phone icon is hidden on the user's own
                // row. Swipe-to-remove works only for administrators.
                bindView<T_MemberBean> { item, index, holder ->
                    holder.setGone(R.id.item_my_list_line, index == data.size)
                        .setText(R.id.item_my_list_nameTxt, StringUtil.getRealNeedStr(item.nickname, 7))
                        .setGone(R.id.item_my_list_principalTxt, item.type == 0)
                        .setGone(R.id.item_my_list_telPic, item.phone == T_UserUtil.phone)
                        .getView<SwipeMenuView>(R.id.item_my_list_swipeMenuView).setSwipeEnable(
                         T_UserUtil.isAdministrator()
                        )
                    // The quiet-hours line shows only when the value is set and not "2". It then
                    // reads label：start~end.
                    if (item.timeDisturbOpen.isNull() || item.timeDisturbOpen == "2") {
                        holder.setGone(R.id.item_my_list_shieldTxt, true)
                    } else {
                        holder.setGone(R.id.item_my_list_shieldTxt, false)
                            .setText(
                                R.id.item_my_list_shieldTxt,
                                String.format(
                                    "%s：%s~%s",
                                    getTextValue(R.string.t_str_pb),
                                    item.timeStart,
                                    item.timeEnd
                                )
                            )
                    }
                }

                addChildViewClick { intArrayOf(R.id.item_my_list_telPic, R.id.item_my_list_removeTxt) }
                // Tourists get the getUtm() action instead. Members marked new get a toast. Only
                // the rest may call or be removed.
                itemChildViewClick { item, index, view ->
                    // Position in the data list: the adapter already leaves out the header views
                    val realIndex = index

                    val context = requireContext()

                    if (!isTourist()) {
                        if (item.isNew) {
                            showToast(R.string.t_str_app_new_no_team)
                        } else {
                            when (view.id) {
                                R.id.item_my_list_telPic -> {
                                    callPhone(realIndex)
                                }
                                R.id.item_my_list_removeTxt -> {
                                    vm?.removeCheck(item, realIndex)
                                }
                            }
                        }
                    } else {
                        getUtm().doSth(context, null)
                    }
                }

                addChildViewLongClick { intArrayOf(R.id.item_my_list_rootLayout) }
                // Must return a Boolean: true (consumed) for tourists and new members. Otherwise
                // it returns isAdministrator(), and only administrators start a removal check.
                itemChildViewLongClick { item, index, _ ->
                    if (!isTourist()) {
                        if (item.isNew) {
                            showToast(R.string.t_str_app_new_no_team)
                            true
                        } else {
                            T_UserUtil.isAdministrator().apply {
                                if (this) {
                                    vm?.removeCheck(item, index)
                                }
                            }
                        }
                    } else {
                        true
                    }

                }
            }
        }.adapter

        my_recyclerView.addOnScrollListener(rvListener)
        // Built after the listener is added. The listener reaches it through a safe call, so a
        // null value is skipped.
        rvHelp = RVScrollHelp(my_recyclerView)

        // The spinner is shown by hand because this first load does not come from a pull.
        my_swipeRefreshLayout.setRefreshing(true)
        getData()
    }

    /**
     * Created when the fragment is built, so it exists before init() registers it.
     */
    private val rvListener = object : RVScrollListener() {
        override fun onScrolling(recyclerView: RecyclerView, dy: Int, verticalOffset: Int) {
            // Sends the total scroll distance, not this frame's dy, so the bar's alpha depends
            // only on how far the list has moved.
            val offset = recyclerView.computeVerticalScrollOffset()
            vm?.onScrolling(offset, headerViewAlphaHeight, headerViewAnimHeight)
        }

        override fun onScrollStateChanged2(recyclerView: RecyclerView, newState: Int) {
            rvHelp?.onScrollStateChanged(newState)
        }
    }

    private fun setBarLayoutAlpha(alpha: Float, state: Int) {
        my_barLayout.alpha = alpha
        my_barLayout.visibility = state
    }

    private fun showNetworkErrorState() {
        my_noNetworkStateLayout.visibility = View.VISIBLE
        my_noNetworkStateView.show()
        my_swipeRefreshLayout.setRefreshing(false)
    }

    /**
     * checkFragmentByTag gets the same tag that show uses, and it runs before the new dialog is
     * created.
     */
    private fun showRemoveDialog(position: Int) {
        val tag = T_ConfirmDialog::class.java.simpleName
        getFatherActivity()?.checkFragmentByTag(tag)
        T_ConfirmDialog.newInstance(R.string.t_str_remove_title, R.string.t_str_remove_down)
            .apply {
                // The position is fixed when the dialog is made. Confirming sends that row to
                // startRemoveMember.
                setDownClickListener { _, _ ->
                    startRemoveMember(position)
                }
                show(getFatherFragmentManager()!!, tag)
            }
    }

    /**
     * The user id may be null if the position no longer matches an item. The position goes along
     * so the success observer can remove that row.
     */
    private fun startRemoveMember(position: Int) {
        myAdapter?.getItem(position).let {
            vm?.removeMember(it?.userId, position)
        }
    }

    /**
     * Two separate requests. Their responses arrive in separate observers, in no fixed order.
     */
    internal fun getData() {
        vm?.getUserInfo()
        vm?.getMemberList()
    }

    override fun resetAllData() {
        getData()
    }

    /**
     * Only shows the dialog. Either setUserData or reqFailed closes it.
     */
    override fun changeTeamNeedShowDialog() {
        L.i("切换团队，T_MyFragment showDialog")
        showDialogByChangeTeam()
    }

    /**
     * Position 0 is the header view, so this shows the top of the page.
     */
    override fun goToTop() {
        my_recyclerView.scrollToPosition(0)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
     * call permission is needed.
     */
    internal fun callPhone(index: Int) {
        val member = myAdapter?.getItem(index)
        val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + member?.phone))
        startActivity(phoneIntent)
    }

    fun deleteTeamSuccessAndGetUserDataAgain() {
        L.i("团队删除后，先刷新用户基本信息，再获取其他列表数据")
        vm?.getDataAgainByDeleteTeam()
    }

    /**
     * Events are matched on a tag string equal to the event class's simple name. Other tags are
     * ignored.
     */
    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        when (eb.tag) {
            T_ChangeTeamEB::class.java.simpleName -> {
                L.i("MyFragment 改变")
                getData()
            }
            B_GetUserInfoEB::class.java.simpleName -> {
                L.i("重新获取用户基本信息")
                getData()
            }
            T_TestToRealEB::class.java.simpleName -> {
                L.i("演示或测试用户 申请加入团队成功，此时需要先获取用户基本信息，再刷新四个界面！！！（orgID更新了）")
                // Only the user info is fetched here, called with true, because the team id has
                // changed. The member list does not reload at this point.
                vm?.getUserInfo(true)
            }
        }
    }
}
