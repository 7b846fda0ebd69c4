/*
 * Sets Umeng logging from the debug state and pre-initializes Umeng on every start, then runs the
 * full init through tPrivacyimpl only if privacy consent is already recorded.
 */
package com.syvedex.fc_temporary.common

import com.umeng.commonsdk.UMConfigure
import com.syvedex.base.common.BaseApplication
import com.syvedex.base.extend.isDebug
import com.syvedex.base.util.sys.L

class T_Application : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        UMConfigure.setLogEnabled(isDebug())
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "Umeng")
        if (tPrivacyimpl.agreePrivacy()) {
            L.i("用户已经同意隐私政策，直接 T_Application init。。。")
            tPrivacyimpl.init(this)
        }
    }
}
