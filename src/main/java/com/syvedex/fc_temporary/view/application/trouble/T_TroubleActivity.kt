/*
 * Builds the fire-hazard list screen: a tab row filled from a string array, two filter layouts
 * that each open an anchored popup, an add button, and a RecyclerView filled with fixed sample
 * items. A filter click records which layout was tapped, then shows a T_TaskStatusPopView seeded
 * with that filter's current selection. The popup's choice comes back as an EventBus event, and
 * onSelected uses the recorded layout id to decide which filter state and label to update.
 * isNeedEventBus returns true, which the @Subscribe handlers depend on.
 */
package com.syvedex.fc_temporary.view.application.trouble

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.data
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.onLoadMore
import com.syvedex.base.dsl.onRefresh
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.click
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.loadMoreEnd
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_PopCallback
import com.syvedex.fc_temporary.content.T_TroubleBean
import com.syvedex.fc_temporary.content.T_TroubleFix
import com.syvedex.fc_temporary.content.T_TroubleStatusPopCloseEB
import com.syvedex.fc_temporary.content.T_TroubleStatusPopEB
import com.syvedex.fc_temporary.util.T_ElseUtil
import com.syvedex.fc_temporary.viewmodel.application.trouble.T_TroubleViewModel
import com.syvedex.fc_temporary.widget.task.pop.T_TaskStatusPopView
import kotlinx.android.synthetic.main.activity_t_trouble.*
import org.greenrobot.eventbus.Subscribe

/**
 * 隐患清单
 * */
class T_TroubleActivity : T_BaseActivity<T_TroubleViewModel>() {

    /**
     * Created by quick in initRV and null until then, so callers reach it through ?. calls.
     */
    var tAdapter: QuickAdapter<T_TroubleBean>? = null

    /**
     * 隐患来源、是否逾期 选择状态
     * */
    private var selectedLyStatus = -1
    /**
     * -1 means no choice has been made yet. The value is passed into the next popup as its
     * preselection and is replaced by eb.state in onSelected.
     */
    private var selectedDateStatus = -1

    /**
     * 点击的布局：隐患来源、是否逾期
     * */
    private var popClickId =0

    /**
     * Holds the popup while it is open so a repeated click returns early. The dismiss callback
     * sets it back to null, so the next click builds a fresh popup with the latest selection.
     */
    private var lyPopView: T_TaskStatusPopView? = null
    private var datePopView: T_TaskStatusPopView? = null


    override fun getContentView(): Int = R.layout.activity_t_trouble

    override fun initView() {
        setBarTitle("消防隐患")

        // 初始化tag
        val strList = resources.getStringArray(R.array.t_str_trouble_titles).toList()
        // Adds one tab per array entry, keeping the array's order.
        for (str in strList) {
            trouble_tagLayout.addTab(trouble_tagLayout.newTab().setText(str))
        }
        trouble_tagLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                L.i("onTabSelected ---> ${tab?.text} === ${tab?.position}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                L.i("onTabUnselected ---> ${tab?.text} === ${tab?.position}")
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                L.i("onTabReselected ---> ${tab?.text} === ${tab?.position}")
            }
        })

        // 初始化弹窗
        initPop()

        // 新增隐患
        trouble_addPic.click{
            jumpActivity(T_AddTroubleActivity::class.java)
        }

        // 初始化RV
        initRV()
    }

    override fun bindObserver() {}

    override fun isNeedEventBus(): Boolean = true

    private fun initPop(){
        // 隐患来源
        trouble_yhlyLayout.click{
            // The id is stored before the popup opens because the selection event does not say
            // which filter produced it. onSelected compares against this id.
            popClickId = it.id
            showLyPop(it)
        }
        // 是否逾期
        trouble_sfyqLayout.click{
            popClickId = it.id
            showDatePop(it)
        }
    }

    private fun initRV() {
        tAdapter = trouble_recyclerView.quick(R.layout.item_t_trouble) {
            // 刷新控件
            onRefresh(trouble_refreshLayout) {
                isRefreshing = false
            }
            // 加载更多
            onLoadMore {
                tAdapter?.loadMoreEnd()
            }
            // 布局管理器
            layoutManger {
                LinearLayoutManager(this@T_TroubleActivity)
            }
            // 数据绑定
            bind {
                // The tag text comes from T_TroubleBean.getType(troubleType). The state label is
                // hidden when noDoTime equals "0" and shown for any other value.
                bindView<T_TroubleBean> { item, _, holder ->
                    holder.setText(R.id.item_trouble_titleTxt, item.name)
                        .setText(R.id.item_trouble_classifyTxt, "隐患分类：${item.yhType}")
                        .setText(R.id.item_trouble_addressTxt, "地址：${item.address}")
                        .setText(R.id.item_trouble_timeTxt, "隐患时间：${item.time}")
                        .setText(R.id.item_trouble_tagTxt,T_TroubleBean.getType(item.troubleType))
                        .setGone(R.id.item_trouble_stateTxt, item.noDoTime == "0") // 是否逾期
                }
                // Every row opens the same detail screen, and the tapped item is not passed to it.
                itemClick { item, _, _ ->
                    jumpActivity(T_TroubleInfoActivity::class.java)
                }
            }
            // 获取数据
            data {
                // The adapter's initial contents are the list from getTestData.
                getTestData()
            }
        }.adapter
    }

    /**
     * 隐患来源
     * */
    private fun showLyPop(v: View) {
        // Showing a popup that is already visible would stack a second one, so the click is
        // ignored while one is shown.
        if (lyPopView != null && lyPopView!!.isShow) {
            return
        }
        // The popup is anchored to the tapped view, and the cast is needed because asCustom
        // returns the general popup type. The final argument 1 is passed to T_TaskStatusPopView
        // unchanged.
        lyPopView = XPopup.Builder(this)
            .atView(v)
            .setPopupCallback(T_PopCallback(
                onDismiss = {
                    lyPopView = null
                }))
            .asCustom(T_TaskStatusPopView(this, T_ElseUtil.getTroubleLyData(),selectedLyStatus, 1))
                as T_TaskStatusPopView
        lyPopView?.show()
    }

    /**
     * 是否逾期
     * */
    private fun showDatePop(v: View) {
        // Same guard as showLyPop, but it applies to the overdue filter's popup.
        if (datePopView != null && datePopView!!.isShow) {
            return
        }
        datePopView = XPopup.Builder(this)
            .atView(v)
            .setPopupCallback(T_PopCallback(
                onDismiss = {
                    datePopView = null
                }))
            .asCustom(T_TaskStatusPopView(this, T_ElseUtil.getTroubleDateData(),selectedDateStatus, 1))
                as T_TaskStatusPopView
        datePopView?.show()
    }

    /**
     * 弹窗选择
     * */
    @Subscribe
    fun onSelected(eb: T_TroubleStatusPopEB) {
        // Any id other than the source layout, including the initial 0, falls into the overdue
        // branch. If this event arrived before either filter was tapped, it would update the
        // overdue filter.
        if (popClickId == R.id.trouble_yhlyLayout){ // 隐患来源
            selectedLyStatus = eb.state
            trouble_yhlyTxt.setText(eb.name)
        }else { // 是否逾期
            selectedDateStatus = eb.state
            trouble_sfyqTxt.setText(eb.name)
        }

    }

    @Subscribe
    fun onClose(eb: T_TroubleStatusPopCloseEB) {
    }

    /**
     * 隐患整改完成
     * */
    @Subscribe
    fun onTroubleFix(eb:T_TroubleFix){
        tAdapter?.removeAt(1)
    }

    /**
     * 测试数据
     * */

    fun getTestData(): MutableList<T_TroubleBean> {
        // Returns five fixed items with troubleType values "0" to "3", so every tag text from
        // getType appears. The two water-system rows are identical.
        val list = mutableListOf<T_TroubleBean>()
        list.add(T_TroubleBean(name = "防火卷帘、防火门或防火墙大量损坏", yhType = "建筑防火类", address = "地下2楼", time = "2022-11-30 12:01:03", fixType = "1", troubleType = "1",))
        list.add(T_TroubleBean(name = "水系统第3路水泵压力过低", yhType = "水系统", address = "地下层 B1  水泵房", time = "2022-12-01 12:03:08", fixType = "0",troubleType = "0"))
        list.add(T_TroubleBean(name = "水系统第3路水泵压力过低", yhType = "水系统", address = "地下层 B1  水泵房", time = "2022-12-01 12:03:08", fixType = "0",troubleType = "0"))
        list.add(T_TroubleBean(name = "建筑智能检测隐患处理", yhType = "建筑智能安全评估", address = "—", time = "2022-12-01 12:21:33", fixType = "0", troubleType = "2"))
        list.add(T_TroubleBean(name = "视频监控发现异常", yhType = "视频监控", address = "15楼防火分区", time = "2022-12-01 10:11:53", fixType = "0", troubleType = "3"))

        return list
    }
}
