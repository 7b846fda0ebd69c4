/*
 * Connects the new home page to T_NewHomeModel, reporting every result through the BaseLiveData
 * fields the page observes. Each public method either reads local data when isTourist() holds or
 * runs a request through the http DSL (loading, request, success). getListData uses state to
 * choose between replacing the list and appending to it, after formatting server data by type. The
 * alarm-handling methods share listCallSucess to report which row was handled. These methods and
 * findVideo return without a request when isNull holds for their id.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.fc_bridge.content.B_DHYR_VideoBean
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_NHAlarmCountBean
import com.syvedex.fc_temporary.content.T_NHItemBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_NewHomeModel

/**
 * @description:新版首页
 */
class T_NewHomeViewModel : T_ViewModel() {
    //告警数量回调
    val alarmCountSuccess by lazy { BaseLiveData<T_NHAlarmCountBean>() }

    /**
     * setListSuccess carries a whole replacement list for a refresh or first load, while
     * addListSuccess carries one further page to append.
     */
    val setListSuccess by lazy { BaseLiveData<List<T_NHItemBean>>() }
    val addListSuccess by lazy { BaseLiveData<List<T_NHItemBean>>() }
    //对告警的消警操作
    val listCallSucess by lazy { BaseLiveData<Int>() }

    //执行视频的操作
    val findVideoSuccess by lazy { BaseLiveData<List<B_DHYR_VideoBean>>() }

    /**
     * One lazily created model instance serves every call on this view model.
     */
    private val model by lazy { T_NewHomeModel() }

    //告警数量
    fun getAlarmCount() {
        // Tourists make no request: the count comes from model.getAlarmCountT() and is posted
        // directly.
        if(isTourist()){
            alarmCountSuccess.postValue(model.getAlarmCountT())
            return
        }
        http(this) {
            loading { tHttpLoaderNoDialog() }
            request { waitT(model.getAlarmCount()) }
            success { bean -> alarmCountSuccess.postValue(bean) }
        }
    }

    /**
     * 获取消息列表数据
     */
    fun getListData(type: Int, pageNo: Int, state: Int, showDialog: Boolean) {
        // Tourists get the local list on a first load and no more data on load-more, and the page
        // skips formatDataByType.
        if(isTourist()){
            if (state == 2) noLoadMoreData.clear()
            else setListSuccess.postValue(model.getNewHomeListT(type, pageNo))
            return
        }
        http(this) {
            loading {
                // The loader receives state and showDialog, so the same request can run with
                // different loading behaviour for a refresh and for a load-more.
                T_HttpLoader(state, showDialog)
            }
            request {
                waitT(
                    model.getNewHomeList(type, pageNo)
                )
            }
            // Only state 1 replaces the list, and any other state counts as load-more. For
            // example, state 1 with an empty result calls noAnyData.clear(), state 2 with an empty
            // result calls noLoadMoreData.clear(), and state 2 with 10 items posts the formatted
            // 10 items to addListSuccess.
            success { dataBean: List<T_NHItemBean>? ->
                if (state == 1) { //刷新或者初始化
                    if (dataBean.isNullOrEmpty()) {
                        noAnyData.clear()
                    } else {
                        setListSuccess.postValue(model.formatDataByType(dataBean, type))
                    }
                } else {
                    if (dataBean.isNullOrEmpty()) {
                        noLoadMoreData.clear()
                    }  else {
                        addListSuccess.postValue(model.formatDataByType(dataBean, type))
                    }
                }
            }
        }
    }

    //处理消防报警
    fun fireCall(
        id: String?,
        state: Int,
        position: Int,
        kvBean: T_KVBean? = null,
        fireIsFault: Boolean = false,
        erasure: Boolean = false
    ) {
        // Returning early when isNull(id) holds keeps the id!! inside the request from throwing.
        if (isNull(id)) return
        http(this) {
            request {
                waitT(
                    model.fireAlarm2(
                        id!!,
                        state,
                        kvBean,
                        fireIsFault,
                        erasure
                    )
                )
            }
            success { listCallSucess.postValue(-1) }
        }
    }

    //处理状态消防
    fun closeFire(id: String?, msg: String?, position: Int) {
        if (isNull(id)) return
        http(this) {
            request { waitT(model.closeAlarm(id!!, msg)) }
            // Posting the position tells the observer which list row the handled alarm belongs to.
            success { listCallSucess.postValue(position) }
        }
    }

    //处理故障报警
    fun faultAlarm(faultId: String?, state: Int, position: Int) {
        if (isNull(faultId)) return
        http(this) {
            request {
                waitT(model.faultAlarm(faultId!!, state))
            }
            success { listCallSucess.postValue(position) }
        }
    }

    //处理态势报警
    fun alertCall(id: String?, position: Int) {
        if (isNull(id)) return
        http(this) {
            request {
                waitT(model.alertCall(id!!))
            }
            success { listCallSucess.postValue(position) }
        }
    }

    //推送播放的视频
    fun findVideo(equipmentId: String?) {
        // The same guard protects equipmentId!! in the request below.
        if (isNull(equipmentId)) return
        http<List<B_DHYR_VideoBean>>(this) {
            request { waitT(model.findVideoList(equipmentId!!)) }
            // A null or empty video list shows a toast instead of posting, so findVideoSuccess
            // observers only ever receive non-empty lists.
            success { dataBean ->
                if (dataBean.isNullOrEmpty()) showToast("视频过期或失效，请稍后再试！")
                else findVideoSuccess.postValue(dataBean)
            }
        }
    }
}
