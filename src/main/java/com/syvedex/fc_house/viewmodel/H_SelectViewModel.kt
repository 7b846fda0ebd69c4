/*
 * Loads the building list for project selection and posts it to listSuccess. Tourists get the
 * model's local list; other users get the buildingList from a B_AppPermissionBean request.
 */
package com.syvedex.fc_house.viewmodel

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_bridge.content.B_AppPermissionBean
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.H_SelectModel

/**
 *  行业： 房产行业   设置 选择项目
 */
class H_SelectViewModel : H_ViewModel() {


    private val model by lazy { H_SelectModel() }
    val listSuccess by lazy { BaseLiveData<List<B_BuildInfoBean>>() }


    /** 获取初始化的楼栋列表 */
    fun getListData() {
        fun getFData()
        {
            listSuccess.postValue(model.getBuildListT())
        }

        // Tourists skip the request entirely.
        if (isTourist())
            getFData()
        else{
            http<B_AppPermissionBean> {
                request {
                    model.getBuildList().waitH()
                }
                success {
                    // A null response and a null list both reach isNullOrEmpty, so either one
                    // takes the clear branch.
                    it?.buildingList.apply{
                        if (isNullOrEmpty())
                            // An empty or missing list clears noAnyData and posts nothing to
                            // listSuccess.
                            noAnyData.clear()
                        else
                            listSuccess.postValue(this)
                  }


                }
            }
        }

    }

    /** 根据关键字 获取楼栋列表（暂未实现） */
    fun getBuildListByKey(key: String) {


    }
}
