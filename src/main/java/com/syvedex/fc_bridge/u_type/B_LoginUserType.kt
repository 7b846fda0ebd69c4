/*
 * Strategy for a logged-in user; reaching its doSth logs an error and calls debugToast.
 */
package com.syvedex.fc_bridge.u_type

import android.content.Context
import androidx.collection.ArrayMap
import com.syvedex.base.extend.debugToast
import com.syvedex.base.util.sys.L

class B_LoginUserType : B_IUserType() {
    override fun doSth(context: Context, map: ArrayMap<String, Any>?) {
        L.e("B_LoginUserType --->>> 非游客状态，逻辑错误？？？")
        debugToast("B_LoginUserType.doSth()")
    }
}
