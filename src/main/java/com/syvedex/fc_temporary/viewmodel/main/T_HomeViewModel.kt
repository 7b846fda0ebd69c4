/*
 * Feeds the home screen its building list through setBuildListData. When T_UserUtil.isNew() is
 * true, getBuildList parses a JSON literal built into the class; otherwise it sends a request
 * through the model with tHttpLoaderNoDialog and posts whatever result comes back.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.google.gson.reflect.TypeToken
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_HomeModel
import com.syvedex.fc_temporary.util.T_UserUtil

/*
*Home页
* */
class T_HomeViewModel : T_ViewModel() {
    //设置楼栋列表数据
    val setBuildListData by lazy { BaseLiveData<List<T_BuildListBean>>() }

    /**
     * Built lazily on first use, so it is created only when the network path runs.
     */
    private val model by lazy { T_HomeModel() }

    /*
    *获取楼栋列表
    * */
    fun getBuildList() {
        // The TypeToken keeps the generic list type for Gson; only result is posted, as a list of
        // two buildings with ids 1 and 2.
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
        if(T_UserUtil.isNew()){
            funT.invoke()
        }else {
            http {
                loading { tHttpLoaderNoDialog() }
                // waitT supplies the value that success receives, and that value is posted
                // unchanged.
                request { model.getBuildList().waitT() }
                success { setBuildListData.postValue(it) }
            }
        }
    }
}
