/*
 * Holds the base addresses for the H5 pages and the API, plus the relative endpoint paths that
 * requests append to ROOT_URL. Both roots start from a debug or release literal chosen by
 * B_URL.IS_DEBUG and passed through B_URL.serverRoot when the object is first used.
 * setUrlByUserType later overwrites both roots with values from B_URL. Anything that reads a root
 * before that call sees the first value, not the switched one. Each endpoint is a compile-time
 * string built by joining nested prefixes under INFIX.
 */
package com.syvedex.fc_house.http

import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_URL

object H_URL {
    // debug打包的时候，直接根据 IS_DEBUG 的值确定是正式地址还是，本地开发测试地址

    var H5_URL = B_URL.serverRoot(if (B_URL.IS_DEBUG) "http://192.168.166.119:8004/#" else "http://h5.app-host.example/#")

    /**
     * The literal passed in ends with a slash, which matches the endpoint paths below, none of
     * which starts with one.
     */
    var ROOT_URL = B_URL.serverRoot(if (B_URL.IS_DEBUG) "http://192.168.166.119:9900/api-app/" else "http://203.0.113.10:9900/api-app/")

    /**
     * Every path below is relative; for example MESSAGE_LIST resolves to
     * "v1/app/message/getMessageDetailsList".
     */
    private const val INFIX = "v1/app/"

    private const val MESSAGE_INFIX = INFIX + "message/"

    const val MESSAGE_LIST = MESSAGE_INFIX + "getMessageDetailsList"

    const val MESSAGE_UN_READ = MESSAGE_INFIX + "getUnreadMessages"

    const val MESSAGE_READ = MESSAGE_INFIX + "updateMessageRead"

    /**
     * Each prefix ends with a slash so it can be joined directly; for example ALARM_COUNT becomes
     * "v1/app/KeeperHomePage/inner/homePage/alarmCount".
     */
    private const val HOME = INFIX + "KeeperHomePage/"

    const val ALARM_COUNT = HOME + "inner/homePage/alarmCount"

    const val DEV_DECTECT = HOME + "devDetect"

    const val TASK_LIST = HOME + "inner/homePage/alarmFaultTask"

    const val HOME_CHECK_LIST = HOME + "inner/homePage/checkTask"

    private const val CHECK_INFIX = INFIX + "houseKeeper/"

    /**
     * This is the CHECK_INFIX segment without its trailing slash, "v1/app/houseKeeper", so it
     * names the collection itself rather than a sub-path.
     */
    const val CHECK_LIST = INFIX + "houseKeeper"

    /**
     * This builds on INFIX rather than a module prefix, so the full path is
     * "v1/app/building/v1/building/inner/getById".
     */
    const val BUILDING_LOCATION = INFIX + "building/v1/building/inner/getById"

    /**
     * 获取审核单位
     */
    const val CHECK_TEAM_LIST = CHECK_INFIX + "inner/byCompanyId"

    const val CHECK_TREE_INFO = CHECK_INFIX + "treeByIdAndTask"

    const val CHECK_TREE_C = CHECK_INFIX + "treeById"

    /**
     * 安全人员信息查询
     */
    const val CHECK_INFO = CHECK_INFIX + "getInfoByTaskId"

    const val CHECK_DOWN_DATA = CHECK_INFIX + "getInspectRes"

    /**
     * 检查进度
     */
    const val CHECK_APPOINT = CHECK_INFIX + "getAppoint"

    /**
     * 检查记录
     */
    const val CHECK_HISTORY = CHECK_INFIX + "getOpByTaskId"

    /**
     * 查询选择楼栋列表
     */
    const val BUILD_LIST = INFIX + "houseKeeper/inner/buildingInfo"

    /**
     * 消防检查、维保-签到
     */
    const val CHECK_SIGN_IN = CHECK_INFIX + "signIn"

    /**
     * 消防检查、维保-预约
     */
    const val CHECK_RESERVATION = CHECK_INFIX + "reservation"

    /**
     * 消防检查、维保-预约
     */
    const val CHECK_RESERVATION_H = CHECK_INFIX + "reservationHandle"

    /**
     * 消防检查、维保-询问提交
     */
    const val CHECK_SAVE = CHECK_INFIX + "inspectSave"

    /**
     * 消防检查、维保-打印提交
     */
    const val CHECK_SUBMIT = CHECK_INFIX + "inspect"

    /**
     * REPORT_SUBMIT and MONTH_SUBMIT both end in "releaseReport"; only their prefixes tell them
     * apart.
     */
    private const val REPORT_INFIX = INFIX + "houseKeeperReport/"

    /**
     * 安防检查记录列表
     */
    const val REPORT_LIST = REPORT_INFIX + "inner/getReport"

    /**
     * 安全报告-签收
     */
    const val REPORT_DOWN = REPORT_INFIX + "confirm"

    /**
     * 安全报告-指导意见
     */
    const val REPORT_SUGGEST = REPORT_INFIX + "updateSuggest"


    const val REPORT_SUBMIT = REPORT_INFIX + "releaseReport"

    //安全检查详情
    const val REPORT_INFO = REPORT_INFIX + "getReportById"

    private const val MONTH_INFIX = INFIX + "houseKeeperMonthReport/"

    /**
     * 月度报告列表
     */
    const val MONTH_LIST = MONTH_INFIX + "innerMonthReport"

    /**
     * 月度报告-签收
     */
    const val MONTH_DOWN = MONTH_INFIX + "signReport"

    /**
     * 月度报告-指导意见
     */
    const val MONTH_SUGGEST = MONTH_INFIX + "signDesc"

    /**
     * 月度报告-提交
     */
    const val MONTH_SUBMIT = MONTH_INFIX + "releaseReport"

    const val MONTH_INFO = MONTH_INFIX + "getReport"

    /**
     * This must run before any request that should use the switched roots. It logs both roots
     * before and after the swap so a mismatch shows in the log.
     */
    fun setUrlByUserType() {
        L.i("http", "H_URL 之前的根目录=================================================")
        L.i("http", "H_URL H5_URL ---> $H5_URL")
        L.i("http", "H_URL ROOT_URL ---> $ROOT_URL")
        L.i("http", "H_URL 之前的根目录=================================================")
        ROOT_URL =
            B_URL.getApiURL()
        H5_URL =
            B_URL.getH5URL()
        L.i("http", "=========================多平台判断后==================================")
        L.i("http", "=========================多平台判断后==================================")
        L.i("http", "=========================多平台判断后==================================")
        L.i("http", "H_URL setUrlByUserType=================================================")
        L.i("http", "H_URL H5_URL ---> $H5_URL")
        L.i("http", "H_URL ROOT_URL ---> $ROOT_URL")
        L.i("http", "H_URL setUrlByUserType=================================================")
    }

}
