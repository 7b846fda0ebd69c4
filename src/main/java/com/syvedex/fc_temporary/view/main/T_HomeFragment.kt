/*
 * Drives the home screen: it sizes the status-bar strip, wires the pull-to-refresh, two tag grids,
 * a gallery banner and the header shortcuts, then asks the view model for the building list. That
 * list comes back through bindObserver into buildPopList, which the header tap hands to a
 * building-picker popup. The popup's pick comes back as an EventBus event that stores the
 * selection and relabels the header. The background colours come from a score, which is 100 by
 * default and random on each refresh.
 */
package com.syvedex.fc_temporary.view.main

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.youth.banner.Banner
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.data
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick2
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getToolBarHeight
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.property
import com.syvedex.base.extend.setSelectedState
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_HomeFireBannerAdapter
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_AgreeAddTeamEB
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_ChangeTeamEB
import com.syvedex.fc_temporary.content.T_H5NeedUpdateTaskListEB
import com.syvedex.fc_temporary.content.T_HomeBuildByPopEB
import com.syvedex.fc_temporary.content.T_HomeTag1Bean
import com.syvedex.fc_temporary.content.T_HomeTag2Bean
import com.syvedex.fc_temporary.content.T_PopCallback
import com.syvedex.fc_temporary.content.T_TaskBJBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.view.application.T_BuildlingActivity
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.viewmodel.main.T_HomeViewModel
import com.syvedex.fc_temporary.widget.T_TriangleAnimView
import com.syvedex.fc_temporary.widget.task.pop.T_TaskBuildPopView

import com.lxj.xpopup.XPopup

import java.util.Random

import org.greenrobot.eventbus.Subscribe

class T_HomeFragment : T_BaseFragment<T_HomeViewModel>() {

    /**
     * Filled only by the setBuildListData observer and read by showBuildPop, which treats an empty
     * list as "not loaded yet" and refuses to open.
     */
    private val buildPopList: MutableList<T_BuildListBean> by lazy {
        mutableListOf()
    }

    /**
     * Non-null only while a popup is open; the dismiss callback resets it to null so the next
     * header tap can open a new one.
     */
    private var buildPopView: T_TaskBuildPopView? = null
    /**
     * Last selection received from the popup event; it is passed back into each new popup, and
     * null means no specific building.
     */
    private var selecteBuildPopData: T_BuildListBean? = null

    override fun getContentView(): Int = R.layout.fragment_t_home

    /**
     * Steps run in order: status bar, refresh, grids and banner, default background, click
     * handlers, then the first build-list request last.
     */
    override fun initAll() {
        //设置状态栏高度
        val statusBarHeight = fragmentActivity?.getStatusBarHeight() ?: 20f.dip2px()
        // Falls back to 20dp when fragmentActivity is null.
        view!!.findViewById<View>(R.id.home_statusBarBg).layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight)
        //下拉刷新
        view!!.findViewById<SwipeRefreshLayout>(R.id.home_refreshLayout).property({
            // The spinner stops at once, because no request runs here; refresh only rebuilds the
            // banner and recolours from a fresh score.
            setRefreshing(false)
            setFireVpData()
            // nextInt(120) yields an integer from 0 to 119, so every band of setBgShapeByScore can
            // be reached.
            val score = Random().nextInt(120)
            setBgShapeByScore(score.toDouble())
        }, R.color.baseColor, true, getToolBarHeight() * 2)

        //设置recycleView
        initRV()
        //设置bg
        setBgShapeByScore()
        //头部(建筑选择)
        view!!.findViewById<LinearLayout>(R.id.home_buildLayout).click {
            showBuildPop(it)
        }
        //我的
        view!!.findViewById<ImageView>(R.id.home_myPic).click {
            jumpActivity(T_MyActivity::class.java)
        }
        //火警
        view!!.findViewById<LinearLayout>(R.id.home_hjLayout).click {
            T_JsNativeActivity.startLoading(requireContext(), T_URL.h5_URL + "/buildinglist/alarm")
        }
        //隐管
        view!!.findViewById<LinearLayout>(R.id.home_ygLayout).click {
            R.string.t_str_zwqxwf.showToast()
        }
        //巡检
        view!!.findViewById<LinearLayout>(R.id.home_xjLayout).click {
            T_JsNativeActivity.startLoading(requireContext(), T_URL.h5_URL + "/buildinglist/xfxj")
        }
        //监控
        view!!.findViewById<LinearLayout>(R.id.home_jkLayout).click {
            T_BuildlingActivity.jump(requireContext(), 1, "视频监控")
        }
        reqData()
    }

    private fun reqData() {
        //获得建筑列表
        vm?.getBuildList()
    }

    override fun bindObserver() {
        //获得建筑列表
        vm?.let { viewModel ->
            viewModel.setBuildListData.changeUI(this) {
                // Clear-then-addAll replaces the contents while keeping the same list instance;
                // it!! throws if the LiveData posts null.
                buildPopList.clear()
                buildPopList.addAll(it!!)
            }
        }
    }

    /**
     * @param score 分数
     * */
    private fun setBgShapeByScore(score: Double = 100.0) {
        // Declared without values; each branch of the when below assigns both exactly once.
        val mainLineColor: Int
        val minorLineColor: Int
        // Bands are checked top to bottom: 110 or 100 gives the _3c75d4 pair, 85 gives _008559, 65
        // gives ee6f00, 45 gives d53434, and 30 falls to else with the d50000 pair.
        when {
            score >= 100 -> {
                mainLineColor = getColorById(R.color._3c75d4)
                minorLineColor = getColorById(R.color._4484f0)
            }

            80.0 <= score && score <= 99.0 -> {
                mainLineColor = getColorById(R.color._008559)
                minorLineColor = getColorById(R.color._00aa72)
            }

            60.0 <= score && score <= 79.0 -> {
                mainLineColor = getColorById(R.color.ee6f00)
                minorLineColor = getColorById(R.color.ffa104)
            }

            40.0 <= score && score <= 59.0 -> {
                mainLineColor = getColorById(R.color.d53434)
                minorLineColor = getColorById(R.color.ff3e3e)
            }

            else -> {
                mainLineColor = getColorById(R.color.d50000)
                minorLineColor = getColorById(R.color.ff0000)
            }
        }
        // The main colour fills the outer oval, which also has a stroke, and the minor colour
        // fills the plain oval behind the score.
        view!!.findViewById<View>(R.id.home_outBg1).background = getShape1(mainLineColor)
        view!!.findViewById<LinearLayout>(R.id.home_scoreLayout).background = getShape2(minorLineColor)
    }

    /**
     * Kept so the grid data can be reached after initRV; both are null until it runs.
     */
    private var tagAdapter1: QuickAdapter<T_HomeTag1Bean>? = null
    private var tagAdapter2: QuickAdapter<T_HomeTag2Bean>? = null

    /**
     * Builds the first tag grid, then the fire banner, then the second grid.
     */
    private fun initRV() {
        //1、第一组tag布局
        tagAdapter1 = view!!.findViewById<RecyclerView>(R.id.home_tagRv).quick2<T_HomeTag1Bean>(R.layout.item_t_home_tag) {
            layoutManger {
                // Two columns, so six items lay out as three rows.
                GridLayoutManager(requireContext(), 2)
            }
            bind {
                // The has flag picks one icon: true shows icon1, hides icon2 and marks the root as
                // selected; false does the reverse.
                bindView<T_HomeTag1Bean> { data, _pos, adapterHelper ->
                    adapterHelper
                        .setImageResource(R.id.item_t_home_tag_pic1, data.icon1)
                        .setImageResource(R.id.item_t_home_tag_pic2, data.icon2)
                        .setGone(R.id.item_t_home_tag_pic1, !data.has)
                        .setGone(R.id.item_t_home_tag_pic2, data.has)
                        .setSelectedState(R.id.item_t_home_tag_rootLayout, data.has)
                }
            }
            data { getTestData1() }
        }.adapter
        //2、火警历史列表
        setFireVpData()
        //3、第二组tag布局
        tagAdapter2 = view!!.findViewById<RecyclerView>(R.id.home_rv2).quick2<T_HomeTag2Bean>(R.layout.item_t_home_tag2) {
            layoutManger {
                GridLayoutManager(requireContext(), 2)
            }
            bind {
                bindView<T_HomeTag2Bean> { data, _pos, adapterHelper ->
                    adapterHelper
                        .setText(R.id.item_t_home_tag2_titleTxt, data.title)
                        .setText(R.id.item_t_home_tag2_countTxt, data.count)
                }
            }
            data { getTestData2() }
        }.adapter
    }

    private fun setFireVpData() {
        // A new adapter is made on each call from initRV or refresh, so earlier removals are lost
        // and the full list comes back.
        val adapter = T_HomeFireBannerAdapter()
        // A child click only toasts the position it was given.
        adapter.itemChildClick = { position, _ ->
            "position: $position".showToast()
        }

        view!!.findViewById<Banner<TaskItemBean, T_HomeFireBannerAdapter>>(R.id.home_fireVp)
            .setAdapter(adapter)
            .setBannerGalleryEffect(6, 10, 1.0f)
            .setOnBannerListener { _, position ->
                adapter.removeAt(position)
            }
            .setDatas(getTestData3())
    }

    /**
     * Logs, then shows the team-change dialog from the base fragment.
     */
    override fun changeTeamNeedShowDialog() {
        L.i("切换团队，T_HomeFragment showDialog")
        showDialogByChangeTeam()
    }

    override fun resetAllData() {
    }

    //头部选择建筑pop
    private fun showBuildPop(v: View) {
        // Stops a second tap from stacking another popup on top of an open one.
        if (buildPopView?.isShow() == true)
            return
        if (buildPopList.isEmpty()) {
            "数据加载中，请稍后...".showToast()
            return
        }
        // Rotation runs once on open and again on dismiss, so the triangle turns and then returns.
        view!!.findViewById<T_TriangleAnimView>(R.id.home_buildTypePic)
            .startRotationAnim()
        // The popup anchors under the tapped header view and gets the current list and selection;
        // the asCustom result is cast back so isShow can be checked later.
        buildPopView = XPopup.Builder(context)
            .atView(v)
            .setPopupCallback(T_PopCallback(onDismiss = {
                buildPopView = null
                view!!.findViewById<T_TriangleAnimView>(R.id.home_buildTypePic)
                    .startRotationAnim()
            }))
            .asCustom(T_TaskBuildPopView(fragmentActivity!!, buildPopList, selecteBuildPopData, 3)) as T_TaskBuildPopView
        buildPopView?.show()
    }

    @Subscribe
    fun onTaskBuildPopSelected(eb: T_HomeBuildByPopEB) {
        selecteBuildPopData = eb.item
        val name = eb.item?.buildingName ?: "全部"
        view!!.findViewById<TextView>(R.id.home_buildTxt).text = name
    }

    //接受需要刷新列表的EB
    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        // Events are told apart by comparing the tag with the simple class name of each event
        // type.
        when (eb.tag) {
            T_H5NeedUpdateTaskListEB::class.java.simpleName -> {
                L.i("H5做了某些操作后需要更新T_HomeFragment数据")
                // Re-requesting the list refills buildPopList through the observer.
                reqData()
            }

            T_ChangeTeamEB::class.java.simpleName -> {
                L.i("T_HomeFragment 切换团队后重新加载数据")
                resetAllData()
            }

            T_AgreeAddTeamEB::class.java.simpleName -> {
                // The cast throws if data is not a T_AgreeAddTeamEB.
                val _eb = eb.data as T_AgreeAddTeamEB
            }
        }
    }

    override fun isLazy(): Boolean {
        return true
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    //添加记录测试数据
    fun getTestData1(): MutableList<T_HomeTag1Bean> {
        // Six fixed entries; the third and sixth have has = false, so their grid cells show icon2
        // and are not selected.
        val data = mutableListOf<T_HomeTag1Bean>()
        data.add(T_HomeTag1Bean(icon1 = R.drawable.ic_t_home_tag1_1, icon2 = R.drawable.ic_t_home_tag1_2, has = true))
        data.add(T_HomeTag1Bean(icon1 = R.drawable.ic_t_home_tag2_1, icon2 = R.drawable.ic_t_home_tag2_2, has = true))
        data.add(T_HomeTag1Bean(icon1 = R.drawable.ic_t_home_tag_3_1, icon2 = R.drawable.ic_t_home_tag_3_2, has = false))
        data.add(T_HomeTag1Bean(icon1 = R.drawable.ic_t_home_tag_4_1, icon2 = R.drawable.ic_t_home_tag_4_2, has = true))
        data.add(T_HomeTag1Bean(icon1 = R.drawable.ic_t_home_tag_5_1, icon2 = R.drawable.ic_t_home_tag_5_2, has = true))
        data.add(T_HomeTag1Bean(icon1 = R.drawable.ic_t_home_tag_6_1, icon2 = R.drawable.ic_t_home_tag_6_2, has = false))
        return data
    }

    //添加记录测试数据2
    fun getTestData2(): MutableList<T_HomeTag2Bean> {
        // Counts are strings so they go straight into setText.
        val data = mutableListOf<T_HomeTag2Bean>()
        data.add(T_HomeTag2Bean(title = "火警", count = "20"))
        data.add(T_HomeTag2Bean(title = "故障", count = "10"))
        data.add(T_HomeTag2Bean(title = "待处理", count = "120"))
        data.add(T_HomeTag2Bean(title = "已处理", count = "220"))
        data.add(T_HomeTag2Bean(title = "误报", count = "90"))
        data.add(T_HomeTag2Bean(title = "巡查任务", count = "36"))
        return data
    }

    /**
     * 测试用火警数据
     */
    private fun getTestData3(): MutableList<TaskItemBean> {
        val data: MutableList<TaskItemBean> = mutableListOf()
        // 0..5 is inclusive, giving six items; i feeds both the title and the address text.
        for (i in 0..5) {
            data.add(
                TaskItemBean(
                    title = "好大一个月的标题$i",
                    dataVo = T_TaskBJBean(
                        createTime = "2023-03-12 13:32",
                        alarmAddressName = "上海市黄浦区金钟广场${i * 7}层"
                    )
                )
            )
        }
        return data
    }

    private fun getShape1(shapeColor: Int): GradientDrawable {
        // Filled oval with a 4px ff0000 stroke, used behind home_outBg1.
        return GradientDrawable().apply {
            setColor(shapeColor)//设置背景色
            shape = GradientDrawable.OVAL
            setStroke(4, getColorById(R.color.ff0000))
        }
    }

    private fun getShape2(shapeColor: Int): GradientDrawable {
        // Same oval with no stroke, used behind the score layout.
        return GradientDrawable().apply {
            setColor(shapeColor)
            shape = GradientDrawable.OVAL
        }
    }

    fun setBarUserData() {
    }
}
