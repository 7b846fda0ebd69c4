/*
 * Loads a selected building's equipment data and hands it to observers through four BaseLiveData
 * streams: a count summary, a type list, and a paged equipment list split into a replace stream
 * and an append stream. Each loader returns before any request when no building is given. For
 * tourists the model's fixed data is used instead of a request, and the count is not loaded at
 * all. Network calls go through the http block: loading picks the loader, request awaits the model
 * call with waitH, and success posts the result.
 */
package com.syvedex.fc_house.viewmodel.home

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.showToast
import com.syvedex.base.http.HttpLoader
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_EquipmentStatBean
import com.syvedex.fc_bridge.content.B_EquipmentTypeBean
import com.syvedex.fc_bridge.content.B_EquipmentTypeItemBean
import com.syvedex.fc_bridge.content.B_HistoryItemBean
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.http.H_PageBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.loading
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.home.H_EquipmentModel

class H_EquipmentViewModel : H_ViewModel(){
    /**
     * Created on first use; every loader below reads from this one model, whether the user is a
     * tourist or not.
     */
    private val model: H_EquipmentModel by lazy { H_EquipmentModel() }

    // 设备数量获取成功
    val equipmentCountSuccess: BaseLiveData<B_EquipmentStatBean> by lazy { BaseLiveData() }
    // 设备类型获取成功
    val equipmentTypeListSuccess: BaseLiveData<MutableList<B_EquipmentTypeBean>> by lazy { BaseLiveData() }
    //设置设备列表
    val setEListSuccess: BaseLiveData<List<B_HistoryItemBean>> by lazy { BaseLiveData() }
    //添加设备列表
    val addEListSuccess: BaseLiveData<List<B_HistoryItemBean>> by lazy { BaseLiveData() }

    /**
     * Fetches the count summary under noHttpLoader, unlike the first page of the equipment list,
     * which uses HttpLoader.
     */
    fun getEquipmentCount(selecteBuindingData: B_BuildInfoBean?) {
        // The other two calls of reqData tell a missing building; tourists' headers keep their zeros.
        if (selecteBuindingData == null || isTourist()) return
        http<B_EquipmentStatBean> {
            loading {
                noHttpLoader()
            }
            request {
                model.getEquipmentCount(selecteBuindingData).waitH()
            }
            success {
                equipmentCountSuccess.postValue(it)
            }
        }
    }

    /**获取设备类型列表
     * @param {*} selecteBuindingData 选中的建筑信息
     */
    fun getEquipmentTypeList(selecteBuindingData: B_BuildInfoBean?) {
        if (selecteBuindingData == null) {
            // With no building a toast is shown and nothing is posted, so observers keep their
            // previous list.
            showToast("请选择建筑！")
            return
        }

        if (isTourist()) {
            // The model's fixed list is posted as it is, with no all-equipment entry added in
            // front.
            equipmentTypeListSuccess.postValue(model.getEquipmentTypeListT().toMutableList())
        }else{
            http<List<B_EquipmentTypeBean>> {
                loading {
                    noHttpLoader()
                }
                request {
                    model.getEquipmentTypeList(selecteBuindingData).waitH()
                }
                success { list ->
                    var allEquipment: MutableList<B_EquipmentTypeBean> = mutableListOf()
                    // The all-equipment entry is added before its total is known; its bean is held
                    // by reference, so setting totalNum after the loop still reaches the posted
                    // list.
                    val allEquipmentType = B_EquipmentTypeItemBean()
                    allEquipment.add(0, B_EquipmentTypeBean("全部设备", allEquipmentType))
                    var count: Int = 0
                    list?.forEach {
                        // Totals arrive as strings, and any that is null or not a whole number
                        // adds 0, so "3", "x" and null sum to 3.
                        count += it.systemTypeItem?.totalNum?.toIntOrNull() ?: 0
                    }
                    allEquipmentType.totalNum = count.toString()
                    // With a null or empty list, only the all-equipment entry is posted, with
                    // total "0".
                    if (!list.isNullOrEmpty()) {
                        allEquipment.addAll(list)
                    }
                    equipmentTypeListSuccess.postValue(allEquipment)
                }
            }
        }
    }

    /**
     * 获取设备列表
     */
    fun getEquipmentListData(
        state: Int, pageNo: Int,
        type: String?,
        selecteBuindingData: B_BuildInfoBean?
    ) {
        if (selecteBuindingData == null) {
            showToast("请选择建筑！")
            return
        }


        // Tourists get fixed model data with no request, so pageNo and type are ignored. Load-more
        // is ended at once. The list is posted like the end signal, so the end is applied before the
        // list is drawn again (set at once, its load-more row asked for the next page without end).
        if (isTourist()){
            setEListSuccess.postValue(model.getEquipmentListDataT())
            noLoadMoreData.clear()
        }else {
            http<H_PageBean<List<B_HistoryItemBean>>> {
                loading {
                    // State 1 is the first page and shows HttpLoader; any other state value is
                    // passed on to noHttpLoader.
                    if (state == 1) HttpLoader() else noHttpLoader(state)
                }
                request {
                    model.getEquipmentListData(pageNo, type, selecteBuindingData).waitH()
                }
                success {
                    val listData = it?.list
                    // State 1 replaces the list through setEListSuccess, and an empty first page
                    // calls noAnyData.clear(); any other state appends through addEListSuccess.
                    if (state == 1) {
                        if (listData.isNullOrEmpty()) {
                            noAnyData.clear()
                        } else {
                            setEListSuccess.postValue(listData)
                        }
                    } else {
                        if (listData.isNullOrEmpty()) {
                            // An empty later page ends load-more instead of posting an empty
                            // append.
                            noLoadMoreData.clear()
                        } else {
                            addEListSuccess.postValue(listData)
                        }
                    }
                }
            }
        }
    }
}
