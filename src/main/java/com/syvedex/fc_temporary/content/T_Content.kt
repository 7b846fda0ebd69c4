/*
 * Gathers compile-time constants: home module codes, task type codes, shared-preference names and
 * keys, login and jump flags, logo URLs and assorted limits. Because each is const, callers inline
 * the values, so a change only takes effect once callers are recompiled.
 */
package com.syvedex.fc_temporary.content

object T_Content {
    /**
     * Android package names of the Alipay and WeChat apps.
     */
    const val ALI_PAY = "com.eg.android.AlipayGphone"
    const val WECHAT = "com.tencent.mm"

    //首页模块
    const val T_MODEL_GD = 0//隐患自查
    const val T_MODEL_BJ = 1//报警工作
    const val T_MODEL_JC = 2//检查工作
    const val T_MODEL_QT = 3//其他工作



    //首页模块
    const val T_YH = 2//隐患
    const val T_GZ = 1//告知
    const val T_HJ = 3//回检
    const val T_BJ = 4//报警提醒
    const val T_YG = 5//延期
    const val T_KRQT = 6//大客户拓展
    const val T_ZHYS = 7//重大火灾事故调查协作项目

    const val T_TDSQ = 12//电力提点 电气安全管理
    const val T_FHJC = 13//日常防火检查
    const val T_BJYH = 16//报警隐患
    const val T_ZHYD = 8//综合运行项目
    const val T_YCZZ = 9//远程监控项目
    const val T_SWXHS = 10//生物信号源
    const val T_SZXHS = 11//失重信号源
    const val T_XJ = 14//砸墙巡检
    @Deprecated("第一版不用")
    const val T_WB = 15//误报处置

    @Deprecated("失效")
    const val TASK_TYPE_GZ = 2
    @Deprecated("失效")
    const val TASK_TYPE_BJ = 1
    @Deprecated("失效")
    const val TASK_TYPE_WB = 8
    @Deprecated("失效")
    const val TASK_TYPE_JZ = 9
    @Deprecated("失效")
    const val TASK_TYPE_YB = 10
    @Deprecated("失效")
    const val TASK_TYPE_YH = 11
    /**
     * Shares the value 12 with T_TDSQ, so the two sets can collide if mixed.
     */
    @Deprecated("失效")
    const val TASK_TYPE_TDSQ = 12

    @Deprecated("失效")
    const val TASK_TYPE_XFXJ = 6
    @Deprecated("失效")
    const val TASK_TYPE_FHJC = 7
    @Deprecated("失效")
    const val TASK_TYPE_FXT = 4
    @Deprecated("失效")
    const val TASK_TYPE_SXT = 3

    @Deprecated("失效")
    const val TASK_MODEL_ALARM = 1
    @Deprecated("失效")
    const val TASK_MODEL_DETECTION = 2
    @Deprecated("失效")
    const val TASK_MODEL_AGENDA = 3
    /**
     * Int form of the same "-1" that T_BuildListBean.ALL holds as a string.
     */
    const val TASK_ALL = -1

    const val SP_NAME = "ZXZX_OPS_SP"
    const val SP_ROOT_KEY = "FIRE_CLOUD_"
    /**
     * These keys repeat the SP_ROOT_KEY prefix as literal text, so changing SP_ROOT_KEY does not
     * change them.
     */
    const val SP_KEY_CODE_KEY = "FIRE_CLOUD_codeKey"
    const val SP_KEY_MIUI_LOGIN_OUT = "FIRE_CLOUD_miuiLoginOut"
    const val SP_KEY_HISTORY_H5 = "FIRE_CLOUD_historyH5"

    const val MIUI_LOGIN_OUT = 1
    const val MIUI_LOGIN_DEFAULT = -1

    const val LOGIN_OUT = 11010112
    const val JUMP_MAIN_KEY = "jumpMain"
    const val JUMP_MAIN_BY_LOGIN_AGAIN = 1
    const val JUMP_MAIN_BY_ADD_TEAM = 2

    const val LOGO_URL1 = "http://files.example/icon.png"
    const val LOGO_URL2 = "http://files.example/icon1.png"

    const val ITEM_VISIBLE_COUNT = 5

    const val MAX_PIC_SIZE = 20
    const val MIN_PIC_SIZE = 1024
    const val USER_INFO_ERROR_COUNT = 1
    const val ZX_SHOP_CODE = "shopping"
    const val WB_CODE = "misinformationContent"

    /**
     * Home video is 1 and application video is 0.
     */
    const val BUILDING_TYPE_HOME_VIDEO = 1
    const val BUILDING_TYPE_APPLICATION_VIDEO = 0


    const val T_KV_KEY = "T_KV_KEY"

    const val BUILDING_TITLE_KEY = "buildingTitle"
    const val BUILDING_TYPE_KEY = "buildingType"
}
