/*
 * Loads data for an equipment screen and publishes it through BaseLiveData fields that observers
 * read. Each loader first checks isTourist(): if it is true, it posts data built locally by the
 * model's ...New() methods and makes no request. Otherwise it runs an http block that awaits a
 * model call with waitT and posts the result on success. getListData also calls noAnyData.clear()
 * or noLoadMoreData.clear() when a page is empty, and onRVScroll turns scroll offsets into toolbar
 * state.
 */
package com.syvedex.fc_temporary.viewmodel.main

import android.view.View
import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_EquipmentStatBean
import com.syvedex.fc_temporary.content.T_EquipmentTypeBean
import com.syvedex.fc_temporary.content.T_EquipmentTypeItemBean
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.http.T_PageBean
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_EquipmentModel

import kotlin.Pair

class T_EquipmentViewModel : T_ViewModel() {
    /**
     * Created on first use. It supplies both the request calls and the local tourist data.
     */
    private val model: T_EquipmentModel by lazy { T_EquipmentModel() }
    /**
     * The first value is the fraction of the header scrolled past, from 0 to 1. The second is a
     * View visibility constant.
     */
    val barState: BaseLiveData<Pair<Float, Int>> by lazy { BaseLiveData<Pair<Float, Int>>() }
    val setBuildListData: BaseLiveData<List<T_BuildListBean>> by lazy { BaseLiveData<List<T_BuildListBean>>() }
    val setEquipmentStatData: BaseLiveData<T_EquipmentStatBean> by lazy { BaseLiveData<T_EquipmentStatBean>() }
    val setEquipmentTypeData: BaseLiveData<List<T_EquipmentTypeBean>> by lazy { BaseLiveData<List<T_EquipmentTypeBean>>() }
    val setListData: BaseLiveData<List<T_HistoryItemBean>> by lazy { BaseLiveData<List<T_HistoryItemBean>>() }
    /**
     * Later pages (state not 1) go here, while setListData receives the first page.
     */
    val addListData: BaseLiveData<List<T_HistoryItemBean>> by lazy { BaseLiveData<List<T_HistoryItemBean>>() }

    /**
     * Tourist mode posts the local list and returns before any request is built.
     */
    fun getBuildList() {
        fun newTourist() {
            setBuildListData.postValue(model.getBuildListNew())
        }
        if (isTourist()) {
            newTourist()
            return
        }
        http {
            loading { tHttpLoaderNoDialog() }
            request { waitT(model.getBuildList()) }
            success { setBuildListData.postValue(it) }
        }
    }

    /**
     * buildId is passed through unchanged, so null reaches the model as-is.
     */
    fun getEquipmentAlarmStat(buildId: String?) {
        fun newTourist() {
            setEquipmentStatData.postValue(model.getEquipmentAlarmStatNew())
        }
        if (isTourist()) {
            newTourist()
            return
        }
        http {
            loading { tHttpLoaderNoDialog() }
            request { waitT(model.getEquipmentAlarmStat(buildId)) }
            success { setEquipmentStatData.postValue(it) }
        }
    }

    fun getEquipmentCountSystem(buildId: String?) {
        fun newTourist() {
            setEquipmentTypeData.postValue(model.getEquipmentCountSystemNew())
        }
        if (isTourist()) {
            newTourist()
            return
        }
        http<List<T_EquipmentTypeBean>> {
            loading { tHttpLoaderNoDialog() }
            request { waitT(model.getEquipmentCountSystem(buildId)) }
            success {
                // Prepend an "all equipment" entry whose count is the sum of all system counts
                val allItem = T_EquipmentTypeItemBean()
                val allData = T_EquipmentTypeBean("全部设备", allItem)
                // A null or empty response still posts a one-item list holding the total entry,
                // with a count of "0".
                if (it.isNullOrEmpty()) {
                    val list = mutableListOf<T_EquipmentTypeBean>()
                    allItem.totalNum = "0"
                    list.add(allData)
                    setEquipmentTypeData.postValue(list)
                } else {
                    // Counts that are null or missing add 0. For example, "3", "5" and null give
                    // 8.
                    val total = it.sumBy { it.systemTypeItem?.totalNum?.toInt() ?: 0 }
                    allItem.totalNum = total.toString() + ""
                    // Inserting at index 0 keeps the total entry first.
                    setEquipmentTypeData.postValue(it.toMutableList().apply { add(0, allData) })
                }
            }
        }
    }

    /**
     * In tourist mode, state 2 only calls noLoadMoreData.clear(), and any other state posts the
     * local list. pageNo and both filters are used only by the request.
     */
    fun getListData(state: Int, pageNo: Int, selecteTypeData: T_EquipmentTypeBean?, buildData: T_BuildListBean?) {
        fun newTourist() {
            if (state == 2) {
                noLoadMoreData.clear()
            } else {
                setListData.postValue(model.getEquipmentListNew())
            }
        }
        if (isTourist()) {
            newTourist()
            return
        }
        http<T_PageBean<List<T_HistoryItemBean>>> {
            // The state is passed to the loader, so the kind of loading indicator follows the same
            // state value.
            loading { T_HttpLoader(state, false) }
            request {
                // A null type or build, or a null systemTypeItem, sends null for that filter.
                waitT(model.getEquipmentList(pageNo, selecteTypeData?.systemTypeItem?.systemType,
                        buildData?.id))
            }
            success {
                val beans = it?.data
                // State 1 is the first page: an empty result calls noAnyData.clear() instead of
                // posting an empty list.
                if (state == 1) {
                    if (beans == null || beans.isEmpty()) {
                        noAnyData.clear()
                    } else {
                        setListData.postValue(beans)
                    }
                } else {
                    // On later pages, an empty result calls noLoadMoreData.clear() and addListData
                    // is left unchanged.
                    if (beans == null || beans.isEmpty()) {
                        noLoadMoreData.clear()
                    } else {
                        addListData.postValue(beans)
                    }
                }
            }
        }
    }

    /**
     * With a headerHeight of 200, an offset of 50 posts (0.25, VISIBLE), an offset of 0 or less
     * posts (0, GONE), and 250 posts (1, VISIBLE).
     */
    fun onRVScroll(verticalOffset: Int, headerHeight: Float) {
        if (verticalOffset <= 0) {
            barState.postValue(Pair(0f, View.GONE))
        } else {
            if (verticalOffset <= headerHeight) {
                barState.postValue(Pair(verticalOffset / headerHeight, View.VISIBLE))
            } else {
                barState.postValue(Pair(1f, View.VISIBLE))
            }
        }
    }
}
