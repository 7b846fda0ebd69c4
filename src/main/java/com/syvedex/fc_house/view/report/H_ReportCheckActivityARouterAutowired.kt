/*
 * Fills H_ReportCheckActivity.reportCheckId from the launch intent's MESSAGE_CHECK_OR_REPORT_ID
 * extra when initView calls inject.
 */
package com.syvedex.fc_house.view.report

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `H_ReportCheckActivity$$ARouter$$Autowired`: ISyringe {
    private  var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast is unchecked, so any other object throws ClassCastException.
        val t = `object` as com.syvedex.fc_house.view.report.H_ReportCheckActivity
        t.reportCheckId = t.intent.getStringExtra("MESSAGE_CHECK_OR_REPORT_ID")
    }
}
