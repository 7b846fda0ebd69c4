/*
 * Base fragment that adds host-activity lookup, a loading dialog pair for team switching and no-op
 * hooks that subclasses may override. It has the same session-end handling as T_BaseActivity: both
 * paths skip work when T_LoginActivity is on top. tokenError shows a toast and logs out through
 * the host activity, while loginOut clears login data and then logs out.
 */
package com.syvedex.fc_temporary.common

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.syvedex.base.common.AppManager
import com.syvedex.base.common.BaseFragment
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.util.T_UserUtil

abstract class T_BaseFragment<VM:T_ViewModel>:BaseFragment<VM>() {




    /**
     * The safe cast yields null when fragmentActivity is absent or not an AppCompatActivity, and
     * getFatherFragmentManager then yields null too.
     */
    fun getFatherActivity(): AppCompatActivity? {
        return  fragmentActivity as? AppCompatActivity
    }

    protected fun getFatherFragmentManager(): FragmentManager? {
        return getFatherActivity()?.supportFragmentManager
    }

    protected fun showDialogByChangeTeam(){
        showViewDialog("切换中...", false)
    }

    protected fun dismissDialogByChangeTeam(){
        dissmissDialog()
    }

    open fun goToTop(){}

    open fun resetAllData(){}

    open fun changeTeamNeedShowDialog(){}

    /**
     * token 过期的返回码
     */
    override fun tokenError(msg:String){
        /*如果当前activity 是 LoginActivity*/
        val currentActivity: Activity? = AppManager.getInstance().topActivity
        val simpleName = if(currentActivity==null) null else currentActivity::class.java.simpleName
        if("T_LoginActivity"==simpleName) {
            L.e("当前栈顶为T_LoginActivity，已经跳转过去了，不需要再次跳转")
        }else{
            showToast(R.string.loginTimeOut)
            // getFatherActivity() may be null here and is passed on as it is.
            T_UserUtil.loginOut(getFatherActivity(),true)
        }
    }

    override fun loginOut(msg:String){
        val currentActivity: Activity? = AppManager.getInstance().topActivity
        val simpleName = if(currentActivity==null) null else currentActivity::class.java.simpleName
        if("T_LoginActivity"==simpleName) {
            L.e("当前栈顶为T_LoginActivity，已经跳转过去了，不需要再次跳转")
        }else{
            T_UserUtil.removeLoginData(true)
            T_UserUtil.loginOutByOtherLogin()
        }
    }


}
