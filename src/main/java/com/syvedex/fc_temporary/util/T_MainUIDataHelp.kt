/*
 * Builds the main screen's bottom navigation and its page pager, picking one of two tab sets
 * depending on isXx(). initMainBNV fills the BottomNavigationView menu, creates the matching
 * fragments and hands them to bindVPBNV, which wires the adapter and the item listener.
 * bnvItemClick then keeps bnvPostion and the pager page in step. Later calls such as
 * getUserInfoDataSuccess and resetAllData reach the live fragments by pager position, so their
 * positions must follow the order the fragments were added. Views are held only weakly and are
 * cleared on ON_DESTROY, after which the null-safe calls do nothing.
 */
package com.syvedex.fc_temporary.util

import android.text.Html
import android.view.Menu
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvedex.base.common.BaseVPAdapter
import com.syvedex.base.extend.getVPFragment
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.MyViewPager
import com.syvedex.fc_bridge.content.showNoPermissionDialog
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_MenuItemBean
import com.syvedex.fc_temporary.view.main.T_ApplicationFragment
import com.syvedex.fc_temporary.view.main.T_EquipmentFragment
import com.syvedex.fc_temporary.view.main.T_MainActivity
import com.syvedex.fc_temporary.view.main.T_MyFragment
import com.syvedex.fc_temporary.view.main.T_NewHomeFragment
import com.syvedex.fc_temporary.view.main.T_StatisticsFragment
import com.syvedex.fc_temporary.view.main.T_TaskFragment
import java.lang.ref.WeakReference

/**
 * Registered as a lifecycle observer so that ON_DESTROY drops the view references held here.
 */
class T_MainUIDataHelp constructor(viewPager: MyViewPager, bottomNavigationView: BottomNavigationView) :
    LifecycleObserver {

    private val viewPagerWeakReference by lazy { WeakReference(viewPager) }

    private val bottomNavigationViewWeakReference by lazy {
        WeakReference(bottomNavigationView)
    }

    /**
     * Item id of the tab currently shown, starting at 0, the first page; it is used to ignore
     * repeat taps and to restore the selection after the menu-only item.
     */
    private var bnvPostion = 0

    /**
     * Stays null until bindVPBNV runs; getVpAdapterCount and getFragment depend on it.
     */
    private var vpAdapter: BaseVPAdapter? = null

    private fun getVp() = viewPagerWeakReference.get()

    private fun getBNV() = bottomNavigationViewWeakReference.get()

    /**
     * Null once the pager is cleared or when its context is not a T_MainActivity, and then every
     * method that needs the activity skips its work.
     */
    private fun getActivity() = getVp()?.context as? T_MainActivity

    private fun getFm() = getActivity()?.supportFragmentManager

    /**
     * Must run before any other public method, because it creates the adapter that fragment
     * lookups use.
     */
    fun initMainBNV() {
        if (getFm() == null) {
            L.e("T_MainUIDataHelp getFm() == null")
            showToast("无法加载页面，请稍后再试！")
            getActivity()?.finish()
            return
        }
        if (isXx()) {
            initMainBNVForXx()
        } else {
            initMainBNVForDefautl()
        }

    }

    private fun initMainBNVForDefautl() {
        val task = T_MenuItemBean(
            itemId = 0,
            order = 0,
            titleRes = R.string.t_str_main_menu_task,
            icon = R.drawable.t_main_menu_task_selector
        )



        val history = T_MenuItemBean(
            itemId = 1,
            order = 1,
            titleRes = R.string.t_str_main_menu_history,
            icon = R.drawable.t_main_menu_history_selector
        )


        val statistics = T_MenuItemBean(
            itemId = 2,
            order = 2,
            titleRes = R.string.t_str_main_menu_statistics,
            icon = R.drawable.t_main_menu_statistics_selector
        )


        val application = T_MenuItemBean(
            itemId = 3,
            order = 3,
            titleRes = R.string.t_str_main_menu_application,
            icon = R.drawable.t_main_menu_application_selector
        )

        val my = T_MenuItemBean(
            itemId = 4,
            order = 4,
            titleRes = R.string.t_str_main_menu_my,
            icon = R.drawable.t_main_menu_my_selector
        )

        // Each item's id is also its pager position here: ids 0 to 4 map to pages 0 to 4 in the
        // list below.
        getBNV()?.menu?.apply {
            setData(this, task)
            setData(this, history)
            setData(this, statistics)
            setData(this, application)
            setData(this, my)
        }

        val fragments = mutableListOf<Fragment>()
        fragments.add(T_TaskFragment())
        fragments.add(T_EquipmentFragment())
        fragments.add(T_StatisticsFragment())
        fragments.add(T_ApplicationFragment())
        fragments.add(T_MyFragment())

        bindVPBNV(fragments)

    }

    private fun initMainBNVForXx() {

        val home = T_MenuItemBean(
            itemId = 0,
            order = 0,
            titleRes = R.string.t_str_main_menu_home,
            icon = R.drawable.t_main_menu_home_selector
        )

        // itemId 为 -1 的菜单项不对应任何页面，点击时单独处理
        val manager = T_MenuItemBean(
            itemId = -1,
            order = 1,
            titleRes = R.string.t_str_main_menu_manager,
            icon = R.drawable.t_main_menu_manager_selector
        )

        val application = T_MenuItemBean(
            itemId = 1,
            order = 2,
            titleRes = R.string.t_str_main_menu_application,
            icon = R.drawable.t_main_menu_application_selector
        )

        val my = T_MenuItemBean(
            itemId = 2,
            order = 3,
            titleRes = R.string.t_str_main_menu_my,
            icon = R.drawable.t_main_menu_my_selector
        )

        // Four menu items but only three pages: ids 0, 1 and 2 are pager positions, and the -1
        // item has no page.
        getBNV()?.menu?.apply {
            setData(this, home)
            setData(this, manager)
            setData(this, application)
            setData(this, my)
        }

        val fragments = mutableListOf<Fragment>()
        fragments.add(T_NewHomeFragment())
        fragments.add(T_ApplicationFragment())
        fragments.add(T_MyFragment())

        bindVPBNV(fragments)

    }

    /**
     * Shared final step for both tab sets.
     */
    private fun bindVPBNV(fragments: MutableList<Fragment>) {
        // Clearing the tint lets the selector drawables show their own colours instead of the
        // default tint.
        getBNV()?.itemIconTintList = null
        getBNV()?.setOnNavigationItemSelectedListener { bnvItemClick(it.itemId) }

        vpAdapter = BaseVPAdapter(getFm()!!, fragments)
        getVp()?.apply {
            setCanScroll(false)
            // Keeping every page alive off-screen makes sure getFragment can find each page at any
            // time, so the updates sent by getUserInfoDataSuccess and resetAllData are not lost.
            offscreenPageLimit = fragments.size
            adapter = vpAdapter
        }

        // Runs once per setup, right after the pager receives its adapter.
        showNewStateDialog()
    }

    fun setViewPagerCurrentItem(position: Int) {
        getVp()?.setCurrentItem(position, false)
    }

    fun setBNVCurrentItem(selectedItemId: Int) {
        getBNV()?.selectedItemId = selectedItemId
    }

    /**
     * Refreshes the bar user data on every page except the last ("my") page, using positions that
     * match the fragment order of the active tab set.
     */
    fun getUserInfoDataSuccess() {
        if (getVp() == null) return
        if (isXx()) {
            getFragment<T_NewHomeFragment>(0)?.setBarUserData()
            getFragment<T_ApplicationFragment>(1)?.setBarUserData()
        } else {
            getFragment<T_TaskFragment>(0)?.setBarUserData()
            getFragment<T_EquipmentFragment>(1)?.setBarUserData()
            getFragment<T_StatisticsFragment>(2)?.setBarUserData()
            getFragment<T_ApplicationFragment>(3)?.setBarUserData()
        }
    }

    /**
     * 重置各页面的所有数据。
     * */
    fun resetAllData() {
        if (getVp() == null) return
        if (isXx()) {
            getFragment<T_NewHomeFragment>(0)?.resetAllData()
            getFragment<T_ApplicationFragment>(1)?.resetAllData()
        } else {
            getFragment<T_TaskFragment>(0)?.resetAllData()
            getFragment<T_EquipmentFragment>(1)?.resetAllData()
            getFragment<T_StatisticsFragment>(2)?.resetAllData()
            getFragment<T_ApplicationFragment>(3)?.resetAllData()
        }

    }

    /**
     * 获取ViewPager适配器的页面数量，适配器尚未创建时返回默认数量。
     * */
    fun getVpAdapterCount(): Int {
        // When the adapter exists its real count is returned; the numbers are only the fallback
        // used before initMainBNV has run.
        return if (isXx()) {
            vpAdapter?.count ?: 4
        } else {
            vpAdapter?.count ?: 5
        }

    }

    /**
     * 假如当前用户是新用户，则展示弹窗；
     * */
    fun showNewStateDialog() {
        // Shown only for new users outside the isXx() tab set; it cannot be cancelled, so the user
        // has to press the button. fromHtml turns the font tags into coloured bold spans.
        if (T_UserUtil.isNew() && !isXx()) {
            val msg = Html.fromHtml("由于您当前未加入团队，目前呈现均为演示数据；" +
                    "可通过<font color='#C41335'><b>任务-【右上角+号】</b></font>加入团队，" +
                    "<font color='#C41335'><b>待管理员审核通过后</b></font>可正常使用，" +
                    "感谢您的配合！")
            AlertDialog.Builder(getActivity()!!).apply {
                setCancelable(false)
                setTitle("温馨提示")
                setMessage(msg)
                setPositiveButton("我知道了") { dialog, _ ->
                    dialog.dismiss()
                }
                show()
            }
        }
    }

    /**
     * Returning true in both branches lets the navigation view mark the tapped item as selected.
     */
    private fun bnvItemClick(itemId: Int): Boolean {
        // For the page-less item, tourists run the getUtm action and other users see the
        // no-permission dialog. Either way, the selection is put back afterwards.
        if (isXx() && itemId == -1) {
            getActivity()?.apply {
                val doSth = {
                    getUtm().doSth(this, null)
                }
                if (isTourist()) {
                    doSth.invoke()
                } else {
                    getActivity()?.showNoPermissionDialog(R.string.b_str_app_no_permission_aqgj)
                }
            }
            // 恢复之前选中的菜单项
            getBNV()?.post {
                // Posted so that it runs after the listener returns true; otherwise the view would
                // select the -1 item anyway.
                setBNVCurrentItem(bnvPostion)
            }

            return true
        }

        // Example: with bnvPostion 0, a tap on id 2 stores 2 and jumps to page 2 with no
        // animation, while a second tap on 2 only logs.
        if (bnvPostion == itemId || itemId == -1) {
            L.e("重复下标：$itemId")
        } else {
            bnvPostion = itemId
            setViewPagerCurrentItem(itemId)
        }
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Once both references are cleared, getVp, getBNV, getActivity and getFm all return null.
        viewPagerWeakReference.clear()
        bottomNavigationViewWeakReference.clear()
        L.i("T_MainUIDataHelp onDestroy...")
    }

    /**
     * The cast to T is unchecked here, so the caller's type must match the fragment at that
     * position. If it does not, the call site throws a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> getFragment(position: Int): T? {
        return getActivity()?.let {
            getVPFragment<T>(it, vpAdapter as FragmentPagerAdapter?, getVp()!!, position)
        } as T?
    }

    /**
     * Adds the item, then looks it up by id to set its icon, so item ids must be unique within a
     * menu.
     */
    private fun setData(menu: Menu, bean: T_MenuItemBean) {
        menu.add(bean.groupId, bean.itemId, bean.order, bean.titleRes)
        menu.findItem(bean.itemId).setIcon(bean.icon)

    }

}
