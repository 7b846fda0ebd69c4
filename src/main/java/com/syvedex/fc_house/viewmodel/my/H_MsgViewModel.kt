/*
 * Fetches the message categories and posts the formatted list to listSuccess, showing the dialog
 * unless showDialog is false. A null response becomes an empty mutable list before
 * model.formatData. An empty result goes to noAnyData.clear() instead of listSuccess.
 */
package com.syvedex.fc_house.viewmodel.my

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.http.HttpLoader
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_MessageBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.loading
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.my.H_MsgModel

/**
 * 消息分类列表：每个分类的未读数与最新一条
 */
class H_MsgViewModel : H_ViewModel() {

    private val model: H_MsgModel by lazy { H_MsgModel() }

    val listSuccess: BaseLiveData<List<H_MessageBean>> by lazy { BaseLiveData() }

    fun getMessageList(showDialog: Boolean = true) {
        http<List<H_MessageBean>> {
            loading { if (showDialog) HttpLoader() else noHttpLoader() }
            request { model.getUnReadMessageList().waitH() }
            success { list ->
                val data = model.formatData(list?.toMutableList() ?: mutableListOf())
                if (data.isNullOrEmpty()) noAnyData.clear() else listSuccess.postValue(data)
            }
        }
    }
}
