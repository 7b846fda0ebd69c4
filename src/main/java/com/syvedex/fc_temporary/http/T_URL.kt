/*
 * Holds the relative API paths and the base URLs they are joined to. Paths are compile-time
 * constants built from INFIX plus a module segment. Base URLs pass a debug or release address,
 * picked by B_URL.IS_DEBUG, through B_URL.serverRoot. ROOT_URL and H5_URL can be changed:
 * setUrlByUserType replaces both with B_URL's values for a user type, so reads made before that
 * call see the defaults. NO_TOKEN_URL_ARRAY lists the paths that the code marks as not needing a
 * token.
 */
package com.syvedex.fc_temporary.http

import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_URL

/**
 * As an object, its properties are set up once on first access, so the choice between debug and
 * release for ROOT_URL and H5_URL is made at that moment.
 */
object T_URL {

    /**
     * 以后链接的样式
     * 常量直接拼接后缀
     * object !!
     */
    //第几版API USER_CENTER
    private const val INFIX = "v1/app/"

    /**
     * Example: UC is "v1/app/uc/", so LOGIN_FOR_CODE resolves to "v1/app/uc/mobile/login".
     */
    private const val UC= INFIX + "uc/"

    /**
     * Example: TEAM_FIND resolves to "v1/app/team/findTeamsByCode".
     */
    private const val TEAM= INFIX + "team/"

    // 消息推送
    private const val PUSH= INFIX + "push/"

    /**
     * Because this is a getter, the address is worked out again on every read. setUrlByUserType
     * never changes it, so it keeps following B_URL.IS_DEBUG.
     */
    val UNIVERSAL_URL : String get() = B_URL.serverRoot(if (B_URL.IS_DEBUG){
        //内网地址
        "http://192.168.166.119:9900/api-app/"
    }else{
        "http://203.0.113.10:9900/api-app/"
    })

    /**
     * 请求前缀
     */
    var ROOT_URL : String = B_URL.serverRoot(if (B_URL.IS_DEBUG){
        //内网地址
        "http://192.168.166.119:9900/api-app/"
    }else{
        "http://203.0.113.10:9900/api-app/"
    })

    /**
     * The base ends in "#", so any path added to it lands inside the hash fragment of the page
     * URL.
     */
    var H5_URL : String = B_URL.serverRoot(if (B_URL.IS_DEBUG){
        //内网地址
        "http://192.168.166.119:8004/#"
    }else{
        "http://h5.example/#"
    })

    /**
     * Kotlin would give this getter and the H5_URL getter the same JVM name, getH5_URL. JvmName
     * renames this one to h5Url() so the two do not clash. It reads H5_URL on every access, so it
     * reflects setUrlByUserType.
     */
    val h5_URL : String
        @JvmName("h5Url") get() = H5_URL

    /**
     * 不属于此集合的接口传入 token就OK
     */
    val NO_TOKEN_URL_ARRAY : ArrayList<String> by lazy {
        // The list is built once, on first read. It can use constants declared further down
        // because const vals are inlined.
        arrayListOf(
            //通用登录（从接口文档看整体可以一个接口随意切换）
            LOGIN_FOR_PHONE,

            //新密码接口
            LOGIN_FOR_NAME,

            //app 获取版本号的接口
            GET_APP_VERSION,

            //检查用户是否已存在
            CHECK_USER_EXIST
        )
    }

    /**
     * 根据登陆返回的用户类型设置相应网络协议
     */
    fun setUrlByUserType(type : String?, loginForPhoneAndCode: Boolean = false){

        // The values in place before the change are logged first, so the log shows both the old
        // and the new base.
        L.i("http","之前的根目录=================================================")
        L.i("http", "H5_URL ---> $H5_URL")
        L.i("http", "ROOT_URL ---> $ROOT_URL")
        L.i("http","之前的根目录=================================================")

        // Only these two bases are replaced; the type, null included, goes to B_URL unchanged. The
        // path constants are relative, so they pick up the new host wherever they are joined to
        // ROOT_URL later.
        ROOT_URL = B_URL.getApiURL(type)
        H5_URL = B_URL.getH5URL(type)

        // These banners separate the old values from the new ones in the log.
        L.i("http","=========================多平台判断后==================================")
        L.i("http","=========================多平台判断后==================================")
        L.i("http","=========================多平台判断后==================================")
        L.i("http","setUrlByUserType=================================================")
        L.i("http", "H5_URL ---> $H5_URL")
        L.i("http", "ROOT_URL ---> $ROOT_URL")
        L.i("http","setUrlByUserType=================================================")
    }

    // 验证码登录
    const val LOGIN_FOR_CODE =UC + "mobile/login"

    // 密码登录
    const val LOGIN_FOR_NAME =UC + "usename/login"

    // 密码登录
    @Deprecated(message = "废弃，不使用")
    const val LOGIN_FOR_PHONE = UC + "login1"

    // 登出
    const val LOGIN_OUT = UC +"logout"

    //获取用户信息
    const val GET_USER_INFO  = UC +"user/info"   //只有基础信息

    //注销用户
    const val  LOGOFF = UC +"logoff"

    //基于app业务的app获取版本信息接口
    const val GET_APP_VERSION = INFIX +"version/getAppVersion"

    //短信更改密码
    const val SMS_UPDATE_PWD = UC +"forget/sms"

    //检查验证码（更新密码的时候需要先检查验证码的有效性）
    const val CHECK_CODE = UC +"verify"

    //找回密码
    const val RESET_PWD = UC +"user/forget/findback"

    /**
     * 更新用户信息
     */

    //单纯的用户信息更新
    const val UPDATE_NAME = UC +"update"

    //新手机号换绑
    const val UPDATE_PHONE = UC +"binding"

    //密码修改
    const val UPDATE_PWD = UC +"forget/reset"

    //提交注册的用户基本信息
    const val T_SUBMIT = UC +"insertTemp"

    // APName --- 单位名称
    const val AP_LIST = INFIX +"application/findByOrgId"

    /**
     * 个人班组相关
     */

    // 当前班组查找
    const val TEAM_FIND = TEAM +"findTeamsByCode"

    // 申请加入班组（旧）
    const val TEAM_APPLY = TEAM +"apply"

    // 申请班组（新）
    const val TEAM_APPLY_NEW = TEAM +"applyForMp"

    // 切换班组
    const val CHANGE_TEAM= TEAM +"changeTeam"

    // 确认或拒绝加入申请
    const val AGREE_TEAM= TEAM +"agree"
    /**
     * Pairs with AGREE_TEAM: the same request is either agreed or rejected.
     */
    const val REJECT_TEAM= TEAM +"reject"

    // 该部门下的所有人
    const val USER_LIST_BY_TEAM= UC +"user/team"

    // 删除指定班组里的人员
    const val DEL_USER_BY_TEAM= UC +"user/team/remove"

    /**
     * Resolves to "v1/app/team/jobList".
     */
    const val JOB_LIST = TEAM + "jobList"   //部门职称列表

    // 部门列表
    const val TEAM_LIST = TEAM + "teamList"

    // 指定部门下的建筑物列表
    const val BUILD_LIST = INFIX + "building/teamBuilding"

    //新任务列表
    const val TASK_LIST = INFIX + "mission/getMissionList"

    //新任务列表
    const val TASK_LIST_BY_OP = INFIX + "mission/getAlarmMissionList"

    //新任务首页列表
    const val NEW_HOME_LIST = INFIX + "alarm/app/alarmFaultTask"

    //未处理的任务数量
    const val TASK_COUNT = INFIX + "mission/undoMissionCount"

    //任务单历史接口
    const val HISTORY_LIST = INFIX + "mission/abc"

    //智慧点检根目录系统枚举
    const val EQUIPMENT_COUNT_SYSTEM = INFIX + "equipment/getEquipmentCountSystem"

    //智慧点检根目录首页点检记录以及巡检记录集合
    const val STATISTICS_LIST = INFIX + "IntelligentCheckApi/getBuildingScoreList"

    //智慧点检根目录首页设备列表&报警事件
    const val EQUIPMENT_ALARM_STAT = INFIX + "alarm/queryEquipmentAlarmStat"

    //指定建筑物设备列表
    const val EQUIPMENT_LIST = INFIX + "equipment/getEquipmentList"

    //手动点击火警
    const val FIRE_ALARM = INFIX + "alarm"

    //手动点击故障
    const val FAULT_ALARM = INFIX + "alarm/fault"

    //报警成功后接口调用获取任务列表的报警id
    const val ALARM_COUNT = INFIX + "alarm/app/alarmCount"

    //新派警接口 ------> 派警成功 点击忽略报警
    const val ALERT_CALL = INFIX + "alarm/alert"

    //新触发接口  ------> 触发成功 点击取消触发
    const val DANGER_CALL= INFIX+"danger/updateStatus"

    //新联网接口  ------> 联网成功 点击终端恢复
    const val CLOSE_ALARM = INFIX+"alarm/closeFire"

    //获取视频通道列表
    const val FIND_VIDEO_LIST = INFIX + "equipment/getChannelInfoList"

    //头条热门文章
    const val ZX_HOT_NEWS = "jpressContent/list"

    //保存极光注册后的id(并且和用户班组完成绑定)
    const val SAVE_REGISTER_ID = PUSH  + "registrationId"

    //设置全部推送的开关
    const val SET_ALL_PUSH = PUSH  + "openPush"

    //设置推送时间的开关
    const val SET_PUSH_TIME = PUSH  + "settingPushTime"

    //推送设置开关数据查询
    const val GET_PUSH_DATA = PUSH  + "getOpenPush"

    //一人处理工单后，其他人的接口去掉处理的label按钮
    const val CALL_ORDER = "v1/app/workOrder/modifyCloseOrder"  //接警处理  -->工单

    //点击开始巡检
    const val START_XJ = "v1/app/inspection/inspectionTask/updateStatus"  //巡检

    // 通用字典表
    const val TKV = "v1/app/dict/list"

    // 检查用户是否已存在
    const val CHECK_USER_EXIST = "v1/app/uc/checkUserExist"
}
