/*
 * Drives the main screen through lazily created BaseLiveData fields. getFragments posts the page
 * list and then starts the version check. onNavigationItemSelected turns bottom-menu ids into page
 * indexes and posts only changes. getAppPermission fetches the permission data and stores it
 * locally. bnvPostion holds the current page index and starts at 0.
 */
package com.syvedex.fire_cloud.viewmodel

import androidx.fragment.app.Fragment
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.getAppCode
import com.syvedex.base.extend.getAppContext
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_AppPermissionBean
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fire_cloud.R
import com.syvedex.fire_cloud.model.MainModel

class MainViewModel : T_ViewModel() {

    private val model: MainModel by lazy { MainModel() }

    /**
     * Holds the last index posted to vpIndex and starts at 0, so selecting home first posts
     * nothing.
     */
    private var bnvPostion = 0
    /**
     * Gets a value only when the server's version code is higher than the installed one.
     */
    val showNewVersionDialog by lazy { BaseLiveData<T_AppNewBean>() }

    // 构造 Fragment 列表
    val fragmentsSuccess by lazy { BaseLiveData<List<Fragment>>() }
    fun getFragments() {
        // The list order sets the page indexes, home as 0 and my as 1, which match those from
        // onNavigationItemSelected.
        fragmentsSuccess.postValue(model.getFragments())
        checkNew()
    }

    // bottomNavigationView Item 触发
    val vpIndex by lazy { BaseLiveData<Int>() }
    fun onNavigationItemSelected(itemId: Int): Boolean {
        // Unknown ids fall back to 0, the home page.
        val index = when (itemId) {
            R.id.menu_home -> {
                0
            }
            R.id.menu_my -> {
                1
            }
            else -> 0
        }
        // Example: from home, tapping my posts 1, and tapping my again only logs.
        if (bnvPostion != index) {
            bnvPostion = index
            vpIndex.postValue(index)
        } else {
            L.e("重复下标：$index")
        }
        // Returns true whatever the id, so every item is accepted as selected.
        return true
    }

    //APP 版本更新检查
    private fun checkNew() {
        // When the debug flag is on, no version request is sent at all.
        if (B_URL.IS_DEBUG) {
            L.i("测试环境不检查更新。。。")
            return
        }
        http<T_AppNewBean> {
            loading { tHttpLoaderNoDialog() }
            request { this@MainViewModel.model.getAppVersion().waitT() }
            success { it.run {
                // app最新版本
                val versionCode = try {
                    // A null bean or field gives 1, and a value that cannot be parsed also gives 1
                    // through the catch.
                    this?.versionCodeAndroid?.toInt() ?: 1
                } catch (e: Exception) {
                    if (isDebug()) {
                        e.printStackTrace()
                    }
                    1
                }
                // 当前版本
                val currentVersion = getAppCode(getAppContext())
                // Example: the server sends "12" while 11 is installed, so the dialog is posted,
                // but with 12 installed it only logs.
                if (versionCode > currentVersion) {
                    // 需要升级
                    showNewVersionDialog.postValue(this)
                } else {
                    L.i("已是最新版本")
                }
            } }
        }
    }

    //获取 App 访问权限
    fun getAppPermission(fragmentState: Boolean) {
        http<B_AppPermissionBean> {
            // fragmentState picks the loader with a dialog and also decides whether toasts are
            // shown.
            loading { if (fragmentState) T_HttpLoader() else tHttpLoaderNoDialog() }
            request { model.getAppPermission().waitT() }
            success { it.run {
                // An empty or null keeperSign counts as no permission, so nothing is saved.
                if (isNull(this?.keeperSign)) {
                    if (fragmentState) {
                        showToast(R.string.no_permission)
                    }
                    L.e("获取 App 访问权限 失败...")
                } else {
                    // saveChangeListData is called only for a non-empty list.
                    if (!(this?.buildingList.isNullOrEmpty())) {
                        //更新数据：项目列表
                        B_DataInstance.instance.saveChangeListData(this?.buildingList!!);
                        L.i("项目列表保存至本地 成功")
                    } else {
                        L.e("buildingList is Null...")
                    }
                    //保存：权限签名
                    B_UserUtil.saveAppSignType(this!!.appSignList ?: emptyList())
                    B_UserUtil.saveKeeperSignType(keeperSign)
                    L.i("获取用户权限 保存至本地 成功 ...")
                    if (fragmentState) {
                        showToast("数据更新完毕，请重新访问！");
                    }
                }
            } }
        }
    }

}
