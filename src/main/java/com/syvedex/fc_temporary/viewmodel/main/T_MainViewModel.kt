/*
 * Holds the main screen's state: the page list from T_MainModel, the current bottom-navigation
 * position, and the LiveData channels the screen observes. Menu taps go through
 * onNavigationItemSelected, which maps each menu item to a pager index. For the manager item it
 * posts the previous item back instead. onNewIntent reacts to a jumpMain extra, and getUserData
 * fetches user info through the http block and stores it. bnvPostion is the shared state that
 * stops a repeated selection from posting again.
 */
package com.syvedex.fc_temporary.viewmodel.main

import android.content.Intent
import androidx.fragment.app.Fragment
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_MainModel
import com.syvedex.fc_temporary.util.T_UserUtil

class T_MainViewModel : T_ViewModel() {

    internal val mainData: BaseLiveData<List<Fragment>> by lazy { BaseLiveData() }
    fun getMainData() {
        mainData.postValue(model.getMainData())
    }

    private val model by lazy { T_MainModel() }

    //当前底部导航点击下标
    private var bnvPostion = 0
    val vpIndex: BaseLiveData<Int> by lazy { BaseLiveData() }
    val bnvIndex: BaseLiveData<Int> by lazy { BaseLiveData() }

    fun onNavigationItemSelected(itemId: Int): Boolean {
        // The manager item maps to the sentinel -100, which no page uses. Unknown ids fall back to
        // page 0.
        val itemIndex = when (itemId) {
            R.id.t_menu_main_home -> 0
            R.id.t_menu_main_manager -> -100
            R.id.t_menu_main_application -> 1
            R.id.t_menu_main_my -> 2
            else -> 0
        }
        //选中管理项时恢复原先的底部选中项并通知无权限
        if (itemIndex == -100) {
            // bnvPostion still holds the last real page. For example, choosing the application
            // item (1) and then manager posts R.id.t_menu_main_application back.
            val bnv = when (bnvPostion) {
                1 -> R.id.t_menu_main_application
                2 -> R.id.t_menu_main_my
                else -> R.id.t_menu_main_home
            }
            bnvIndex.postValue(bnv)
            noPermission.clear()
            return true
        }
        // Only a change of page posts to vpIndex. Selecting item 2 twice posts once and logs the
        // second tap. Every path returns true.
        if (bnvPostion != itemIndex && itemIndex != -1) {
            bnvPostion = itemIndex
            vpIndex.postValue(itemIndex)
            return true
        }
        L.e("重复下标：${itemIndex}")
        return true
    }
    //重新登录
    val loginAgain by lazy { BaseLiveData<Void>() }
    val setBarData by lazy { BaseLiveData<Void>() }
    fun onNewIntent(intent: Intent?) {
        intent ?: return
        // With the extra absent, the default -1 lands in the else branch.
        val value = intent.getIntExtra("jumpMain", -1)
        L.i("jumpValue ---> $value")
        when (value) {
            //重新登录
            1 -> {
                vpIndex.postValue(0)
                // The bottom menu items are built with their page position as itemId, so home is 0.
                bnvIndex.postValue(0)
                loginAgain.clear()
            }
            else -> {
                L.e("MainActivity 不做任何处理")
            }
        }
    }
    /**
     * 获取用户数据
     */
    fun getUserData() = http<T_UserInfoBean>(this) {
        loading { tHttpLoaderNoDialog() }
        request { model.getUserInfo().waitT() }
        // The fetched bean is saved before setBarData.clear() is called.
        success {
            T_UserUtil.saveUserDataT(it)
            setBarData.clear()
        }
    }
    //更新app版本
    val showNewVersionDialog by lazy { BaseLiveData<T_AppNewBean>() }
    val noPermission by lazy { BaseLiveData<Void>() }
}
