/*
 * Home dashboard screen that shows alarm statistics for a chosen period, a device-monitoring
 * summary with a pie chart and a horizontal device list, a task list filtered by category tabs,
 * and a banner. reqData fires three view-model requests, and bindObserver routes each result into
 * its matching set* method, which fills the views. Several pieces of state are shared across
 * handlers: alarmCountBean is cached so the period radios can re-render without a request; type is
 * shared by the tab group, reqData and the "more" button; noNeedReqData is set before certain
 * navigations so that the next onResume skips one reload. EventBus subscribers refresh the data
 * when the project selection or pushed messages change.
 */
package com.syvedex.fc_house.view.home

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.github.mikephil.charting.charts.PieChart
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.click
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.error
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.loadMoreEnd
import com.syvedex.base.extend.property
import com.syvedex.base.extend.setAalpha
import com.syvedex.base.extend.setOnLoadMoreListener
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.other.StateView
import com.syvedex.base.widget.other.TriangleAnimView
import com.syvedex.fc_bridge.content.B_AutoChangeByPushClickEB
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_MsgChangeBJEB
import com.syvedex.fc_bridge.content.B_MsgChangeCheckListEB
import com.syvedex.fc_bridge.content.B_MsgChangeEEListEB
import com.syvedex.fc_bridge.content.B_MsgChangeGZEB
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.adapter.H_BannerAdapter
import com.syvedex.fc_house.adapter.H_HomeAdapter
import com.syvedex.fc_house.common.H_BaseFragment
import com.syvedex.fc_house.content.H_BannerBean
import com.syvedex.fc_house.content.H_ChangePopCloseEB
import com.syvedex.fc_house.content.H_ChangePopSelectedEB
import com.syvedex.fc_house.content.H_Content
import com.syvedex.fc_house.content.H_HomeAlarmCountBean
import com.syvedex.fc_house.content.H_HomeDevDetectBean
import com.syvedex.fc_house.content.H_HomeDevDetectItemBean
import com.syvedex.fc_house.content.H_TaskItemBean
import com.syvedex.fc_house.content.html
import com.syvedex.fc_house.content.setOnlineData
import com.syvedex.fc_house.content.setPieData
import com.syvedex.fc_house.content.setPieStyle
import com.syvedex.fc_house.content.toPieEntryList
import com.syvedex.fc_house.http.H_URL
import com.syvedex.fc_house.util.H_ChangePopHelp
import com.syvedex.fc_house.util.H_ElseUtil
import com.syvedex.fc_house.view.H_FatherActivity
import com.syvedex.fc_house.view.H_FireActivity
import com.syvedex.fc_house.view.my.H_MsgListActivity
import com.syvedex.fc_house.view.web.H_WebActivity
import com.syvedex.fc_house.viewmodel.home.H_HomeViewModel
import com.syvedex.fc_house.widget.H_HomeDataView
import org.greenrobot.eventbus.Subscribe

/**
 * @func 首页
 */
class H_HomeFragment : H_BaseFragment<H_HomeViewModel>() {

    /**
     * Last alarm-count result, kept so that switching the day/month/year radio can redraw from
     * memory instead of requesting again.
     */
    private var alarmCountBean: H_HomeAlarmCountBean? = null
    /**
     * One-shot flag: set just before opening the equipment or intro screens and cleared by the
     * next onResume, which then skips reqData once.
     */
    private var noNeedReqData = false
    private var popHelp: H_ChangePopHelp? = null
    private var sbAdapter: QuickAdapter<H_HomeDevDetectItemBean>? = null
    private var taskAdapter: H_HomeAdapter? = null
    /**
     * Counts onResume calls; only the first one (index == 1) requests data with a loading dialog.
     */
    private var index = 1

    private val textSize13 = 13f
    private val textSize15 = 15f

    override fun getContentView() = R.layout.fragment_h_home

    /**
     * Starts on radio1, so the day branch of setAlarmCountDataByType is used until the user picks
     * another period.
     */
    private var alarmCountRadioId = R.id.radio1//当前选中的统计周期 RadioButton id


    /**
     * Task category sent to getTaskList: 1 to 5 follow the sticky tabs bj, gz, yc, yh, jc. It also
     * decides what the home_more2 button opens.
     */
    private var type = 1

    /**
     * Only wires views and listeners; no request is made here, because the first reqData runs from
     * onResume.
     */
    override fun initAll() {

        // popHelp must exist before initBannerAndTop attaches the address click that calls
        // showPop. The same 1 is passed to getBarSelectedStrLength below and is compared with
        // eb.type in onPopClose.
        popHelp = H_ChangePopHelp(requireContext(), 1)

        //设置顶部切换条显示的名称
        requireView().findViewById<TextView>(R.id.home_addressTxt).text =
            B_DataInstance.instance.getFormatSelectedDataStr(H_ElseUtil.getBarSelectedStrLength(1))

        initScrollOrSth()
        initBannerAndTop()
        initSjgl()
        initSjjc()
        initRwcl()
    }

    /**
     * Each observed result is applied on the UI through changeUI. The last one toggles the
     * unread-message dot.
     */
    override fun bindObserver() {
        vm?.run {
            alarmCountSuccess.changeUI(this@H_HomeFragment) {
                setAlarmCountData(it)
            }
            devDectectSuccess.changeUI(this@H_HomeFragment) {
                setDevDectectData(it)
            }
            setTaskListSuccess.changeUI(this@H_HomeFragment) {
                setTaskData(it)
            }
            hasNewMsgStateSuccess.changeUI(this@H_HomeFragment) { showIt ->
                requireView().findViewById<View>(R.id.home_msgDian).autoShow(showIt!!)
            }
        }
    }


    /**
     * The three requests are independent and may return in any order. Only the task list request
     * takes showDialog: pull-to-refresh, the retry button and a project change use the default
     * true, while push or message events pass false.
     */
    private fun reqData(showDialog: Boolean = true) {
        vm?.getAlarmCount()
        vm?.getDevDectect()
        vm?.getTaskList(type, showDialog)
    }


    /**
     * Stores the bean first so that later radio switches reuse it, then draws it for the currently
     * selected period.
     */
    private fun setAlarmCountData(bean: H_HomeAlarmCountBean?) {
        this.alarmCountBean = bean
        setAlarmCountDataByType()
    }


    /**
     * Chooses the day, month or year field group from alarmCountRadioId, and each H_HomeDataView
     * receives three values from the bean. If the bean is still null, every view is given nulls.
     * An id that matches none of the three radios leaves the views unchanged.
     */
    private fun setAlarmCountDataByType() {
        fun text(view: TextView, s: String) {
            view.text = String.format("%s%s", getStringById(R.string.h_str_ycl_0), s)
        }

        if (alarmCountRadioId == R.id.radio1) {
            //day
            requireView().findViewById<H_HomeDataView>(R.id.home_hjDataView).setData(
                alarmCountBean?.fireCount,
                alarmCountBean?.fireCountN,
                alarmCountBean?.fireCountY
            )
            requireView().findViewById<H_HomeDataView>(R.id.home_bjDataView).setData(
                alarmCountBean?.alarmCount,
                alarmCountBean?.alarmCountN,
                alarmCountBean?.alarmCountY
            )
            requireView().findViewById<H_HomeDataView>(R.id.home_gzDataView).setData(
                alarmCountBean?.faultCount,
                alarmCountBean?.faultCountN,
                alarmCountBean?.faultCountY
            )
            requireView().findViewById<H_HomeDataView>(R.id.home_ycDataView).setData(
                alarmCountBean?.thresholdCount,
                alarmCountBean?.thresholdCountN,
                alarmCountBean?.thresholdCountY
            )

        } else if (alarmCountRadioId == R.id.radio2) {
            //month
            requireView().findViewById<H_HomeDataView>(R.id.home_hjDataView).setData(
                alarmCountBean?.fireMonthCount,
                alarmCountBean?.fireMonthCountN,
                alarmCountBean?.fireMonthCountY
            )
            requireView().findViewById<H_HomeDataView>(R.id.home_bjDataView).setData(
                alarmCountBean?.alarmMonthCount,
                alarmCountBean?.alarmMonthCountN,
                alarmCountBean?.alarmMonthCountY
            )
            requireView().findViewById<H_HomeDataView>(R.id.home_gzDataView).setData(
                alarmCountBean?.faultMonthCount,
                alarmCountBean?.faultMonthCountN,
                alarmCountBean?.faultMonthCountY
            )
            requireView().findViewById<H_HomeDataView>(R.id.home_ycDataView).setData(
                alarmCountBean?.thresholdMonthCount,
                alarmCountBean?.thresholdMonthCountN,
                alarmCountBean?.thresholdMonthCountY
            )

        } else if (alarmCountRadioId == R.id.radio3) {
            //year
            requireView().findViewById<H_HomeDataView>(R.id.home_hjDataView).setData(
                alarmCountBean?.fireYearCount,
                alarmCountBean?.fireYearCountN,
                alarmCountBean?.fireYearCountY
            )

            requireView().findViewById<H_HomeDataView>(R.id.home_bjDataView).setData(
                alarmCountBean?.alarmYearCount,
                alarmCountBean?.alarmYearCountN,
                alarmCountBean?.alarmYearCountY
            )

            requireView().findViewById<H_HomeDataView>(R.id.home_gzDataView).setData(
                alarmCountBean?.faultYearCount,
                alarmCountBean?.faultYearCountN,
                alarmCountBean?.faultYearCountY
            )

            requireView().findViewById<H_HomeDataView>(R.id.home_ycDataView).setData(
                alarmCountBean?.thresholdYearCount,
                alarmCountBean?.thresholdYearCountN,
                alarmCountBean?.thresholdYearCountY
            )
        }
    }

    /**
     * Each counter falls back to "0" when the bean or its field is null, and is rendered through
     * html with its own label string and color.
     */
    private fun setDevDectectData(bean: H_HomeDevDetectBean?) {
        html(
            requireView().findViewById<TextView>(R.id.home_yxCountTxt),
            R.string.h_str_yx,
            bean?.runCount ?: "0",
            "#0AA7B5"
        )
        html(
            requireView().findViewById<TextView>(R.id.home_bjCountTxt),
            R.string.h_str_bj,
            bean?.alarmCount ?: "0",
            "#E8163F"
        )
        html(
            requireView().findViewById<TextView>(R.id.home_gzCountTxt),
            R.string.h_str_gz,
            bean?.faultCount ?: "0",
            "#FDBD06"
        )
        html(
            requireView().findViewById<TextView>(R.id.home_txt3),
            R.string.h_str_zsbl,
            bean?.totalCount ?: "0",
            "#000000"
        )


        // The device row is replaced with a mutable copy of equList, or with null when the bean or
        // the list is missing.
        sbAdapter?.setNewInstance(bean?.equList?.toMutableList())


        // The pie is built from the bean's own entry list and uses three content colors in a fixed
        // order. Its center shows runCount through setPieChartCenterTxt, again defaulting to "0".
        requireView().findViewById<PieChart>(R.id.pieChart).run {
            setPieData(
                bean.toPieEntryList(),
                intArrayOf(
                    H_Content.COLOR4,
                    H_Content.COLOR1,
                    H_Content.COLOR2
                ),
                "设备监控图"
            )
            setCenterTextColor(getColorById(R.color.H_0AA7B5))
            setCenterTextSize(11f)
            setPieChartCenterTxt(this, bean?.runCount ?: "0")
        }

    }

    /**
     * A successful task result replaces the whole list, hides the empty/error state view and stops
     * the pull-to-refresh spinner.
     */
    private fun setTaskData(list: List<H_TaskItemBean>) {
        taskAdapter?.setNewInstance(list.toMutableList())
        requireView().findViewById<StateView>(R.id.home_stateView).hidden()

        requireView().findViewById<SwipeRefreshLayout>(R.id.home_refreshLayout).isRefreshing = false
    }


    /**
     * Empty result: the spinner stops, the list is cleared and the empty state is shown.
     */
    override fun noAnyData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.home_refreshLayout).isRefreshing = false
        taskAdapter?.setNewInstance(null)
        requireView().findViewById<StateView>(R.id.home_stateView).empty()
    }

    /**
     * Lets the base class handle msg first, then stops the spinner.
     */
    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        requireView().findViewById<SwipeRefreshLayout>(R.id.home_refreshLayout).isRefreshing = false
        // The error state is shown only while the task list is empty; once it has items the state
        // view is hidden so the current list stays visible after a failed refresh.
        if (taskAdapter.isNull()) {
            requireView().findViewById<StateView>(R.id.home_stateView).error()
        } else {
            requireView().findViewById<StateView>(R.id.home_stateView).hidden()
        }

    }


    //区分是从本页跳转出去后回来，还是需要重新请求数据
    override fun onResume() {
        super.onResume()
        if (noNeedReqData) {
            noNeedReqData = false
        } else {
            reqData(index == 1)
        }
        requireView().findViewById<Banner<*, *>>(R.id.home_banner).start()
        vm?.getUnReadMessageList()
        index++
    }

    /**
     * Stops banner autoplay while the screen is hidden; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<Banner<*, *>>(R.id.home_banner).stop()
    }

    /**
     * Releases the banner and the popup helper while the view still exists, before the base class
     * tears it down.
     */
    override fun onDestroyView() {
        requireView().findViewById<Banner<*, *>>(R.id.home_banner).destroy()
        popHelp?.clear()
        super.onDestroyView()
    }

    //这里控制滑动
    private fun initScrollOrSth() {
        //状态栏高度
        //+首页顶部的Bar 高度
        val statusBarHeight = getStatusBarHeight(requireContext())
        // Height of the top area that overlays the content. For example, a 24 px status bar plus a
        // 56 px toolbar gives sh = 80.
        val sh = statusBarHeight
                .plus(getDimenById(R.dimen.toolBarHeight).toInt())

        // Sizes the spacer view to the status bar so that the bar's content sits below it.
        requireView().findViewById<View>(R.id.home_statusBar)
            .setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight))

        // mutate() gives this view its own drawable state, so the alpha changes below do not
        // affect other users of the same background. The bar starts fully transparent.
        requireView().findViewById<LinearLayout>(R.id.home_barLayout).background.mutate().alpha = 0

        // A pull-to-refresh reloads all three sections with a dialog and also refreshes the unread
        // dot. The refresh area height is passed as twice sh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.home_refreshLayout)
            .property({ reqData(); vm?.getUnReadMessageList() }, scale = true, height = sh.times(2))

        // Sticky children pin at sh, just below the status bar and toolbar, instead of under them.
        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.home_scrollLayout).setStickyOffset(sh)//粘性偏移

        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.home_scrollLayout)
            .setOnStickyChangeListener { _, newStickyView ->
                if (newStickyView?.id == R.id.home_stickyLayout) {
                    requireView().findViewById<FrameLayout>(R.id.home_stickyLayout)
                        .setBackgroundColor(getColorById(R.color.white))
                } else {
                    requireView().findViewById<FrameLayout>(R.id.home_stickyLayout)
                        .setBackgroundColor(getColorById(R.color.bg_color))
                }
            }

        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.home_scrollLayout)
            .setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
                if (scrollY < sh) {
                    requireView().findViewById<LinearLayout>(R.id.home_barLayout)
                        .setAalpha(scrollY.toFloat().div(sh.toFloat())
                            .times(255f).toInt())
                } else {
                    requireView().findViewById<LinearLayout>(R.id.home_barLayout).setAalpha(255)
                }
            }
    }

    //banner 设置
    private fun initBannerAndTop() {
        // Back closes the hosting activity, not just this fragment.
        requireView().findViewById<ImageView>(R.id.home_backPic).click { fatherActivity?.finish() }
        requireView().findViewById<LinearLayout>(R.id.home_addressLayout).click {
            // While the project popup is open, back and messages are disabled. The callback given
            // to showPop is the only place in this screen that re-enables them.
            popHelp?.showPop(it) {
                requireView().findViewById<ImageView>(R.id.home_backPic).isEnabled = true
                requireView().findViewById<FrameLayout>(R.id.home_msgLayout).isEnabled = true
            }
            // Rotates the arrow when the popup opens; onPopClose rotates it again when type is 1.
            requireView().findViewById<TriangleAnimView>(R.id.home_sjx).startRotationAnim()
            requireView().findViewById<ImageView>(R.id.home_backPic).isEnabled = false
            requireView().findViewById<FrameLayout>(R.id.home_msgLayout).isEnabled = false
        }

        // This shortcut is hidden for managers, and when visible it switches the host to tab 3.
        requireView().findViewById<LinearLayout>(R.id.home_gjLayout).autoShow(!B_UserUtil.isManager())
        requireView().findViewById<LinearLayout>(R.id.home_gjLayout).click {
            (fatherActivity as? H_FatherActivity)?.toPostion(3)
        }
        requireView().findViewById<FrameLayout>(R.id.home_msgLayout).click {
            val context = requireContext()
            // Tourist users are routed through utm.doSth instead of opening the message list.
            if (isTourist()) {
                utm.doSth(context, null)
            } else {
                jumpActivity(H_MsgListActivity::class.java)
            }
        }

        //设备管理
        requireView().findViewById<LinearLayout>(R.id.home_layout1).click {
            // Marks the return from the equipment screen so that onResume does not reload.
            noNeedReqData = true
            jumpActivity(H_EquipmentActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.home_layout2).click {
            (fatherActivity as? H_FatherActivity)?.toPostion(1)
        }
        //点击暂不处理
        requireView().findViewById<LinearLayout>(R.id.home_layout3).click {
        }
        requireView().findViewById<LinearLayout>(R.id.home_layout4).click {
            (fatherActivity as? H_FatherActivity)?.toPostion(2)
        }

        //banner
        val list = arrayListOf(
            H_BannerBean(R.drawable.ic_h_banner1)
        )
        requireView().findViewById<Banner<H_BannerBean, H_BannerAdapter>>(R.id.home_banner)
            .setAdapter(
                H_BannerAdapter(
                    roundingRaius = getDimenById(R.dimen.h_home_banner_radius).toInt()
                )
            )
            .setIndicator(requireView().findViewById<CircleIndicator>(R.id.home_bannerIndicator), false)
            .setOnBannerListener { data, position ->
                L.i("banner item click $position === $data")
                // Returning from the intro screen also skips one reload.
                noNeedReqData = true
                H_IntroduceActivity.start(
                    requireContext(),
                    H_HomeFragment::class.java.simpleName,
                    H_ElseUtil.getIntroduceHomeData(),
                    "安全管家",
                    true
                )
            }
            .setDatas(list)

    }

    //统计周期切换初始化
    private fun initSjgl() {
        // Changing the period only redraws from the cached alarmCountBean and does not request
        // again.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            alarmCountRadioId = checkedId
            setAlarmCountDataByType()
        }
    }


    //设备监测初始化
    private fun initSjjc() {

        // The style is applied once here; setDevDectectData later only supplies data and the
        // center text.
        requireView().findViewById<PieChart>(R.id.pieChart).setPieStyle()

        requireView().findViewById<TextView>(R.id.home_more1).apply {
            isSelected = true
        }.click {
            noNeedReqData = true
            jumpActivity(H_EquipmentActivity::class.java)
        }

        initSbRV()
    }

    //任务处理初始化
    private fun initRwcl() {
        // This label is written once with a fixed value of 30 and is not updated by any response.
        html(requireView().findViewById<TextView>(R.id.home_txt4), R.string.h_str_ycl, "30", "#C41335")
        // The checked tab is enlarged to 15 and the other four are set to 13. Then type is updated
        // and only the task list is fetched for the new category, leaving the alarm and device
        // sections unchanged.
        requireView().findViewById<RadioGroup>(R.id.home_stickyGroup).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.home_bjRadio -> {
                    requireView().findViewById<RadioButton>(R.id.home_bjRadio).setTextSize(textSize15)
                    requireView().findViewById<RadioButton>(R.id.home_gzRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_ycRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_yhRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_jcRadio).setTextSize(textSize13)
                    type = 1
                }

                R.id.home_gzRadio -> {
                    requireView().findViewById<RadioButton>(R.id.home_bjRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_gzRadio).setTextSize(textSize15)
                    requireView().findViewById<RadioButton>(R.id.home_ycRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_yhRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_jcRadio).setTextSize(textSize13)
                    type = 2
                }

                R.id.home_ycRadio -> {
                    requireView().findViewById<RadioButton>(R.id.home_bjRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_gzRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_ycRadio).setTextSize(textSize15)
                    requireView().findViewById<RadioButton>(R.id.home_yhRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_jcRadio).setTextSize(textSize13)
                    type = 3
                }

                R.id.home_yhRadio -> {
                    requireView().findViewById<RadioButton>(R.id.home_bjRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_gzRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_ycRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_yhRadio).setTextSize(textSize15)
                    requireView().findViewById<RadioButton>(R.id.home_jcRadio).setTextSize(textSize13)
                    type = 4
                }

                R.id.home_jcRadio -> {
                    requireView().findViewById<RadioButton>(R.id.home_bjRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_gzRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_ycRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_yhRadio).setTextSize(textSize13)
                    requireView().findViewById<RadioButton>(R.id.home_jcRadio).setTextSize(textSize15)
                    type = 5
                }
            }

            vm?.getTaskList(type)

        }


        requireView().findViewById<TextView>(R.id.home_more2).apply {
            isSelected = true
        }.click {
            // Types 1 and 2 open H5 list pages built from H_URL.H5_URL, and type 5 switches the
            // host to tab 1. Types 3 and 4 have no branch, so the button does nothing for them.
            when (type) {
                1 -> H_WebActivity.jump(
                    requireContext(),
                    "报警",
                    H_URL.H5_URL.plus("/buildinglist/alarm"),
                    false
                )
                2 -> H_WebActivity.jump(
                    requireContext(),
                    "故障",
                    H_URL.H5_URL.plus("/buildinglist/fault"),
                    false
                )
                5 -> (fatherActivity as? H_FatherActivity)?.toPostion(1)
            }
        }

        initRwRV()
    }


    /**
     * Example: with value "12", the text becomes "12", a newline and then a label. The bold and
     * 1.5× size spans cover indices 0 to 2, so only the number is emphasized.
     */
    private fun setPieChartCenterTxt(chart: PieChart, value: String) {
        val text = "$value\n今日在线"
        val ss = SpannableString(text)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, value.length, 0)
        ss.setSpan(RelativeSizeSpan(1.5f), 0, value.length, 0)
        chart.centerText = ss
    }


    /**
     * Sets up a horizontal device list. An item shows as online only when runStatus equals the
     * string "1", and item_sb_0 is visible only on the item at position 0.
     */
    private fun initSbRV() {
        sbAdapter = requireView().findViewById<RecyclerView>(R.id.home_sbRv).quick<H_HomeDevDetectItemBean>(R.layout.item_h_sb) {
            layoutManger {
                LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            }
            bind {
                bindView { item, position, holder ->
                    holder.setOnlineData(R.id.item_sb_onlineView, item.runStatus == "1")
                        .setText(R.id.item_sb_titleTxt, item.name)
                        .setText(R.id.item_sb_addressTxt, item.aptSuite)
                        .setText(R.id.item_sb_dateTxt, item.modifyTime)
                        .setGone(R.id.item_sb_0, position != 0)
                }
            }
        }.adapter


    }

    /**
     * The retry button on the state view repeats the same reload as pull-to-refresh.
     */
    private fun initRwRV() {

        requireView().findViewById<StateView>(R.id.home_stateView).setRefreshBtnClick {
            reqData()
            vm?.getUnReadMessageList()
        }

        // Load-more ends immediately, so the list only ever holds what setTaskData or noAnyData
        // last set.
        taskAdapter = H_HomeAdapter().apply {
            setOnLoadMoreListener {
                taskAdapter?.loadMoreEnd()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.home_rv).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.home_rv).adapter = taskAdapter
    }


    override fun isLazy() = true
    override fun isNeedEventBus() = true

    @Subscribe
    fun onPopClose(eb: H_ChangePopCloseEB) {
        // The helper updates its own state first, and then the arrow is rotated back only for
        // events of type 1.
        popHelp?.onPopClose(eb)
        if (1 == eb.type) {
            requireView().findViewById<TriangleAnimView>(R.id.home_sjx).startRotationAnim()
        }
    }

    @Subscribe
    fun onPopSelected(eb: H_ChangePopSelectedEB) {
        // The helper returns the new title. The adapter refreshes its address text, and all
        // sections reload with a dialog, together with the unread dot.
        requireView().findViewById<TextView>(R.id.home_addressTxt).text = popHelp?.onPopSelected(eb)
        taskAdapter?.changeAddressName()
        reqData()
        vm?.getUnReadMessageList()
    }

    @Subscribe
    fun onCheckListChange(eb: B_MsgChangeCheckListEB) {
        // Message-driven changes reload all three sections silently, without a dialog.
        reqData(false)
    }

    @Subscribe
    fun onBjListChange(eb: B_MsgChangeBJEB) {
        // In debug builds, an alarm event also opens the fire screen with the pushed value before
        // the silent reload.
        if (isDebug()) {
            H_FireActivity.toFire(eb.pushValue)
        }
        reqData(false)
    }

    @Subscribe
    fun onGZListChange(eb: B_MsgChangeGZEB) {
        // A fault change reloads all three sections without a dialog.
        reqData(false)
    }

    @Subscribe
    fun onEEListChange(eb: B_MsgChangeEEListEB) {
        // Reacts to a device threshold or abnormal change with the same silent reload.
        L.i("收到设备 阈值 异常 通知，更新首页异常列表数据")
        reqData(false)
    }

    /**
     * @func 用户点击推送，切换到对应的项目
     */
    @Subscribe
    fun autoChangeByPushClick(eb: B_AutoChangeByPushClickEB) {
        // The title is taken straight from the pushed bean's companyName rather than from popHelp.
        // The reload runs without a dialog, and the unread dot is refreshed too.
        L.i("H_HomeFragment --->>> 用户点击推送，自动切换项目。。。")
        requireView().findViewById<TextView>(R.id.home_addressTxt).text = eb.bean?.companyName
        taskAdapter?.changeAddressName()
        reqData(false)
        vm?.getUnReadMessageList()
    }

}
