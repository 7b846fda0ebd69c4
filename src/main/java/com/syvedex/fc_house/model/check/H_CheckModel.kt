/*
 * Builds request parameters for inspection tasks and passes each to the HTTP client from H_Model's
 * getHttpClient(). Each call returns a Retrofit Call that has not yet run, so callers decide when
 * and how to execute it. Query methods fill a map from getMap(), while the reservation, save and
 * submit methods serialise a map or list into a request body with toJson/toRequestBody. The model
 * keeps no fields of its own and reads the user's role from B_UserUtil and H_UserUtil at call
 * time. The rest are local converters: submitCheck and formatDataForDownState turn tree items into
 * H_CheckSubmitBean and back, and formatHistoryData fills in execDate on history entries.
 */
package com.syvedex.fc_house.model.check

import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.toJson
import com.syvedex.base.extend.toRequestBody
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.content.H_BuildingLocationBean
import com.syvedex.fc_house.content.H_CheckCallInfoBean
import com.syvedex.fc_house.content.H_CheckCallSwithcBean
import com.syvedex.fc_house.content.H_CheckHistoryBean
import com.syvedex.fc_house.content.H_CheckHistoryExeBean
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_CheckPointBean
import com.syvedex.fc_house.content.H_CheckSubmitBean
import com.syvedex.fc_house.content.H_CheckTeamBean
import com.syvedex.fc_house.content.H_CheckTreeItemBean
import com.syvedex.fc_house.content.H_PickerBean
import com.syvedex.fc_house.content.toStringArray
import com.syvedex.fc_house.http.H_CommonBean
import com.syvedex.fc_house.http.H_PageBean
import com.syvedex.fc_house.util.H_UserUtil
import retrofit2.Call

/**
 *
 * 巡检模型类
 *
 */
class H_CheckModel : H_Model() {

    /**
     *获取巡检记录列表
     * @param selectYearDate
     * @param selectMonthBean
     * @param selectStateBean
     */
    fun getListData(pageNo:Int,selectYearDate:String?,selectMonthBean:H_PickerBean?,selectStateBean:H_PickerBean?): Call<H_CommonBean<H_PageBean<List<H_CheckItemBean>>>> {
        // Page size is fixed at 10, so callers page by raising pageNo. buildingId always comes
        // from the currently selected companies, not from a parameter.
        val map= getMap()
        map["pageNo"] = pageNo
        map["pageSize"] = 10
        map["buildingId"] = getSelectedCompanyIds()
        // Year is added only when isNull() reports false, and the !! depends on that check.
        if ( !selectYearDate.isNull() ){
            map["year"] = selectYearDate!!
        }
        // A picker id of "-1" means no filter, so the key is left out entirely. For example, month
        // id "3" adds month=3, while "-1" adds nothing. The state picker below follows the same
        // rule.
        if ( selectMonthBean != null && selectMonthBean.id != "-1" ){
            map["month"] = selectMonthBean.id
        }
        if ( selectStateBean!=null && selectStateBean.id != "-1" ){
            map["taskStatus"] = selectStateBean.id
        }
        return getHttpClient().getCheckList(map)

    }

    /**
     * 获取巡检任务详情
     * @param id 巡检任务id
     * @return Call<H_CommonBean<H_CheckItemBean>>
     */
    fun getCheckInfo(id: String): Call<H_CommonBean<H_CheckItemBean>>{
        return getHttpClient().getCheckInfo(id)
    }

    /**
     * 查询人员列表
     * @param propertyUserId 物业id
     * @return Call<H_CommonBean<List<H_CheckTeamBean>>>
     */
    fun getCheckTeamList(propertyUserId: String): Call<H_CommonBean<List<H_CheckTeamBean>>>{
        return getHttpClient().getCheckTeamList(propertyUserId)
    }

    /**
     * 巡检预约人员
     * @param taskId 巡检任务ID
     * @return Call<H_CommonBean<H_CheckTeamBean>>
     */
    fun getCheckAppoint(taskId: String):Call<H_CommonBean<H_CheckTeamBean>>{
        return getHttpClient().getCheckAppoint(taskId)

    }
    /**
     * 巡检预约
     * @param date 预约日期
     * @param propertyUserId 物业id
     * @param taskId 巡检任务id
     * @return Call<H_CommonBean<B_NullBean>>
     */
    fun addCheck(date:String, propertyUserId:String, taskId:String, type:Int):Call<H_CommonBean<B_NullBean>>{
        // Managers also send housekeeperId, set to the current user's id, along with date,
        // propertyUserId and taskId. Other roles send only those three fields.
        if ( B_UserUtil.isManager() ){
            return getHttpClient().checkReservation(getMap().apply {
                this["housekeeperId"] = H_UserUtil.userId
                this["date"] = date
                this["propertyUserId"] = propertyUserId
                this["taskId"] = taskId
            }.toRequestBody())
        }else{
            return getHttpClient().checkReservation(getMap().apply {
                this["date"] = date
                this["propertyUserId"] = propertyUserId
                this["taskId"] = taskId
            }.toRequestBody())
        }
    }

    /**
     * 巡检取消预约
     * @param date 预约日期
     * @param propertyUserId 物业id
     * @param taskId 巡检任务id
     * @return Call<H_CommonBean<B_NullBean>>
     */
    fun downCheck(date: String?, propertyUserId:String?, taskId:String):Call<H_CommonBean<B_NullBean>>{
        // Cancellation goes to checkReservationH, not checkReservation. date and propertyUserId
        // are sent only when isNull() is false, while taskId and opType=3 are always sent.
        return getHttpClient().checkReservationH(getMap().apply {
            if ( !date.isNull() ){
                this["date"] = date!!
            }
            if ( !propertyUserId.isNull() ){
                this["propertyUserId"] = propertyUserId!!
            }
            this["taskId"] = taskId
            this["opType"] = 3
        }.toRequestBody())
    }

    /**
     * 获取楼栋位置
     * @param buildingId
     * @return Call<H_CommonBean<H_BuildingLocationBean>>
     */
    fun getBuildingLocation(buildingId:String):Call<H_CommonBean<H_BuildingLocationBean>>{
        return getHttpClient().getBuildingLocation(buildingId)
    }

    /**
     * 打卡巡检
     * @param taskId 巡检任务id
     * @return Call<H_CommonBean<B_NullBean>>
     */
    fun checkSignIn(taskId:String):Call<H_CommonBean<B_NullBean>>{
        return getHttpClient().checkSignIn(taskId)
    }

    /**
     * 获取巡检项
     * @param planId 巡检计划id
     * @param taskId 巡检任务id
     * @return Call<H_CommonBean<List<H_CheckSubmitBean>>>
     */
    fun getCheckTreeInfo(planId: String, taskId: String):Call<H_CommonBean<List<H_CheckSubmitBean>>>{
        // Unlike save and submit, this endpoint gets the map itself rather than a serialised
        // request body.
        return getHttpClient().getCheckTreeInfo(getMap().apply {
            this["planId"] = planId
            this["taskId"] = taskId
        })
    }

    fun saveCheckItem(taskId: String,list:List<H_CheckSubmitBean>):Call<H_CommonBean<B_NullBean>>{
        // Save and submit send the same serialised list to different endpoints, with taskId passed
        // as a separate argument beside the body.
        return getHttpClient().checkSaveItem(taskId,list.toJson().toRequestBody())
    }

    /**
     * 提交所有巡检项
     * @param taskId 巡检任务id
     * @param list<H_CheckSubmitBean>
     * @return Call<H_CommonBean<B_NullBean>>
     */
    fun submitCheckAll(taskId: String,list:List<H_CheckSubmitBean>):Call<H_CommonBean<B_NullBean>>{
        return getHttpClient().submitCheck(taskId,list.toJson().toRequestBody())
    }

    /**
     * 获取巡检历史记录
     * @param taskId 巡检任务id
     * @return Call<H_CommonBean<H_CheckHistoryExeBean>>
     */
    fun getHistoryData(taskId: String):Call<H_CommonBean<H_CheckHistoryExeBean>>{
        return getHttpClient().getCheckHistory(taskId)
    }

    /**
     * 获取巡检项
     * @param planId 巡检计划id
     * @return Call<H_CommonBean<List<H_CheckTreeItemBean>>>
     */
    @Deprecated("不再使用")
    fun getCheckTreeList(planId: String):Call<H_CommonBean<List<H_CheckTreeItemBean>>>{
        return getHttpClient().getCheckTreeList(planId)
    }

    /**
     * 提交单个已选择的巡检项数据
     * @param taskId 任务id
     * @param list 已选择好的所有巡检数据
     * @return Call<H_CommonBean<B_NullBean>>
     */
    @Deprecated("不再使用")
    fun submitCheck(taskId: String,list:List<H_CheckTreeItemBean>):Call<H_CommonBean<B_NullBean>>{
        // Each tree item becomes one H_CheckSubmitBean. Its id and name become pid and parentName,
        // and its content and pictures are copied over. Its checkItems JSON string is parsed into
        // switch beans, which then become point entries.
        val tmpList = mutableListOf<H_CheckSubmitBean>()
        for (it in list){
            //组装数据
            val tmp = H_CheckSubmitBean().apply {

                this.pid = it.id //父的唯一标识
                this.parentName = it.name //父项名字
                this.checkRecord = it.bean.checkContent //文字描述

                // checkPics is stored as a single comma-joined string and is split back into an
                // array here.
                this.picUrls = it.bean.checkPics.toStringArray(",") //拍照数据

                val tempItems = it.bean.checkItems //巡检项
                // The anonymous TypeToken subclass keeps the List element type, which Gson would
                // otherwise lose to generic erasure.
                val tempItemsList = getDefaultGson.fromJson<List<H_CheckCallSwithcBean>>(
                    tempItems,
                    object : TypeToken<List<H_CheckCallSwithcBean>>() {}.type
                )
                //巡检项
                val tmpPs = mutableListOf<H_CheckPointBean>()

                for (ds in tempItemsList){
                    tmpPs.add(
                        H_CheckPointBean(
                            checkRes = if (ds.isChecked) "1" else "0",
                            itemId = ds.id,
                            itemName = ds.name
                        )
                    )
                }
                this.pointList = tmpPs
            }
            tmpList.add(tmp)
        }
        L.i("submitCheck ---> $tmpList")

        return getHttpClient().submitCheck(taskId, tmpList.toJson().toRequestBody())
    }

    /**
     * 获取提交后的巡检数据
     * @param taskId 巡检任务id
     * @return Call<H_CommonBean<List<H_CheckSubmitBean>>>
     */
    @Deprecated("不再使用")
    fun getDownData(taskId: String):Call<H_CommonBean<List<H_CheckSubmitBean>>>{
        return getHttpClient().getDownCheckData(taskId)
    }

    /**
     * 格式化巡检完成后数据,用于页面显示
     * @param list 下载数据
     */
    @Deprecated("不再使用")
    fun formatDataForDownState(list:List<H_CheckSubmitBean>): MutableList<H_CheckTreeItemBean> {
        // Does the reverse of submitCheck: each submitted bean becomes one parent tree node, with
        // one child per point entry.
        val tmpList = mutableListOf<H_CheckTreeItemBean>()
        for (it in list){
            //父
            val tmpP = H_CheckTreeItemBean().apply {
                // The parent node uses pid as both its id and its pid, and every child below also
                // gets this pid, which links the children to the parent.
                this.id = it.pid
                this.pid = it.pid
                // A null parentName becomes an empty string, so name is never null.
                this.name = if ( it.parentName.isNull() ) "" else it.parentName!!

                //临时对象用于填充信息
                val tmpBean = H_CheckCallInfoBean().apply {
                    this.checkPics = run {
                        //巡检图片信息
                        val strB = StringBuilder()
                        for (tit in it.picUrls ?: emptyArray()){
                            strB.append(tit).append(",")
                        }
                        // Picture URLs are joined with commas and the trailing comma is removed.
                        // For example, ["a","b"] gives "a,b,", which becomes "a,b". A null or
                        // empty picUrls gives the marker "pic_empty" instead of an empty string.
                        if ( strB.isNotEmpty() ) strB.deleteCharAt(strB.length - 1).toString() else "pic_empty"
                    }
                    this.checkContent = it.checkRecord

                    this.checkItems = run {
                        //巡检项
                        val temps = mutableListOf<H_CheckCallSwithcBean>()
                        for (tit in it.pointList ?: mutableListOf()){

                            temps.add(
                                    H_CheckCallSwithcBean(
                                    id = tit.itemId,
                                    name = tit.itemName,
                                    pid = it.pid,
                                    isChecked = tit.checkRes == "1"
                                    )
                            )
                        }
                        // The rebuilt switch beans are serialised back to a JSON string, the same
                        // form that submitCheck parses from checkItems.
                        temps.toJson()
                    }
                }

                this.bean = tmpBean


                // 孩子
                this.children = mutableListOf<H_CheckTreeItemBean>().run {
                    //临时集合
                    for (tit in it.pointList ?: mutableListOf()){
                        this.add(
                            H_CheckTreeItemBean().apply {
                                this.id= tit.itemId
                                this.name = tit.itemName
                                this.pid = it.pid
                            }
                        )
                    }
                    this
                }
            }
            tmpList.add(tmpP)
        }
        return tmpList
    }

    /**
     * 格式化历史记录
     * @param data H_CheckHistoryExeBean
     * @return MutableList<H_CheckHistoryBean>
     */
    fun formatHistoryData(data: H_CheckHistoryExeBean?): MutableList<H_CheckHistoryBean>? {
        // The loop's result is Unit, which is never null, so the elvis returns null only when data
        // or its opList is null.
        data?.opList?.run {
            for (it in this){
                // Only entries whose isYyState() returns true receive the task-level execDate. All
                // other entries keep the execDate they already had.
                if ( it.isYyState() ){
                    //预约用日期
                    it.execDate = data.execDate
                }
            }
        }?: return null
        // data is non-null here because of the early return. The same opList is returned after
        // being changed in place, not a copy of it.
        return data.opList
    }
}
