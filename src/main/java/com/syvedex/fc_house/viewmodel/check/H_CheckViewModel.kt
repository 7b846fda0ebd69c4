/*
 * Fetches pages of check items and publishes them through two live data fields: setListSuccess
 * replaces the shown list and addListSuccess appends to it. For tourist users no request is made,
 * and tModel's check list replaces the list directly. Otherwise http runs the loading, request and
 * success steps, passing pageNo and the picked year, month and state filters to model.
 */
package com.syvedex.fc_house.viewmodel.check

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_PickerBean
import com.syvedex.fc_house.http.H_PageBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.loading
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.H_TModel
import com.syvedex.fc_house.model.check.H_CheckModel

class H_CheckViewModel : H_ViewModel() {

    internal val model: H_CheckModel by lazy { H_CheckModel() }

    private val tModel: H_TModel by lazy { H_TModel() }

    val setListSuccess: BaseLiveData<List<H_CheckItemBean>> by lazy { BaseLiveData() }//列表数据（替换）

    val addListSuccess: BaseLiveData<List<H_CheckItemBean>> by lazy { BaseLiveData() }//列表数据（添加）

    fun getListData(pageNo: Int, state: Int, selectYearDate: String?, selectMonthBean: H_PickerBean?, selectStateBean: H_PickerBean?) {
        // Tourist path: assigns value directly rather than posting, then calls clear on
        // noLoadMoreData.
        val function = {
            setListSuccess.value = tModel.getCheckListT()
            noLoadMoreData.clear()
        }
        if (isTourist()) {
            function()
        } else {
            http(block = {
                loading { noHttpLoader(state) }//状态设置
                request { model.getListData(pageNo, selectYearDate, selectMonthBean, selectStateBean).waitH() }//网络请求获取数据
                //请求成功
                success { resultBean: H_PageBean<List<H_CheckItemBean>>? ->
                    val list = resultBean?.list
                    // State 1 replaces the list and any other state appends to it; for example,
                    // state 2 with a null or empty list calls noLoadMoreData.clear() instead of
                    // posting.
                    when (state) {
                        1 -> {
                            if (list.isNullOrEmpty()) noAnyData.clear()
                            else setListSuccess.postValue(list)
                        }
                        else -> {
                            if (list.isNullOrEmpty()) noLoadMoreData.clear()
                            else addListSuccess.postValue(list)
                        }
                    }
                }
            })
        }
    }
}
