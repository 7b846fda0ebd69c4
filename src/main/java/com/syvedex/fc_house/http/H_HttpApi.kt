/*
 * Declares the Retrofit endpoints for the house-keeper features: buildings, equipment, home-page
 * alarms and tasks, inspections, monthly and fault reports, file upload, messages and duty teams.
 * Each method returns an unexecuted Call whose body is the H_CommonBean envelope, intended to be
 * awaited through waitH. waitH turns a false success flag or an error status into an ApiException.
 * Paths are relative, so they resolve against the base URL of whichever Retrofit instance creates
 * this interface. Query maps send each entry as a query parameter, and {…} segments are filled
 * from @Path arguments. POST endpoints take a caller-built RequestBody, and uploadFile sends one
 * multipart part with the file type as a path segment.
 */
package com.syvedex.fc_house.http

import com.syvedex.fc_bridge.content.B_AppPermissionBean
import com.syvedex.fc_bridge.content.B_EquipmentStatBean
import com.syvedex.fc_bridge.content.B_EquipmentTypeBean
import com.syvedex.fc_bridge.content.B_FileRespBean
import com.syvedex.fc_bridge.content.B_HistoryItemBean
import com.syvedex.fc_bridge.content.B_MemberBean
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_house.content.H_BuildingLocationBean
import com.syvedex.fc_house.content.H_CheckHistoryExeBean
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_CheckSubmitBean
import com.syvedex.fc_house.content.H_CheckTeamBean
import com.syvedex.fc_house.content.H_CheckTreeItemBean
import com.syvedex.fc_house.content.H_HomeAlarmCountBean
import com.syvedex.fc_house.content.H_HomeDevDetectBean
import com.syvedex.fc_house.content.H_MessageBean
import com.syvedex.fc_house.content.H_MessageItemBean
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.content.H_ReportCheckInfoBean
import com.syvedex.fc_house.content.H_ReportItemBean
import com.syvedex.fc_house.content.H_TaskItemBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Without this annotation, Kotlin would emit wildcard Java types such as Map<String, ? extends
 * Object> for the query-map parameters. Retrofit rejects parameter types that contain wildcards,
 * so the annotation, here and on each map value type, keeps the exact types.
 */
@JvmSuppressWildcards
interface H_HttpApi {


    /**
     * 获取楼栋列表
     */
    @GET("v1/app/houseKeeper/inner/buildingInfo")
    fun getBuildList(): Call<H_CommonBean<B_AppPermissionBean>>

    /**
     * 获取装备告警
     */
    @GET("v1/app/alarm/queryEquipmentAlarmStat")
    fun getEquipmentAlarmStat(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<B_EquipmentStatBean>>

    /**
     * 获取装备种类及数量
     */
    @GET("v1/app/equipment/getEquipmentCountSystem")
    fun getEquipmentCountSystem(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<List<B_EquipmentTypeBean>>>

    /**
     * 设备列表（分页）
     */
    @GET(B_URL.EQUIPMENT_LIST)
    fun getEquipmentList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<H_PageBean<List<B_HistoryItemBean>>>>

    /**
     * 获取主页告警故障任务列表
     */
    @GET("v1/app/KeeperHomePage/inner/homePage/alarmFaultTask")
    fun getTaskList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<List<H_TaskItemBean>>>

    /**
     * 首页获取巡检任务列表
     */
    @GET("v1/app/KeeperHomePage/inner/homePage/checkTask")
    fun getHomeCheckList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<List<H_TaskItemBean>>>

    /**
     * 主页获取告警数
     */
    @GET("v1/app/KeeperHomePage/inner/homePage/alarmCount")
    fun getAlarmCount(@Query(value = "companyId", encoded = false) id: String?): Call<H_CommonBean<H_HomeAlarmCountBean>>

    /**
     * 主页获取检测信息
     */
    @GET("v1/app/KeeperHomePage/devDetect")
    fun getDevDectect(@Query(value = "companyId") id: String?): Call<H_CommonBean<H_HomeDevDetectBean>>

    /**
     * 获取楼栋信息
     */
    @GET("v1/app/building/v1/building/inner/getById/{buildingId}")
    fun getBuildingLocation(@Path("buildingId") id: String): Call<H_CommonBean<H_BuildingLocationBean>>

    /**
     * 获取巡检列表
     */
    @GET("v1/app/houseKeeper")
    fun getCheckList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<H_PageBean<List<H_CheckItemBean>>>>

    /**
     * 巡检进入任务获取管理员、运维商文字
     */
    @GET("v1/app/houseKeeper/getAppoint")
    fun getCheckAppoint(@Query(value = "taskId") id: String): Call<H_CommonBean<H_CheckTeamBean>>

    /**
     * 查询历史任务记录
     */
    @GET("v1/app/houseKeeper/getOpByTaskId")
    fun getCheckHistory(@Query(value = "taskId") id: String): Call<H_CommonBean<H_CheckHistoryExeBean>>

    /**
     * 根据任务id获取巡检信息
     */
    @GET("v1/app/houseKeeper/getInfoByTaskId")
    fun getCheckInfo(@Query(value = "taskId") id: String): Call<H_CommonBean<H_CheckItemBean>>

    /**
     * 根据id获取单位的运维商班组
     */
    @GET("v1/app/houseKeeper/inner/byCompanyId")
    fun getCheckTeamList(@Query(value = "companyId") id: String): Call<H_CommonBean<List<H_CheckTeamBean>>>

    /**
     * 获取巡检计划树
     */
    @GET("v1/app/houseKeeper/treeById/{planId}")
    fun getCheckTreeList(@Path("planId") id: String): Call<H_CommonBean<List<H_CheckTreeItemBean>>>

    /**
     * 巡检至某楼栋的指定时间的审核记录
     */
    @GET("v1/app/houseKeeper/treeByIdAndTask")
    fun getCheckTreeInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<List<H_CheckSubmitBean>>>

    //--------------月报相关接口

    /**
     * 获取巡检月报相关信息
     */
    @GET("v1/app/houseKeeperMonthReport/getReport")
    fun getMonthInfo(@Query(value = "id") id: String): Call<H_CommonBean<H_MonthInfoBean>>

    /**
     * 获取月报列表
     */
    @GET("v1/app/houseKeeperMonthReport/innerMonthReport")
    fun getMonthList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<H_PageBean<List<H_ReportItemBean>>>>

    /**
     * 提交月报提交
     */
    @POST("v1/app/houseKeeperMonthReport/releaseReport")
    fun monthSubmit(@Query(value = "reportId") id: String): Call<H_CommonBean<String>>

    /**
     * 月报更新意见
     */
    @POST("v1/app/houseKeeperMonthReport/signDesc")
    fun monthUpdateSuggest(@Body body: RequestBody): Call<H_CommonBean<String>>

    /**
     * 月报签署
     */
    @POST("v1/app/houseKeeperMonthReport/signReport")
    fun monthDown(@Body body: RequestBody): Call<H_CommonBean<String>>

    //-----------------巡检相关接口
    /**
     * 预约值班人员信息
     */
    @POST("v1/app/houseKeeper/reservation")
    fun checkReservation(@Body body: RequestBody): Call<H_CommonBean<B_NullBean>>

    /**
     * 预约值班人员处理
     */
    @POST("v1/app/houseKeeper/reservationHandle")
    fun checkReservationH(@Body body: RequestBody): Call<H_CommonBean<B_NullBean>>

    /**
     * 上报签到信息
     */
    @POST("v1/app/houseKeeper/signIn")
    fun checkSignIn(@Query(value = "taskId") id: String): Call<H_CommonBean<B_NullBean>>

    /**
     * 上传每一个点位的审核记录
     */
    @POST("v1/app/houseKeeper/inspectSave/{taskId}")
    fun checkSaveItem(@Path("taskId") taskId: String, @Body body: RequestBody): Call<H_CommonBean<B_NullBean>>

    /**
     * 上报最终审核
     */
    @POST("v1/app/houseKeeper/inspect/{taskId}")
    fun submitCheck(@Path("taskId") taskId: String, @Body body: RequestBody): Call<H_CommonBean<B_NullBean>>

    /**
     * 文件上传
     */
    @Multipart
    @POST("v1/app/attach/upload/{fileType}")
    fun uploadFile(@Part file: MultipartBody.Part, @Path("fileType") type: String): Call<H_CommonBean<B_FileRespBean>>

    /**
     * 下载审核数据
     */
    @GET("v1/app/houseKeeper/getInspectRes/{taskId}")
    fun getDownCheckData(@Path("taskId") id: String): Call<H_CommonBean<List<H_CheckSubmitBean>>>



    //--------------故障排查相关接口

    /**
     * 故障排查列表
     */
    @GET("v1/app/houseKeeperReport/inner/getReport")
    fun getReportList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<H_PageBean<List<H_ReportItemBean>>>>

    /**
     * 任务提交报告
     */
    @POST("v1/app/houseKeeperReport/releaseReport")
    fun reportSubmit(@Query(value = "id") id: String): Call<H_CommonBean<B_NullBean>>

    /**
     * 故障排查完成报告
     */
    @POST("v1/app/houseKeeperReport/confirm")
    fun reportDown(@Body body: RequestBody): Call<H_CommonBean<B_NullBean>>

    /**
     * 获取报告详情
     */
    @GET("v1/app/houseKeeperReport/getReportById")
    fun getReportInfo(@Query(value = "id") id: String): Call<H_CommonBean<H_ReportCheckInfoBean>>

    /**
     * 故障排查更新建议
     */
    @POST("v1/app/houseKeeperReport/updateSuggest")
    fun reportUpdateSuggest(@Body body: RequestBody): Call<H_CommonBean<String>>

    /**
     * 获取消息列表
     */
    @GET("v1/app/message/getMessageDetailsList")
    fun getMessageList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<H_CommonBean<H_PageBean<List<H_MessageItemBean>>>>

    /**
     * 获取未读消息列表
     */
    @POST("v1/app/message/getUnreadMessages")
    fun getUnReadMessageList(): Call<H_CommonBean<List<H_MessageBean>>>

    /**
     * 消息阅读
     */
    @GET("v1/app/message/updateMessageRead/{messageDetailsId}")
    fun messageRead(@Path("messageDetailsId") id: String): Call<H_CommonBean<B_NullBean>>

    /**
     * 获取值班人员信息
     */
    @GET("v1/app/uc/user/team/{teamId}")
    fun getUserListByTeam(@Path("teamId") id: String): Call<H_CommonBean<List<B_MemberBean>>>

}
