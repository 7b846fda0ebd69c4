/*
 * Opens the detail screen for a tapped message, chosen by the message's category string. Alert and
 * fault messages open a web page whose URL is built from the params JSON. Check and report
 * messages open native screens with an id parsed from that JSON. Each handler parses twice,
 * because params is JSON whose pushValue is itself a JSON string. Every exception from these
 * handlers is caught in the dispatcher and shown as a generic toast.
 */
package com.syvedex.fc_house.util

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.encode
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_PushCRBean
import com.syvedex.fc_house.content.H_MPBEmpBean
import com.syvedex.fc_house.content.H_MessageItemBean
import com.syvedex.fc_house.content.H_MessageParamsBean
import com.syvedex.fc_house.content.H_MessageParamsBean2
import com.syvedex.fc_house.content.plus
import com.syvedex.fc_house.http.H_URL
import com.syvedex.fc_house.view.check.H_CheckInfoActivity
import com.syvedex.fc_house.view.report.H_ReportCheckActivity
import com.syvedex.fc_house.view.web.H_WebActivity

object H_MsgItemClickHelp {

    /**
     * 处理消息条目点击跳转
     * @param context Context
     * @param itemBean H_MessageItemBean?
     */
    fun messageItemClick(context: Context, itemBean: H_MessageItemBean?) {
        try {
            // A null item or messageVO gives a null category, which falls to the else branch, so
            // the !! calls below run only on a non-null item. INFO messages are only logged.
            when (itemBean?.messageVO?.messageCategory) {
                //检查信息
                "CHECK" -> jumpJc(context, itemBean!!)
                //报警信息
                "ALERT" -> jumpBj(context, itemBean!!)
                //故障信息
                "FAULT" -> jumpGz(context, itemBean!!)
                //设备阈值异常
                "INFO" ->
                    //点击不做任何处理
                    L.i("设备阈值异常 点击不作任何处理")

                //报告数据
                "REPORT" -> jumpBg(context, itemBean!!)

                else -> {
                    L.e(context.plus("未知的消息类型 --->>> ${itemBean?.messageVO?.messageCategory}"))
                    showToast("未知的消息类型，请联系管理员！")
                }
            }
        } catch (e: Exception) {
            if (isDebug()) {
                e.printStackTrace()
            }

            // Reached for malformed params or pushValue JSON, or for a null bean in the check and
            // report handlers; the stack trace prints only in debug builds.
            showToast("数据异常，请联系管理员")
        }


    }


    /**
     * 跳转报警页面
     * @param context Context
     * @param itemBean H_MessageItemBean
     */
    private fun jumpBj(context: Context, itemBean: H_MessageItemBean) {

        // Missing params become "{}", so the first parse still yields an object. Its pushValue is
        // then null, and Gson returns null for a null string.
        val params = itemBean.messageVO?.params ?: "{}"
        L.i("报警跳转 --->>> $params")

        val data = getDefaultGson.fromJson<H_MessageParamsBean2>(params, object : TypeToken<H_MessageParamsBean2>() {}.type)
        val pushValue = data.pushValue

        val bean = getDefaultGson.fromJson<H_MPBEmpBean>(pushValue, object : TypeToken<H_MPBEmpBean>() {}.type)
        // Only the status and equipment name are URL-encoded; the id is inserted as it is, and
        // orgType is fixed at 0.
        val url = "${H_URL.H5_URL}/AlarmDetail?alarmId=${bean?.id}&status=${"报警".encode()}&eqName=${bean?.equipmentName?.encode()}&orgType=0"

        H_WebActivity.jump(context, "报警详情", url, false)
    }

    /**
     * 跳转故障页面
     * @param context Context
     * @param itemBean H_MessageItemBean
     */
    private fun jumpGz(context: Context, itemBean: H_MessageItemBean) {

        val params = itemBean.messageVO?.params ?: "{}"
        L.i("故障跳转 --->>> $params")

        val data = getDefaultGson.fromJson<H_MessageParamsBean2>(params, object : TypeToken<H_MessageParamsBean2>() {}.type)
        val pushValue = data.pushValue

        val bean = getDefaultGson.fromJson<H_MPBEmpBean>(pushValue, object : TypeToken<H_MPBEmpBean>() {}.type)
        // Same URL as the alarm page, except for the encoded status text and the page title.
        val url = "${H_URL.H5_URL}/AlarmDetail?alarmId=${bean?.id}&status=${"故障".encode()}&eqName=${bean?.equipmentName?.encode()}&orgType=0"

        H_WebActivity.jump(context, "故障详情", url, false)
    }

    /**
     * 跳转检查页面
     * @param context Context
     * @param itemBean H_MessageItemBean
     */
    private fun jumpJc(context: Context, itemBean: H_MessageItemBean) {

        val params = itemBean.messageVO?.params ?: "{}"
        L.i("检查跳转 --->>> $params")

        // Check and report messages parse the outer params with H_MessageParamsBean, while alert
        // and fault messages use H_MessageParamsBean2.
        val data = getDefaultGson.fromJson<H_MessageParamsBean>(params, object : TypeToken<H_MessageParamsBean>() {}.type)

        val pushValue = data.pushValue

        val bean = getDefaultGson.fromJson<B_PushCRBean>(pushValue, object : TypeToken<B_PushCRBean>() {}.type)

        // bean is dereferenced directly, so a null pushValue throws here and ends in the
        // dispatcher's toast.
        H_CheckInfoActivity.info2(context, bean.id, false)
    }

    /**
     * 跳转报告页面
     * @param context Context
     * @param itemBean H_MessageItemBean
     */
    private fun jumpBg(context: Context, itemBean: H_MessageItemBean) {

        val params = itemBean.messageVO?.params ?: "{}"
        L.i("报告跳转 --->>> $params")

        val data = getDefaultGson.fromJson<H_MessageParamsBean>(params, object : TypeToken<H_MessageParamsBean>() {}.type)

        val pushValue = data.pushValue

        val bean = getDefaultGson.fromJson<B_PushCRBean>(pushValue, object : TypeToken<B_PushCRBean>() {}.type)

        // Only the parsed id is passed to the report screen.
        H_ReportCheckActivity.report(context, bean.id)
    }
}
