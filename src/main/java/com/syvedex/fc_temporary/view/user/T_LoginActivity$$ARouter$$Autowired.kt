/*
 * Fills T_LoginActivity's three fields from its launching intent. Boolean fields keep their
 * current value when the extra is absent, and loginOutStr becomes an empty string.
 */
package com.syvedex.fc_temporary.view.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `T_LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given anything other than a
        // T_LoginActivity.
        val substitute = `object` as T_LoginActivity
        substitute.let {
            it.isLoginOut = it.getIntent().getBooleanExtra("isLoginOut", it.isLoginOut);
            it.loginOutStr = it.getIntent().getStringExtra("logingOutKey") ?: ""
            it.needRemoveRegisterId = it.getIntent().getBooleanExtra("needRemoveRegisterId", it.needRemoveRegisterId)
        }
    }
}
