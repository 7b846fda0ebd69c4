/*
 * Declares the Retrofit service interface for the app's backend. It covers login and account
 * changes, push settings, alarm and fault reporting, missions, equipment, teams, dictionary
 * lookups, news articles and version checks. Retrofit builds the implementation from the
 * annotations, and each path is relative to the base URL passed to T_HttpClient.createRetrofitApi.
 * Ids and codes go into the path through @Path, request content arrives as a ready-made
 * RequestBody, and filters and paging go through @QueryMap, which becomes the query string even on
 * the POST getStatisticsList. All methods but sth return a Call wrapping a T_CommonBean envelope,
 * except getZxHotNews, which uses T_ZXCommonBean; fireAlarm and fireAlarm2 hit the same path, and
 * only the second sends a body.
 */
package com.syvedex.fc_temporary.http

import com.syvedex.fc_bridge.content.B_AppPermissionBean
import com.syvedex.fc_bridge.content.B_DHYR_VideoBean
import com.syvedex.fc_temporary.content.T_APFatherBean
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_EquipmentStatBean
import com.syvedex.fc_temporary.content.T_EquipmentTypeBean
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.content.T_JobInfoBean
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_LoginBean
import com.syvedex.fc_temporary.content.T_MemberBean
import com.syvedex.fc_temporary.content.T_MyOrgListBean
import com.syvedex.fc_temporary.content.T_NHAlarmCountBean
import com.syvedex.fc_temporary.content.T_NHItemBean
import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.content.T_PushSetBean
import com.syvedex.fc_temporary.content.T_StatisticsItemBean
import com.syvedex.fc_temporary.content.T_TaskCountBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.content.T_ZXHotNews
import com.syvedex.fc_temporary.content.TaskItemBean

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Makes Kotlin emit the declared generic types, such as Map<String, Any> and the nested List
 * types, without wildcards in the Java method signatures, because Retrofit reads parameter and
 * return types by reflection to choose converters.
 */
@JvmSuppressWildcards
interface T_HttpApi {

    /**
     * 有验证码登录
     */
    @POST("v1/app/uc/mobile/login")
    fun loginForCode(@Body body: RequestBody): Call<T_CommonBean<T_LoginBean>>

    /**
     * 废弃，不使用
     */
    @POST("v1/app/uc/login1")
    @Deprecated("废弃，不使用")
    fun loginForPhone(@Body body: RequestBody): Call<T_CommonBean<T_LoginBean>>

    /**
     * 用户名密码登录
     */
    @POST("v1/app/uc/usename/login")
    fun loginForName(@Body body: RequestBody): Call<T_CommonBean<T_LoginBean>>


    /**
     * 用户退出登录
     */
    @POST("v1/app/uc/logout")
    fun loginOut(): Call<T_CommonBean<String>>

    /**
     * 注销账户
     */
    @GET("v1/app/uc/logoff")
    fun logoff(): Call<T_CommonBean<String>>


    /**
     * 开始巡检接口，需要传id
     */
    @POST("v1/app/inspection/inspectionTask/updateStatus/{id}")
    fun startXJ(@Path("id") id :String): Call<T_CommonBean<String>>


    /**
     * 资讯文章接口
     */
    @GET("jpressContent/list")
    fun getZxHotNews(
        @QueryMap map: Map<String, Any>
    ): Call<T_ZXCommonBean<T_ZXPageBean<List<T_ZXHotNews>>>>


    /**
     *版本更新接口
     */
    @GET("v1/app/version/getAppVersion")
    fun getAppVersion(
        @QueryMap map: Map<String, Any>
    ): Call<T_CommonBean<T_AppNewBean>>

    /**
     * 获取用户信息
     */
    @GET("v1/app/uc/user/info")
    fun getUserInfo(): Call<T_CommonBean<T_UserInfoBean>>


    /**
     * 修改用户名
     */
    @POST("v1/app/uc/update")
    fun updateNickName(@Body body: RequestBody): Call<T_CommonBean<String>>


    /**
     * 获取当前绑定楼宇下的应用列表
     */
    @GET("v1/app/application/findByOrgId")
    fun getAPList(
        @QueryMap map: Map<String, Any>
    ): Call<T_CommonBean<List<T_APFatherBean>>>

    /**
     * 修改手机号
     */
    @POST("v1/app/uc/binding")
    fun updatePhone(@Body body: RequestBody): Call<T_CommonBean<String>>

    /**
     * 获取修改密码的验证码
     */
    @GET("v1/app/uc/forget/sms")
    fun sendSmsForUpdatePwd(
        @QueryMap map: Map<String, Any>
    ): Call<T_CommonBean<String>>


    /**
     * 修改密码
     */
    @POST("v1/app/uc/forget/reset")
    fun updatePwd(@Body body: RequestBody): Call<T_CommonBean<String>>


    /**
     * 找回密码
     */
    @POST("v1/app/uc/user/forget/findback")
    fun resetPwd(@Body body: RequestBody): Call<T_CommonBean<String>>


    /**
     * 获取推送设置
     */
    @GET("v1/app/push/getOpenPush")
    fun getPushData(): Call<T_CommonBean<T_PushSetBean>>


    /**
     * 一键开启免打扰，或者关闭
     */
    @POST("v1/app/push/openPush")
    fun setAllPush(@Body body: RequestBody): Call<T_CommonBean<String>>


    /**
     * 设置其它push项
     */
    @POST("v1/app/push/settingPushTime")
    fun setPushTime(@Body body: RequestBody): Call<T_CommonBean<String>>

    /**
     * 保存极光registerId
     */
    @POST("v1/app/push/registrationId")
    fun saveRegisterId(@Body body: RequestBody): Call<T_CommonBean<String>>


    /**
     * 故障处理
     */
    @POST("v1/app/danger/updateStatus/{id}/{status}")
    fun dangerChange(@Path("id") id: String,
                     @Path("status") status: Int
    ): Call<T_CommonBean<T_NullBean>>


    /**
     * 处理故障报警
     */
    @POST("v1/app/alarm/closeFire/{id}")
    fun closeAlarm(@Path("id") id: String,
                   @Body body: RequestBody
    ): Call<T_CommonBean<T_NullBean>>


    /**
     * 切换团队
     */
    @POST("v1/app/team/changeTeam/{teamId}")
    fun changeTeam(@Path("teamId") id: String): Call<T_CommonBean<T_NullBean>>

    /**
     * 上传用户注册数据
     */
    @POST("v1/app/uc/insertTemp")
    fun tSubmit(@Body body: RequestBody): Call<T_CommonBean<T_NullBean>>


    /**
     * 上报故障数据
     */
    @POST("v1/app/alarm/fault/{id}/{faultAlarm}")
    fun faultAlarm(
        @Path("id") id: String,
        @Path("faultAlarm") level: Int
    ): Call<T_CommonBean<T_NullBean>>


    /**
     * 检查用户是否存在
     */
    @GET("v1/app/uc/checkUserExist/{loginAccount}/{type}")
    fun checkUserExist(
        @Path("loginAccount") loginAccount: String,
        @Path("type") type: Int
    ): Call<T_CommonBean<String>>


    /**
     * 上报报警数据
     */
    @POST("v1/app/alarm/{id}/{fireAlarm}")
    fun fireAlarm(
        @Path("id") id: String,
        @Path("fireAlarm") level: Int
    ): Call<T_CommonBean<T_NullBean>>


    /**
     * 上报报警数据
     */
    @POST("v1/app/alarm/{id}/{fireAlarm}")
    fun fireAlarm2(
        @Path("id") id: String,
        @Path("fireAlarm") level: Int,
        @Body body: RequestBody
    ): Call<T_CommonBean<T_NullBean>>


    /**
     * 首页获取数据
     */
    @GET("v1/app/alarm/app/alarmFaultTask")
    fun getNewHomeList(@QueryMap maps: Map<String, Any>): Call<T_CommonBean<List<T_NHItemBean>>>

    /**
     * 首页获取数据
     */
    @GET("v1/app/alarm/app/alarmCount")
    fun getAlarmCount(): Call<T_CommonBean<T_NHAlarmCountBean>>


    /**
     * 首页获取数据
     */
    @GET("v1/app/alarm/queryEquipmentAlarmStat")
    fun getEquipmentAlarmStat(@QueryMap maps: Map<String, Any>
    ): Call<T_CommonBean<T_EquipmentStatBean>>


    /**
     * 首页获取数据
     */
    @GET("v1/app/mission/getAlarmMissionList")
    fun getTaskListByOP(@QueryMap maps: Map<String, Any>): Call<T_CommonBean<T_PageBean<List<TaskItemBean>>>>

    /**
     * 首页获取数据
     */
    @GET("v1/app/mission/undoMissionCount")
    fun getTaskCount(@QueryMap maps: Map<String, Any>): Call<T_CommonBean<T_TaskCountBean>>


    /**
     * 任务列表
     */
    @GET("v1/app/mission/getMissionList")
    fun getTaskList(@QueryMap maps: Map<String, Any>): Call<T_CommonBean<T_PageBean<List<TaskItemBean>>>>


    /**
     * 历史记录列表
     */
    @GET("v1/app/mission/abc")
    fun getHistoryData(@QueryMap maps: Map<String, Any>): Call<T_CommonBean<T_PageBean<List<T_HistoryItemBean>>>>

    /**
     * 设备列表接口
     */
    @GET("v1/app/equipment/getEquipmentList")
    fun getEquipmentList(@QueryMap maps: Map<String, Any>): Call<T_CommonBean<T_PageBean<List<T_HistoryItemBean>>>>


    /**
     *工单修改状态
     * @param id : 工单id
     * @param status :状态
     */
    @POST("v1/app/workOrder/modifyCloseOrder/{id}/{status}")
    fun callOrder(
        @Path("id") id: String,
        @Path("status") status: Int
    ): Call<T_CommonBean<String>>


    /**
     * 获取字典
     */
    @GET("v1/app/dict/list/{code}")
    fun getTKV(@Path("code") code: String): Call<T_CommonBean<List<T_KVBean>>>


    /**
     * 获取当前控制台选中楼宇下的全部防护系统
     */
    @GET("v1/app/equipment/getEquipmentCountSystem")
    fun getEquipmentCountSystem(@QueryMap maps: Map<String, Any>): Call<T_CommonBean<List<T_EquipmentTypeBean>>>


    /**
     * 获取楼宇评分列表
     */
    @POST("v1/app/IntelligentCheckApi/getBuildingScoreList")
    fun getStatisticsList(
        @QueryMap maps: Map<String, Any>
    ): Call<T_CommonBean<List<T_StatisticsItemBean>>>

    /**
     * 获取当前角色可管理的楼宇
     */
    @GET("v1/app/houseKeeper/inner/buildingInfo")
    fun getBuildINFO(): Call<T_CommonBean<B_AppPermissionBean>>


    /**
     * 团队信息
     */
    @GET("v1/app/building/teamBuilding")
    fun getBuildList(@QueryMap maps: Map<String, Any>): Call<T_CommonBean<List<T_BuildListBean>>>

    /**
     * 团队信息
     */
    @GET("v1/app/team/findTeamsByCode/{code}")
    fun findTeam(@Path("code") code: String): Call<T_CommonBean<List<T_MyOrgListBean>>>

    /**
     * 团队信息
     */
    @GET("v1/app/uc/user/team/{teamId}")
    fun getUserListByTeam(@Path("teamId") id: String): Call<T_CommonBean<List<T_MemberBean>>>

    /**
     * 团队信息
     */
    @GET("v1/app/uc/user/team/remove/{teamId}/{userId}")
    fun delUserByTeam(
        @Path("teamId") teamId: String,
        @Path("userId") userId: String
    ): Call<T_CommonBean<String>>

    /**
     * 团队信息
     */
    @POST("v1/app/team/reject/{applyId}")
    fun rejectTeam(@Path("applyId") teamId: String): Call<T_CommonBean<T_NullBean>>

    /**
     * 团队信息
     */
    @POST("v1/app/team/agree/{applyId}/{jobCode}")
    fun agreeTeam(
        @Path("applyId") teamId: String,
        @Path("jobCode") jobCode: String
    ): Call<T_CommonBean<T_NullBean>>

    /**
     * 获取账户体系
     */
    @GET("v1/app/team/teamList")
    fun getTeamList(): Call<T_CommonBean<List<T_MyOrgListBean>>>

    /**
     * 报警接口
     */
    @POST("v1/app/alarm/alert/{id}")
    fun alertCall(@Path("id") id: String): Call<T_CommonBean<T_NullBean>>


    /**
     * 职位信息
     */
    @GET("v1/app/team/jobList")
    fun getJobList(): Call<T_CommonBean<List<T_JobInfoBean>>>

    /**
     * 申请加入团队
     */
    @POST("v1/app/team/apply/{code}")
    fun applyTeam(@Path("code") id: String): Call<T_CommonBean<T_NullBean>>

    /**
     * 申请加入团队
     */
    @POST("v1/app/team/applyForMp/{code}")
    fun applyTeamNew(@Path("code") id: String): Call<T_CommonBean<T_NullBean>>


    /**
     * 查询视频
     */
    @GET("v1/app/equipment/getChannelInfoList")
    fun findVideoList(@Query("equipmentId") equipmentId: String): Call<T_CommonBean<List<B_DHYR_VideoBean>>>


    /**
     * 校验验证码
     */
    @GET("v1/app/uc/verify")
    fun checkCode(
        @QueryMap map: Map<String, Any>
    ): Call<T_CommonBean<String>>

    /**
     * Unlike the other methods, a suspend function returns the decoded T_CommonBean directly and
     * reports failure by throwing at the call site, so the caller gets no Call to inspect.
     */
    @Deprecated("不建议这样写，这样写无法统一处理异常")
    suspend fun sth():T_CommonBean<String>
}
