/*
 * Supplies the history registration screen with building and history list data through LiveData.
 * getBuildList fills setBuildListData either from a JSON literal built into the class or from a
 * model request. getListData loads one page of history items and posts a first page to setListData
 * and any later page to addListData, so observers get the two kinds of page on separate streams.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.google.gson.reflect.TypeToken
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.T_PageBean
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_HistoryModel
import com.syvedex.fc_temporary.util.T_UserUtil

/*
*历史登记页
* */
class T_HistoryViewModel : T_ViewModel() {
    //设置楼栋列表数据
    val setBuildListData by lazy { BaseLiveData<List<T_BuildListBean>>() }

    //设置页面列表数据
    val setListData by lazy { BaseLiveData<List<T_HistoryItemBean>>() }

    //设置新增页面列表数据
    val addListData by lazy { BaseLiveData<List<T_HistoryItemBean>>() }

    /**
     * Created on first access; both loaders here send their requests through this one instance.
     */
    private val model by lazy { T_HistoryModel() }

    /*
    *获取楼栋列表
    * */
    fun getBuildList() {
        // Gson gets a TypeToken so that it keeps the generic List<T_BuildListBean> type; only the
        // result list is posted, with its two entries of ids 1 and 2.
        val funT = {
            val fromJson:T_CommonBean<List<T_BuildListBean>> = getDefaultGson.fromJson(
                """
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "id": 1, 
      "buildingName": "上海演示大学", 
      "buildingNo": 1
    },
    {
      "id": 2, 
      "buildingName": "上海演示大学2", 
      "buildingNo": 2
    }
  ]
}        
    """, object : TypeToken<T_CommonBean<List<T_BuildListBean>>>() {}.type
            )
            setBuildListData.postValue(fromJson.result)
        }
        // When isNew() is true, no request is made and the literal is posted instead.
        if(T_UserUtil.isNew()){
            funT.invoke()
        }else {
            http {
                loading { tHttpLoaderNoDialog() }
                request { model.getBuildList().waitT() }
                success { setBuildListData.postValue(it) }
            }
        }
    }

    /*
    *获取历史登记列表  state 1:第一页 2:加载更多
    * */
    fun getListData(pageNo: Int, type: Int, selecteBuildPopData: T_BuildListBean?, state: Int) {
        http<T_PageBean<List<T_HistoryItemBean>>> {
            loading { T_HttpLoader(state, false) }
            // A null selected building passes a null id to the model.
            request { model.getListData(pageNo, type, selecteBuildPopData?.id).waitT() }
            success {
                val list = it?.data
                when (state) {
                    // Both for state 1 and state 2, a null or empty page calls clear on the
                    // matching empty marker instead of posting; any other state posts nothing.
                    1 -> if (list.isNullOrEmpty()) noAnyData.clear() else setListData.postValue(list)
                    2 -> if (list.isNullOrEmpty()) noLoadMoreData.clear() else addListData.postValue(list)
                }
            }
        }
    }

}
