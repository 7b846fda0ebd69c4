/*
 * Loads the four home-page parts, alarm counts, device monitoring, pending tasks and the unread
 * flag, and posts each result to its own BaseLiveData. Each loader first asks isTourist().
 * Tourists get local data from the model's T-suffixed methods, posted at once. Other users go
 * through the http block, where loading picks the dialog, request awaits the model call with
 * waitH, and success posts the result.
 */
package com.syvedex.fc_house.viewmodel.home

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.toNumber
import com.syvedex.base.http.HttpLoader
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_HomeAlarmCountBean
import com.syvedex.fc_house.content.H_HomeDevDetectBean
import com.syvedex.fc_house.content.H_MessageBean
import com.syvedex.fc_house.content.H_TaskItemBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.loading
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.home.H_HomeModel

/**
 * @func 首页：统计、设备监测、待处理任务、未读消息
 */
class H_HomeViewModel : H_ViewModel() {

    private val model: H_HomeModel by lazy { H_HomeModel() }

    //火警/报警/故障/异常 统计
    val alarmCountSuccess: BaseLiveData<H_HomeAlarmCountBean> by lazy { BaseLiveData() }
    //设备监测
    val devDectectSuccess: BaseLiveData<H_HomeDevDetectBean> by lazy { BaseLiveData() }
    //待处理任务列表
    val setTaskListSuccess: BaseLiveData<List<H_TaskItemBean>> by lazy { BaseLiveData() }
    //是否有未读消息
    val hasNewMsgStateSuccess: BaseLiveData<Boolean> by lazy { BaseLiveData() }

    fun getAlarmCount() {
        if (isTourist()) {
            alarmCountSuccess.postValue(model.getAlarmCountT())
        } else {
            http<H_HomeAlarmCountBean> {
                loading { noHttpLoader() }
                request { model.getAlarmCount().waitH() }
                success { alarmCountSuccess.postValue(it) }
            }
        }
    }

    fun getDevDectect() {
        if (isTourist()) {
            devDectectSuccess.postValue(model.getDevDectectT())
        } else {
            http<H_HomeDevDetectBean> {
                loading { noHttpLoader() }
                request { model.getDevDectect().waitH() }
                success { devDectectSuccess.postValue(it) }
            }
        }
    }

    /**
     * @param type 1 报警 2 故障 3 异常 4 隐患 5 检查
     */
    fun getTaskList(type: Int, showDialog: Boolean = true) {
        // Both branches handle a null or empty list the same way, calling noAnyData.clear()
        // instead of posting. So setTaskListSuccess is only posted for a non-empty list, after
        // formatDataByType.
        if (isTourist()) {
            val list = model.getTaskListT(type)
            if (list.isNullOrEmpty()) noAnyData.clear()
            else setTaskListSuccess.postValue(model.formatDataByType(list, type))
        } else {
            http<List<H_TaskItemBean>> {
                // The other loaders here always use noHttpLoader(). This one shows HttpLoader's
                // dialog by default, so callers pass showDialog = false to reload quietly.
                loading { if (showDialog) HttpLoader() else noHttpLoader() }
                request {
                    (if (type == H_TaskItemBean.JC) model.getCheckList() else model.getTaskList(type)).waitH()
                }
                success { list ->
                    if (list.isNullOrEmpty()) {
                        noAnyData.clear()
                    } else {
                        setTaskListSuccess.postValue(model.formatDataByType(list, type))
                    }
                }
            }
        }
    }

    fun getUnReadMessageList() {
        // Tourists send no request, so hasNewMsgStateSuccess is never posted for them and
        // observers keep whatever they last saw.
        if (isTourist()) return
        http<List<H_MessageBean>> {
            loading { noHttpLoader() }
            request { model.getUnReadMessageList().waitH() }
            // The flag is true when any message's unreadCount is above zero after toNumber, and a
            // null list gives false; counts "0" and "3" give true, and "0" and "0" give false.
            success { list ->
                hasNewMsgStateSuccess.postValue(list?.any { it.unreadCount.toNumber() > 0 } ?: false)
            }
        }
    }
}
