/*
 * Hosts the main screen: a view pager and bottom navigation driven by T_MainUIDataHelp, which is
 * registered as a lifecycle observer. View model streams and EventBus messages drive it: page
 * switches, resetting page data after a new login, user data, version-update dialogs, team changes
 * and invite sharing. The observers in bindObserver use mainUIHelp and vpAdapter, both of which
 * initView sets. On back, a full-screen video is handled first, then any page other than page 0
 * returns to page 0, and only page 0 exits.
 */
package com.syvedex.fc_temporary.view.main

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvedex.base.common.AppManager
import com.syvedex.base.common.BaseVPAdapter
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.getVPFragment
import com.syvedex.base.util.sys.InstallAppUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.content.T_ChangeTeam2EB
import com.syvedex.fc_temporary.content.T_DeleteTeamEB
import com.syvedex.fc_temporary.content.T_DeleteTeamNeedChange3Page
import com.syvedex.fc_temporary.content.T_NewChangeSth
import com.syvedex.fc_temporary.content.T_SharePicBean
import com.syvedex.fc_temporary.content.T_TaskInvitePopEB
import com.syvedex.fc_temporary.dialog.T_AppNewDialog
import com.syvedex.fc_temporary.dialog.T_ShareDialog
import com.syvedex.fc_temporary.util.T_MainUIDataHelp
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.main.T_MainViewModel
import java.io.File
import kotlinx.android.synthetic.main.activity_t_main.*
import org.greenrobot.eventbus.Subscribe

/**
 * 首页-index:0
 */
@Route(path = "/temporary/T_MainActivity")
class T_MainActivity : T_BaseActivity<T_MainViewModel>() {
    /**
     * Stays null until initView runs, so every use before then is a no-op through ?.; the !! uses
     * would throw instead.
     */
    private var mainUIHelp: T_MainUIDataHelp? = null
    private var vpAdapter: BaseVPAdapter? = null;
    override val barState: Boolean get() {
        return false
    }

    override fun getContentView(): Int {
        return R.layout.activity_t_main
    }

    override fun initView() {
        mainUIHelp = T_MainUIDataHelp(t_main_viewPager, t_main_bnv)
        lifecycle.addObserver(mainUIHelp!!)
        mainUIHelp?.initMainBNV()
        // Safe cast, so vpAdapter is null if the pager holds another adapter type, and
        // getVPFragment then receives null.
        vpAdapter = t_main_viewPager.adapter as? BaseVPAdapter
    }

    override fun bindObserver() {
        vm?.let {
            changeUI(it.mainData, this) {

            }
            // 页面跳转
            changeUI(it.vpIndex, this) {
                // The !! throws if the stream ever emits null.
                mainUIHelp?.setViewPagerCurrentItem(it!!)
            }

            changeUI(it.bnvIndex, this) {
                mainUIHelp?.setBNVCurrentItem(it!!)
            }

            changeUI(it.noPermission, this) {
            }

            changeUI(it.loginAgain, this) {
                // Visits every pager index (a count of 3 gives 0, 1, 2); pages that are not
                // T_BaseFragment are skipped by the as? below.
                for (e in 0 until mainUIHelp!!.getVpAdapterCount()) {
                    val vpItem = getVPFragment<Fragment>(
                        this,
                        vpAdapter as FragmentPagerAdapter?,
                        t_main_viewPager,
                        e
                    )

                    val my = vpItem as? T_BaseFragment<*>
                    my?.resetAllData()
                }

                //需要显示弹窗,显示新状态弹窗
                mainUIHelp?.showNewStateDialog()
            }
            // 设置信息（获取用户数据成功后）
            changeUI(it.setBarData,this){
                getUserInfoDataSuccess()
            }
            // 版本更新
            changeUI(it.showNewVersionDialog, this) {
                showNewDialog(it!!)
            }
        }
    }

    private fun showNewDialog(datas: T_AppNewBean) {
        val tag = T_AppNewDialog::class.java.name
        // Called with the same tag the new dialog is shown under.
        checkFragmentByTag(this, tag)
        T_AppNewDialog.newInstance(datas).also {
            it.setDialogChildClickListener{
                    v, any ->
                var path = any.toString()
                L.i("下载成功--->" + path)
                // Both flags are cleared before the install starts.
                T_UserUtil.updateIntroduction(false)
                T_UserUtil.updateGuide(false)

                InstallAppUtil.install(this, File(path))
            }
        }.show(supportFragmentManager, tag)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Lets the view model handle intents delivered to this existing instance.
        vm?.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Stops every player whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // 如果是全屏的，点击返回就变成小窗口
        if (Jzvd.backPress()) {
            return
        }
        // 如果不是首页就回到首页，否则就退出程序
        if (t_main_viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            // The navigation and the pager are set separately, so both must be moved to stay in
            // step.
            mainUIHelp?.setBNVCurrentItem(0)
            mainUIHelp?.setViewPagerCurrentItem(0)
        }
    }

    /**
     *获取个人信息后回调
     */
    fun getUserInfoDataSuccess() {
        mainUIHelp?.getUserInfoDataSuccess()
    }

    @Deprecated("不再使用，新用户加入团队成功后必须重新登录才可以")
    fun testToRealSuccess() {
        L.i("测试或演示用户转为正式用户成功，通知MainActivity更新其他3个页面数据")
        resetAllData()
    }

    /**
     * 该方法用来通知更新其他3个页面数据
     */
    private fun resetAllData() {
        mainUIHelp?.resetAllData()
    }

    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        val tag = eb.tag
        // Dispatch compares the tag with the payload class's simple name; the cast that follows
        // assumes the data matches that tag.
        if (tag == T_DeleteTeamEB::class.java.simpleName) {
            val data = eb.data as T_DeleteTeamEB
            // Logs out only when the deletion left no team id.
            if (!data.hasTeamId)
                T_UserUtil.loginOut(this, true)
        } else if (tag == T_DeleteTeamNeedChange3Page::class.java.simpleName) {
            L.i("通知MainActivity更新其他3个页面数据")
            resetAllData()
        }else if(tag==T_ChangeTeam2EB::class.java.simpleName){
            // 切换队伍后，由当前页面处理弹窗
            val index=t_main_viewPager.currentItem
           // Assumes the current page is a T_BaseFragment or null; any other fragment type makes
           // this cast throw.
           val vp=  getVPFragment<Fragment>(this, vpAdapter as FragmentPagerAdapter?,t_main_viewPager, index) as T_BaseFragment<*>?
            L.i("${vp?.javaClass?.simpleName} 显示")
            vp?.changeTeamNeedShowDialog()
        }
    }

    // 邀请加入队伍时弹出分享窗口
    @Subscribe
    fun showTaskInvitePop(eb: T_TaskInvitePopEB) {

        // Only type 1 shows the share dialog; other types are ignored.
        if (eb.type == 1) {
            val showTitle = "${T_UserUtil.nickName}邀请你加入${T_UserUtil.orgName}"
            val tag = T_ShareDialog::class.java.name
            checkFragmentByTag(this, tag)

            T_ShareDialog.newInstance(
                R.string.t_str_app_name, showTitle, "", T_SharePicBean(
                    R.drawable.t_ic_logo_108_108,
                    "http://imagefiles.example/icon1.png"
                )
            ).show(supportFragmentManager, tag)
        }
    }

    @Subscribe
    fun newChange(eb: T_NewChangeSth) {
        // A null top activity gives a null name, which falls into the logout branch.
        val str=AppManager.getInstance().topActivity?.javaClass?.simpleName
        if("T_LoginActivity"==str){
            //已经跳转过去了
            L.e("当前栈顶为T_LoginActivity，已经跳转过去了，不需要再次跳转")
        }else{
            L.e("T_MainActivity ---- 新用户加入团队后变成正式用户，需要退出登录")
            T_UserUtil.loginOutByNew()
        }
    }
    companion object {
        /**
         * The page indices; onBackPressed uses the literal 0, which equals HOME_INDEX.
         */
        const val HOME_INDEX = 0
        const val APPLICATION_INDEX = 1
        const val MY_INDEX = 2
        const val MANAGER_INDEX = -100
    }

    override fun isNeedEventBus(): Boolean {
        // The three @Subscribe handlers receive events only while this activity is registered with
        // EventBus.
        return true
    }

}
