/*
 * Hosts the main screen: a non-swipeable ViewPager whose page is chosen through MainViewModel from
 * bottom navigation taps. initView wires the bar and asks the view model for the fragment list,
 * and bindObserver turns the view model's outputs into adapter setup, page switches and the
 * new-version dialog. A jumpMain extra of 1 returns to the first tab and refreshes data, back
 * press asks before exiting, and an EventBus logout event is acted on unless the login screen is
 * already on top.
 */
package com.syvedex.fire_cloud.main

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.umeng.analytics.MobclickAgent
import com.syvedex.base.common.AppManager
import com.syvedex.base.common.BaseVPAdapter
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.getVPFragment
import com.syvedex.base.util.sys.InstallAppUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.MyViewPager
import com.syvedex.fc_bridge.content.B_LoginOutEB
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.dialog.T_AppNewDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fire_cloud.R
import com.syvedex.fire_cloud.viewmodel.MainViewModel
import org.greenrobot.eventbus.Subscribe
import java.io.File

@Route(path = "/app/MainActivity")
class MainActivity : T_BaseActivity<MainViewModel>() {


    override val barState: Boolean
        get() = false

    override fun getContentView(): Int = R.layout.activity_main

    override fun isNeedEventBus(): Boolean = true

    private var vpAdapter: BaseVPAdapter? = null

    override fun initView() {
        //ViewPager禁止滑动
        findViewById<MyViewPager>(R.id.main_vp).canScroll = false

        // 注册底部导航条点击事件
        findViewById<BottomNavigationView>(R.id.main_bnv).apply {
            // The returned boolean decides whether the bar marks the tapped item as selected; with
            // no view model the tap is refused.
            setOnNavigationItemSelectedListener { item ->
                vm?.onNavigationItemSelected(item.itemId) ?: false
            }
            // A null tint list leaves the menu icons in their own colours instead of the bar's
            // tint.
            itemIconTintList = null
        }

        // 获取页面列表
        vm?.getFragments()
        //请求App 权限
        getAppPermission()
    }



    override fun bindObserver() {
        vm?.run {
            // The non-null assertions in these observers throw if the view model emits null.
            fragmentsSuccess.changeUI(this@MainActivity) { list ->
                setVPData(list!!)
            }
            vpIndex.changeUI(this@MainActivity) { arg ->
                findViewById<MyViewPager>(R.id.main_vp).setCurrentItem(arg!!, false)
            }
            showNewVersionDialog.changeUI(this@MainActivity) { datas ->
                showNewDialog(datas!!)
            }
        }

    }


    private fun setVPData(list: List<Fragment>) {
        vpAdapter = BaseVPAdapter(supportFragmentManager, list)
        findViewById<MyViewPager>(R.id.main_vp).setAdapter(vpAdapter)
        // A limit equal to the page count keeps every page created, so switching tabs does not
        // rebuild fragments.
        findViewById<MyViewPager>(R.id.main_vp).offscreenPageLimit = list.size

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // -10098 is only the fallback when the extra is missing; like every value other than 1 it
        // reaches the empty else branch.
        val type: Int? = intent?.getIntExtra("jumpMain", -10098)
        L.e("MainActivity onNewIntent ---> $type")
        type?.let {
            when (it) {
                1 -> {
                    L.i("MainActivity 重新获取数据")
                    //改变viewpager 显示第一页
                    findViewById<MyViewPager>(R.id.main_vp).setCurrentItem(0, false)
                    // Selecting the home item keeps the highlighted tab in step with page 0 shown
                    // above.
                    findViewById<BottomNavigationView>(R.id.main_bnv).selectedItemId = R.id.menu_home
                    //请求App 权限
                    getAppPermission()
                    //刷新数据
                    getVPFragment<MyFragment>(this, vpAdapter, findViewById(R.id.main_vp), 1)?.resetAllData()
                }
                else -> {}
            }
        }

    }

    override fun onBackPressed() {
        // Back press only opens a dialog; the first callback notifies the analytics agent that the
        // process is ending, clears AppManager, then runs the default back handling, while the
        // second callback does nothing.
        SystemDialog(this).showDialog2({
            MobclickAgent.onKillProcess(this)
            AppManager.getInstance().clear()
            super.onBackPressed()
        }, {}, getTextValue(R.string.exit_title), getTextValue(R.string.exit_exit), getTextValue(R.string.cancel))
    }


    private fun showNewDialog(datas: T_AppNewBean) {
        val tag = T_AppNewDialog::class.java.name
        checkFragmentByTag(tag)

        T_AppNewDialog.newInstance(datas).apply {
            // Once the dialog reports a download, obj is read as the file path; the introduction
            // and guide flags are cleared before the installer opens that file.
            setDialogChildClickListener { v, obj ->
                //接口回调 下载成功
                val filePath = obj.toString()
                L.i("下载成功--->$filePath")
                //存储当前版本信息
                T_UserUtil.updateIntroduction(false)
                T_UserUtil.updateGuide(false)

                // 跳转安装界面
                InstallAppUtil.install(this@MainActivity, File(filePath))
            }
        }.let {
            it.show(supportFragmentManager, tag)
        }
    }


    /**
     * 请求App权限
     */
    fun getAppPermission(fragmentState: Boolean = false) {
        val touristAction: () -> Unit = {
            L.i("游客不请求 权限接口")
        }
        // Tourists skip the permission request entirely, and isHS users only log a message, so
        // only the remaining users reach the view model.
        if (isTourist()) {
            touristAction.invoke()
            return
        }

        if (B_UserUtil.isHS()) {
            L.e("黄石消防云 不会获取 App访问权限 接口 ...")
        } else {
            // fragmentState is just passed through; initView and onNewIntent both use the default
            // false.
            vm?.getAppPermission(fragmentState)
        }
    }


    @Subscribe
    fun loginOut(eb: B_LoginOutEB) {
        // Matching by simple class name means a top activity named T_LoginActivity stops a
        // repeated loginOutByOtherLogin call.
        val topActivity = AppManager.getInstance().topActivity
        val simpleName = topActivity?.javaClass?.simpleName
        if ("T_LoginActivity" == simpleName) {
            L.e("当前栈顶为T_LoginActivity，已经跳转过去了，不需要再次跳转")
            return
        }
        L.e("MainActivity ---- OtherLogin")
        T_UserUtil.loginOutByOtherLogin()
    }

}
