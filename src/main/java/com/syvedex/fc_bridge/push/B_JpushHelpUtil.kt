/*
 * Handles push messages at two moments. When a push arrives, checkByPushType posts EventBus
 * refresh events chosen by push type; when it is tapped, jumpByPushData parses the JSON payload
 * and opens a matching screen through ARouter. Before any screen opens, check makes sure the
 * payload's company is the app's selected one, switching the selection through autoChange when it
 * is not or when H_FatherActivity is absent. safetyRun wraps the whole tap path, so a parsing or
 * navigation exception ends in a toast instead of propagating.
 */
package com.syvedex.fc_bridge.push

import android.content.Context
import android.content.Intent

import com.google.gson.reflect.TypeToken
import com.syvedex.base.common.appManager
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.has
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_AutoChangeByPushClickEB
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_ChangeCheckListEB
import com.syvedex.fc_bridge.content.B_ChangeReportEB
import com.syvedex.fc_bridge.content.B_ChangeReportInfoEB
import com.syvedex.fc_bridge.content.B_Content
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_PushCRBean

object B_JpushHelpUtil {

    fun checkByPushType(pushType: String, pushValue: String, msg: String?) {
        L.i("JIGUANG", "收到 安全管家推送 pushType ---> " + pushType)
        when (pushType) {
            // Report-related pushes refresh both report views; REPORT_TO_BE_RELEASE below also
            // refreshes the check list.
            B_PushType.REPORT_TO_BE_CONFIRM, B_PushType.REPORT_CONFIRM,
            B_PushType.MONTHLY_REPORT_GENERATION, B_PushType.MONTHLY_REPORT_CONFIRM -> {
                EBUtil.postEvent(B_ChangeReportEB())
                EBUtil.postEvent(B_ChangeReportInfoEB())
                return
            }
            B_PushType.REPORT_TO_BE_RELEASE -> {
                EBUtil.postEvent(B_ChangeCheckListEB())
                EBUtil.postEvent(B_ChangeReportEB())
                EBUtil.postEvent(B_ChangeReportInfoEB())
                return
            }
            B_PushType.TASK_TO_BE_CONFIRM, B_PushType.TASK_TIMEOUT, B_PushType.TASK_IN_REVIEW, B_PushType.TASK_CONFIRM,
            B_PushType.TASK_MODIFY, B_PushType.TASK_TO_BE_RESERVATION -> {
                EBUtil.postEvent(B_ChangeCheckListEB())
                return
            }
            else -> {
                // Types not listed above, EQUIPMENT_EXCEPTION included, post nothing and are only
                // logged.
                L.e("收到 安全管家推送 pushType ---> " + pushType + " 类型未知")
                return
            }
        }
    }

    fun jumpByPushData(pushType: String, pushValue: String, msg: String?, context: Context?) {
        L.i("JIGUANG", "点击 安全管家推送 pushType ---> " + pushType)
        // 解析或跳转出错时由 safetyRun 统一提示
        safetyRun {
            when (pushType) {
                // When tapped, REPORT_TO_BE_RELEASE opens the same report screen as the other
                // report types, although on arrival it also refreshes the check list.
                B_PushType.REPORT_TO_BE_CONFIRM, B_PushType.REPORT_TO_BE_RELEASE, B_PushType.REPORT_CONFIRM, -> {
                    // A malformed payload makes fromJson throw, and a payload that Gson reads as
                    // null fails when companyId is read; safetyRun catches both.
                    val pushValueData =
                        getDefaultGson.fromJson<B_PushCRBean>(
                            pushValue,
                            object : TypeToken<B_PushCRBean>() {}.type
                        )
                    // The jump runs only as check's callback, after the payload's company matches
                    // the selection or has been made the selected one.
                    check(pushValueData.companyId) {
                        "/house/H_ReportCheckActivity".jumpByARouter(
                            B_Content.getCheckAndReporMap(pushValueData.id),
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    }
                }
                B_PushType.MONTHLY_REPORT_GENERATION, B_PushType.MONTHLY_REPORT_CONFIRM -> {
                    val pushValueData =
                        getDefaultGson.fromJson<B_PushCRBean>(
                            pushValue,
                            object : TypeToken<B_PushCRBean>() {}.type
                        )
                    check(pushValueData.companyId) {
                        "/house/H_ReportMonthActivity".jumpByARouter(
                            B_Content.getCheckAndReporMap(pushValueData.id),
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    }
                }
                B_PushType.TASK_TO_BE_CONFIRM, B_PushType.TASK_TIMEOUT, B_PushType.TASK_IN_REVIEW, B_PushType.TASK_CONFIRM,
                B_PushType.TASK_MODIFY, B_PushType.TASK_TO_BE_RESERVATION -> {
                    val pushValueData =
                        getDefaultGson.fromJson<B_PushCRBean>(
                            pushValue,
                            object : TypeToken<B_PushCRBean>() {}.type
                        )
                    check(pushValueData.companyId) {
                        "/house/H_CheckInfoActivity".jumpByARouter(
                            B_Content.getCheckAndReporMap(pushValueData.id),
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    }
                }
                // Device alarm pushes are recognised when tapped but lead to no screen.
                B_PushType.EQUIPMENT_EXCEPTION -> {
                    L.e("点击 设备异常通知 不做任何处理 ...")
                }
                else -> {
                    L.e("点击 安全管家推送 pushType ---> " + pushType + " 类型未知")
                    return@safetyRun
                }
            }
        }
    }

    /**
     * Takes the payload's company id and the navigation to run; an id that fails isNull stops
     * everything with an error toast.
     */
    private fun check(id: String?, block: () -> Unit) {
        L.i("==============================>>>消息点击处理<<<==============================")
        if (id.isNull()) {
            toastError()
            L.e("消息点击 ---> id isNull or name isNull ！")
            return
        }
        // Per its log, this branch runs when H_FatherActivity exists; otherwise the selection is
        // rewritten before the jump, even if it already matches.
        if (appManager.eq("H_FatherActivity")) {
            L.i("消息点击 ---> H_FatherActivity存在， 开始判断是否需要自动切换项目")
            if (eq(B_DataInstance.getInstance(), id!!)) {
                L.i("消息点击 ---> 消息所包含项目ID与App所选一致，不需要切换项目")
                block()
            } else { //如果不一致则自动切换项目
                autoChange(id, block)
            }
        } else {
            L.i("消息点击 --->>> H_FatherActivity 不存在，需要先保存已选中的项目然后再继续后续的操作")
            autoChange(id!!, block)
        }
        L.i("==============================>>>消息点击处理<<<==============================")
    }

    /**
     * Looks the id up in B_DataInstance's list and, if found, replaces the selection with one
     * entry holding that company's id and name. For example, with companies A and B in the list
     * and id B, the selection becomes just B, B_AutoChangeByPushClickEB is posted with it, and
     * only then does block open the screen.
     */
    private fun autoChange(id: String, block: () -> Unit) {
        L.i("消息点击 ---> 消息所包含项目ID与App所选不一致，自动切换项目中...")
        val bean: B_BuildInfoBean = B_BuildInfoBean()
        val list: MutableList<B_BuildInfoBean> =
            B_DataInstance.getInstance().getList()
        // The loop never breaks, so if two entries share the id, the name from the later entry is
        // kept.
        for (i in list.indices) {
            val localBean: B_BuildInfoBean = list.get(i)
            if (localBean.companyId == id) {
                bean.companyName = localBean.companyName
                bean.companyId = localBean.companyId
            }
        }
        if (!bean.companyId.isNull() && !bean.companyName.isNull()) {
            B_DataInstance.getInstance().saveSelectedChangeListData(mutableListOf(bean))
            EBUtil.postEvent(B_AutoChangeByPushClickEB(bean))
            L.i("消息点击 ---> 自动切换完成！")
            block()
        } else {
            // An id absent from the list leaves bean without a company, so the user gets the error
            // toast and block never runs.
            toastError()
            L.e("消息点击 ---> App获取到的项目List 未匹配到 消息所包含项目ID，项目切换失败！")
        }
    }

    private fun eq(dataInstance: B_DataInstance, id: String): Boolean {
        // True when the id is among the selected company ids, so a selection of several companies
        // that includes it also counts as a match.
        return dataInstance.getSelectedCompanyIds().has(id)
    }

    private fun safetyRun(runBlock: () -> Unit) {
        try {
            runBlock.invoke()
        } catch (e: Exception) {
            if (isDebug()) {
                e.printStackTrace()
                "pushValue isNull".showToast()
            } else {
                toastError()
            }
        }
    }

    private fun toastError(msg: String? = "当前推送数据丢失，请联系管理员！") = msg.showToast()
}
