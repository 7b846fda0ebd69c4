/*
 * Runs a home screen with a banner, a two-column shortcut grid, a sticky tab bar and a paged list
 * for the selected event type, all fed by T_NewHomeViewModel. The fields type, pageNo and state
 * describe the next list request. Every full reload sets pageNo and state to 1 before calling
 * reqData or getListData, while load-more increments pageNo and sets state to 2. Results come back
 * through the observers in bindObserver, which replace, append, remove or reload the list. Several
 * actions first check isTourist and hand off to utm instead of acting.
 */
package com.syvedex.fc_temporary.view.main

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.youth.banner.Banner
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.content.PickerViewDataBean
import com.syvedex.base.content.PickerViewResult
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.data
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.error
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.loadMoreComplete
import com.syvedex.base.extend.loadMoreEnable
import com.syvedex.base.extend.loadMoreEnd
import com.syvedex.base.extend.loadMoreFail
import com.syvedex.base.extend.property
import com.syvedex.base.extend.setAalpha
import com.syvedex.base.extend.setOnLoadMoreListener
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_BannerAdapter
import com.syvedex.fc_temporary.adapter.T_NHAdapter
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_BannerBean
import com.syvedex.fc_temporary.content.T_ChangeTeamEB
import com.syvedex.fc_temporary.content.T_H5NeedUpdateTaskListEB
import com.syvedex.fc_temporary.content.T_HomeClassifyBean
import com.syvedex.fc_temporary.content.T_NHItemBean
import com.syvedex.fc_temporary.content.T_PopCallback
import com.syvedex.fc_temporary.content.T_TaskInvitePopEB
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.util.T_DHUtil
import com.syvedex.fc_temporary.util.T_ElseUtil
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_AddTeamActivity
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.viewmodel.main.T_NewHomeViewModel
import com.syvedex.fc_temporary.widget.task.pop.T_TaskInvitePopView
import kotlinx.android.synthetic.main.fragment_t_new_home.*
import org.greenrobot.eventbus.Subscribe
import com.syvedex.base.R as BaseR

class T_NewHomeFragment: T_BaseFragment<T_NewHomeViewModel>() {
    override fun getContentView() = R.layout.fragment_t_new_home

    override fun isLazy() = true
    /** 是否需要 EventBus */
    override fun isNeedEventBus(): Boolean = true

    /**
     * Created in initRV. Every call on it uses ?., so code that runs before initRV leaves the list
     * untouched.
     */
    private var nhAdapter: T_NHAdapter? = null
    private var type = 1    // 1 默认告警    2 故障    3 异常
    private var state = 1   // 1 刚进入     2 上拉加载
    /**
     * Page index of the next list request. It starts at 1, every full reload resets it to 1, and
     * each load-more attempt moves it by one.
     */
    private var pageNo = 1

    /**
     * The order matters here: initRV creates nhAdapter before reqData runs, so list results have
     * an adapter to land in.
     */
    override fun initAll() {
        initScrollAndTop()
        initBannerAndClassifyData()
        initRV()
        setBarUserData()
        reqData()
    }

    /** 请求数据 */
    private fun reqData() {
        vm?.getAlarmCount()     // 获取告警数据
        getListData()
    }

    /**
     * 获取列表数据
     * 调用前  请把 type、pageNo、state  准备好
     * 1 默认
     * 2 上拉加载
     * @param showDialog 是否显示dialog
     */
    private fun getListData(showDialog: Boolean = false) {
        vm?.getListData(type, pageNo, state, showDialog)
    }

    /**
     * Maps each view-model result to a UI step. setListSuccess replaces the list with a first
     * page, and addListSuccess appends a later page.
     */
    override fun bindObserver() {
        vm?.apply {
            alarmCountSuccess.changeUI(this@T_NewHomeFragment) {
                nh_nh1View.setData(it)
            }
            setListSuccess.changeUI(this@T_NewHomeFragment) {
                setListData(it?.toMutableList())
            }
            addListSuccess.changeUI(this@T_NewHomeFragment) {
                addListData(it!!)
            }
            listCallSucess.changeUI(this@T_NewHomeFragment) {
                // A non-negative value is taken as the adapter position of one item to drop; for
                // example, 2 removes the third row, and then only the alarm count is fetched
                // again. A null or negative value instead restarts paging from page 1 and reloads
                // both the count and the list.
                if (it != null && it >= 0) {
                    nhAdapter?.removeAt(it)
                    // If the isNull check holds after the removal, the empty state is shown
                    // through noAnyData.
                    if (nhAdapter.isNull()) {
                        noAnyData()
                    }
                    vm?.getAlarmCount()
                }else {
                    pageNo = 1
                    state = 1
                    nhAdapter.loadMoreEnable(false)
                    reqData()
                }
            }
            findVideoSuccess.changeUI(this@T_NewHomeFragment) {
                // The result is stored in the shared B_DataInstance before toDhYR is called with
                // the fixed title and 1.
                B_DataInstance.instance.saveData(it)
                T_DHUtil.toDhYR(requireContext(), "绑定视频", 1)
            }
        }
    }

    /**
     * 设置 有数据的 刷新 视图效果
     * @param ls 列表数据
     */
    private fun setListData(ls: MutableList<T_NHItemBean>?) {
        nh_refreshLayout.isRefreshing = false

        // Replacing the data and re-enabling load-more undoes the loadMoreEnable(false) that each
        // full reload sets before its request.
        nhAdapter?.setNewInstance(ls)
        nhAdapter.loadMoreEnable(true)
        nh_stateView.hidden()

        // Every first-page load completes load more, so the next page can be requested.
        nhAdapter?.loadMoreComplete()
    }

    /**
     * 添加 列表数据
     * @param ls 列表数据
     */
    private fun addListData(ls: List<T_NHItemBean>) {
        // Appends the later page after the rows already shown. loadMoreComplete then lets the next
        // scroll to the end trigger another page.
        nhAdapter?.addData(ls)
        nhAdapter?.loadMoreComplete()
    }

    /** 没有任何数据 */
    override fun noAnyData() {
        nh_refreshLayout.isRefreshing = false

        // Clears the list with a null data set. Load-more is still re-enabled, and the state view
        // switches to its empty look.
        nhAdapter?.setNewInstance(null)
        nhAdapter.loadMoreEnable(true)
        nh_stateView.empty()
    }

    override fun noLoadMoreData() {
        // Reached when a page returns nothing more. loadMoreEnd passes the end-of-data signal to
        // the adapter's load-more state.
        nhAdapter?.loadMoreEnd()
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        // 刷新 锁定
        nh_refreshLayout.isRefreshing = false

        // 没有任何数据的话
        if (nhAdapter.isNull()) {
            nh_stateView.error()
        }
    }

    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)
        // Steps pageNo back so that the next load-more trigger, which increments it, asks for the
        // same page again. For example, a failed page 3 leaves pageNo at 2, and the retry requests
        // page 3.
        pageNo--
        nhAdapter?.loadMoreFail()
    }

    /** scroll 吸顶 + 滑动变化 */
    private fun initScrollAndTop() {
        val statusBarHeight = requireContext().getStatusBarHeight()
        // statusBar + toolBar 的高度
        val offset = statusBarHeight + R.dimen.toolBarHeight.getDimenById().toInt()

        // Offsets for the add-team popup. Y sits dip2px(40f) below the status bar, and X is the
        // first value of getDdisplay() minus dip2px(137f). showInvitePop reads both.
        invitePopY = requireContext().getStatusBarHeight() + dip2px(40f)
        invitePopX = requireContext().getDdisplay()[0] - dip2px(137f)

        // -1 is MATCH_PARENT, so the spacer spans the full width and is exactly as tall as the
        // status bar.
        nh_statusBar.layoutParams = LinearLayout.LayoutParams(-1, statusBarHeight)

        // Pull-to-refresh restarts paging and turns load-more off while the count and page 1 are
        // fetched again. The height passed is twice the bar offset.
        nh_refreshLayout.property({
            pageNo = 1
            state = 1

            nhAdapter.loadMoreEnable(false)
            reqData()
        }, scale = true, height = offset * 2)

        // The sticky header pins below the status bar and toolbar, at the same offset used for the
        // bar fade.
        nh_scrollLayout.setStickyOffset(offset)
        nh_scrollLayout.setOnStickyChangeListener { _, view ->
            if (view != null && view.id == R.id.nh_stickyView) {
                nh_stickyView.onSticky()
            }else {
                nh_stickyView.onDefault()
            }
        }

        val barLayout = nh_barLayout
        // 默认 alpha = 0
        barLayout.setAalpha(0)

        nh_scrollLayout.setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
            if (scrollY < offset) {
                // Fades the bar in linearly over the first offset pixels. For example, with offset
                // 200 and scrollY 100, the alpha is 0.5 × 255 = 127.5, truncated to 127. From
                // offset onward the bar stays fully opaque.
                nh_barLayout.setAalpha(((scrollY.toFloat() / offset) * 255).toInt())
            } else {
                nh_barLayout.setAalpha(255)
            }
        }

        // 返回键
        nh_backPic.click {
            // If getFatherActivity returns null, the tap does nothing.
            getFatherActivity()?.finish()
        }
        // 切换团队
        nh_changeLayout.click {
            // Tourists go to utm.doSth. Signed-in users for whom T_UserUtil.isNew holds get a
            // toast and never reach the team-switch screen.
            if (isTourist()) {
                utm.doSth(requireContext(), null)
            } else {
                if (T_UserUtil.isNew) {
                    showToast(R.string.t_str_app_new_no_team)
                }else {
                    jumpActivity(T_ChangeTeamActivity::class.java)
                }
            }
        }
        // 加号图标
        nh_addTeamPic.apply {
            // Visibility follows the negation of isXx(). The click handler applies the same
            // tourist and isNew gates as the team switch above.
            autoShow(!isXx())
            click {
                if (isTourist()) {
                    utm.doSth(requireContext(), null)
                } else {
                    if (T_UserUtil.isNew) {
                        showToast(R.string.t_str_app_new_no_team)
                    }else {
                        // 展示添加弹框
                        showInvitePop(this)
                    }
                }
            }
        }
    }

    /** 初始化 Banner Rv 数据 */
    private fun initBannerAndClassifyData() {
        // 初始化 banner 数据
        val banners = mutableListOf<T_BannerBean>()
        // The banner holds a single local drawable item.
        banners.add(T_BannerBean(R.drawable.ic_t_banner1_2_new))

        // The corner radius is default_padding_10 converted to whole pixels.
        val bannerAdapter = T_BannerAdapter(roundingRaius = R.dimen.default_padding_10.getDimenById().toInt())
        (nh_banner as Banner<T_BannerBean, T_BannerAdapter>)
            .setAdapter(bannerAdapter)
            .setIndicator(nh_bannerIndicator, false)
            .setDatas(banners)


        // 初始化 分类 数据
        nh_classifyRv.quick<T_HomeClassifyBean>(R.layout.item_t_nh_c) {
            layoutManger {
                GridLayoutManager(requireContext(), 2)
            }
            bind {
                bindView<T_HomeClassifyBean> { data, _, holder ->
                    holder.setText(R.id.item_nhc_titleTxt, data.title)
                        .setImageResource(R.id.item_nhc_pic, data.icon)
                }
                // Routes by the item's type. Type 0 opens T_LoadActivity with 0, type 1 opens the
                // system picker, and any other type goes through the tourist gate or is refused
                // with a no_permission toast.
                itemClick { data, _, _ ->
                    when(data.type) {
                        0 -> T_LoadActivity.load(requireContext(), 0)
                        1 -> {
                            // 选择切换系统
                            showPickerView()
                        }
                        else -> {
                            if (isTourist()) {
                                utm.doSth(requireContext(), null)
                            } else {
                                showToast(R.string.no_permission)
                            }
                        }
                    }
                }
            }
            data {
                // Grid items come from T_ElseUtil.getNHClassifyData.
                T_ElseUtil.getNHClassifyData()
            }
        }
    }

    private fun moreClick() {
        // Builds the H5 list URL from the sticky tab's type: 1, 2 and 3 append alarm, fault or
        // error. Any other type leaves the URL ending at /buildinglist/.
        var url = T_URL.H5_URL + "/buildinglist/"
        when(nh_stickyView.type) {
            1 -> {
                // 告警事件
                url += "alarm"
            }
            2 -> {
                // 故障报修
                url += "fault"
            }
            3 -> {
                // 异常事件
                url += "error"
            }
        }
        T_JsNativeActivity.startLoading(requireContext(), url)
    }

    /** 初始化 数据列表 */
    private fun initRV() {
        // 点击 更多
        nh_moreTxt.click {
            if (isTourist()) {
                utm.doSth(requireContext(), null)
            }else {
                moreClick()
            }
        }
        // 点击 加载中异常或者没有数据等 的刷新按钮
        nh_stateView.setRefreshBtnClick {
            // A retry from the state view starts again at page 1 and passes true, so the request
            // shows a dialog.
            state = 1
            pageNo = 1
            nhAdapter.loadMoreEnable(false)
            getListData(true)
        }

        // 切换tab事件类型
        nh_stickyView.typeItemClick = {
            type = it
            state = 1
            pageNo = 1

            nhAdapter.loadMoreEnable(false)
            getListData(true)
        }

        // The adapter receives vm. Each load-more trigger advances to the next page with state 2
        // and no dialog.
        nhAdapter = T_NHAdapter(vm).also {
            it.setOnLoadMoreListener {
                pageNo++
                state = 2
                getListData()
            }
        }
        nh_rv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = nhAdapter
        }
    }

    /** 设置 显示 团队数据 */
    fun setBarUserData() {
        if (isTourist()) {
            // Tourists always see a fixed demo team name instead of the organisation name.
            nh_addressTxt.setText("上海演示团队")
        } else {
            nh_addressTxt.text = T_UserUtil.getOrgName()
        }
    }

    /** 重新加载数据 */
    override fun resetAllData() {
        // Called after a team switch. It refreshes the team name, then restarts paging from page 1
        // with load-more off.
        setBarUserData()
        pageNo = 1
        state = 1
        nhAdapter.loadMoreEnable(false)
        reqData()
    }

    /** 切换系统菜单显示  来自PickerView */
    fun showPickerView() {
        // ls holds the picker entries. The selection callback indexes into it by the first-column
        // position i1.
        val ls = T_ElseUtil.getNHChangeSystemData()

        // Declared before build so that the custom layout's buttons, wired inside the builder, can
        // reach the finished picker through this variable.
        var pickerView: OptionsPickerView<IPickerViewData>? = null
        // On confirm, the entry at i1 is read as a PickerViewDataBean. Id 1 opens T_LoadActivity
        // with 1, and id 2 calls toDhYR for non-tourists. Other ids, including a null cast, fall
        // back to the tourist gate or a no_permission toast.
        pickerView = OptionsPickerBuilder(requireContext(), OnOptionsSelectListener { i1, i2, i3, _ ->
            val data = PickerViewResult(i1, ls[i1]).item as PickerViewDataBean?
            when(data?.id) {
                "1" -> T_LoadActivity.load(requireContext(), 1)
                "2" -> {
                    if (isTourist()) {
                        utm.doSth(requireContext(), null)
                    } else {
                        T_DHUtil.toDhYR(requireContext())
                    }
                }
                else -> {
                    if (isTourist()) {
                        utm.doSth(requireContext(), null)
                    } else {
                        showToast(R.string.no_permission)
                    }
                }
            }
        }).apply {
            setLayoutRes(BaseR.layout.layout_pickerview_options, CustomListener { v ->
                v.findViewById<TextView>(BaseR.id.options_cancelTxt).also {
                    it.setTextColor(BaseR.color.black.getColorById())
                }.click {
                    pickerView?.dismiss()
                }
                v.findViewById<TextView>(BaseR.id.options_downTxt).also {
                    it.setTextColor(BaseR.color.baseColor.getColorById())
                }.click {
                    // returnData delivers the current selection to the OnOptionsSelectListener
                    // above, and dismiss then closes the picker.
                    pickerView?.returnData()
                    pickerView?.dismiss()
                }
            })
            // 隐藏线
            setDividerColor(Color.TRANSPARENT)

            setTextColorCenter(BaseR.color.black.getColorById())
            setTextColorOut(Color.parseColor("#c2c2c2"))

            setContentTextSize(17)
            setLineSpacingMultiplier(2.0f)
        }.build()
        pickerView?.apply {
            // The entries are handed to the picker as IPickerViewData, with a single column in
            // use.
            setPicker(ls as List<IPickerViewData>)

            show()
        }
    }

    /** 添加团队的 弹框 */
    private var invitePopView: T_TaskInvitePopView? = null
    private var invitePopX = 0
    private var invitePopY = 0

    private fun showInvitePop(v: View) {
        // Taps are ignored while a popup is already showing, so at most one is shown at a time.
        if (invitePopView?.isShow() == true) {
            return
        }
        // onDismiss clears invitePopView, so the next tap builds a fresh popup at the offsets set
        // in initScrollAndTop.
        invitePopView = XPopup.Builder(requireContext())
            .offsetX(invitePopX)
            .offsetY(invitePopY)
            .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
            .setPopupCallback(T_PopCallback(
                onDismiss = {
                    invitePopView = null
                }
            )).asCustom(T_TaskInvitePopView(requireContext())) as T_TaskInvitePopView
        invitePopView?.show()
    }

    /** 来自 弹框的 添加验证消息 监听 */
    @Subscribe
    fun onTaskInvitePopSelected(eb: T_TaskInvitePopEB) {
        // Any T_TaskInvitePopEB received while registered opens T_AddTeamActivity.
        jumpActivity(T_AddTeamActivity::class.java)
    }


    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        // Messages are told apart by comparing the tag with a class's simple name.
        when(eb.tag) {
            T_H5NeedUpdateTaskListEB::class.java.simpleName -> {
                // 6、H5 做了某些操作后，T_NewHomeFragment 需要 更新刷新数据
                L.i("H5做了某些操作后 或 收到推送 需要 T_NewHomeFragment 更新列表数据")
                // Restarts paging from page 1 and reloads both the alarm count and the list.
                pageNo = 1
                state = 1

                reqData()
            }
            T_ChangeTeamEB::class.java.simpleName -> {
                // resetAllData also refreshes the team name in the bar before reloading.
                L.i("T_NewHomeFragment 切换团队后重新加载数据")
                // 来自 切换团队
                resetAllData()
            }
        }
    }
}
