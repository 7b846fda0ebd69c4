/*
 * Base activity that adds session-end handling. onResume consumes a one-shot logout flag, checked
 * only on MIUI. tokenError and loginOut both skip redirecting when T_LoginActivity is already on
 * top. The token path shows a timeout toast and calls T_UserUtil.loginOut, while the other path
 * clears stored login data first.
 */
package com.syvedex.fc_temporary.common

import android.app.Activity
import com.syvedex.base.common.AppManager
import com.syvedex.base.common.BaseActivity
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.RomUtil
import com.syvedex.base.util.sys.SPUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.util.T_UserUtil

abstract class T_BaseActivity<VM : T_ViewModel>:BaseActivity<VM>(){

    override fun onResume() {
        super.onResume()
        if (RomUtil.isMiui()){
            // The flag lives in the ZXZX_OPS_SP store; -1 comes back when it is absent, and only
            // the value 1 triggers a logout.
            val miuiLoginOut:Int = SPUtil.get("FIRE_CLOUD_miuiLoginOut", -1, "ZXZX_OPS_SP") as Int
            if(miuiLoginOut==1){
                L.e("MIUI App由后台进入前台后 ---> 退出成功")
                T_UserUtil.loginOutByOtherLogin()
                // Removing the flag makes the logout happen once, not on every later resume.
                SPUtil.remove("FIRE_CLOUD_miuiLoginOut", "ZXZX_OPS_SP")
            }
        }
    }

    /**
     * token 过期的返回码
     */
    override fun tokenError(msg:String?){
        /*如果当前activity 是 LoginActivity*/
        val currentActivity: Activity? = AppManager.getInstance().topActivity
        // The check compares the simple class name as a string, so renaming the login activity
        // class stops it matching. A null top activity gives null, which never matches, so the
        // logout proceeds.
        val simpleName = if(currentActivity==null) null else currentActivity::class.java.simpleName
        if("T_LoginActivity"==simpleName) {
            L.e("当前栈顶为T_LoginActivity，已经跳转过去了，不需要再次跳转")
        }else{
            showToast(R.string.loginTimeOut)
            T_UserUtil.loginOut(this,true)
        }


    }

    override fun loginOut(msg:String?){
        /*如果当前activity 是 LoginActivity*/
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
