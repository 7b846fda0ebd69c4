/*
 * Holds the ARouter path constants for each app area and starts ARouter for the application. Each
 * path joins a private area prefix with a screen name, e.g. "/house/" + "H_SelectActivity" gives
 * "/house/H_SelectActivity", whose first segment ARouter uses as the group. init must run before
 * any navigation: it turns on logging and debug mode only in debug builds, registers the generated
 * route tables by reflection, then calls ARouter.init.
 */
package com.syvedex.base.content

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.syvedex.base.extend.isDebug

/**
 * 功能介绍：这里存放的是所有的路由地址
 */
object Routers {

    private const val APP_ROOT_ROUTE = "/app/"
    //*********************app********************************
    const val APP_ROUTE_MAIN = APP_ROOT_ROUTE + "MainActivity"
    //*********************************************************
    //*********************政府********************************
    private const val GOVERNMENT_ROOT_ROUTE = "/government/"

    const val GOVERNMENT_ROUTE_MAIN = GOVERNMENT_ROOT_ROUTE + "G_MainActivity"
    const val GOVERNMENT_ROUTE_START = GOVERNMENT_ROOT_ROUTE + "G_StartActivity"
    const val GOVERNMENT_ROUTE_LOGIN = GOVERNMENT_ROOT_ROUTE + "G_LoginActivity"

    //*********************************************************
    //*********************住房********************************
    private const val HOUSE_ROOT_ROUTE = "/house/"

    const val HOUSE_ROUTE_START = HOUSE_ROOT_ROUTE + "H_FatherActivity"
    const val HOUSE_ROUTE_SELECT = HOUSE_ROOT_ROUTE + "H_SelectActivity"
    const val HOUSE_ROUTE_CHECK_INFO = HOUSE_ROOT_ROUTE + "H_CheckInfoActivity"
    const val HOUSE_ROUTE_WEB = HOUSE_ROOT_ROUTE + "H_WebActivity"
    const val HOUSE_ROUTE_REPORT_CHECK_INFO = HOUSE_ROOT_ROUTE + "H_ReportCheckActivity"
    const val HOUSE_ROUTE_REPORT_MONTH_INFO = HOUSE_ROOT_ROUTE + "H_ReportMonthActivity"
    //*********************************************************
    //*********************社会********************************
    private const val SOCIAL_ROOT_ROUTE = "/social/"

    const val SOCIAL_ROUTE_MAIN = SOCIAL_ROOT_ROUTE + "S_MainActivity"

    //*********************************************************
    //*********************维修********************************
    private const val MAINTENANCE_ROOT_ROUTE = "/maintenance/"

    const val MAINTENANCE_ROUTE_LOGIN = MAINTENANCE_ROOT_ROUTE + "M_LoginActivity"
    const val MAINTENANCE_ROUTE_MAIN = MAINTENANCE_ROOT_ROUTE + "M_MainActivity"
    const val MAINTENANCE_ROUTE_START = MAINTENANCE_ROOT_ROUTE + "M_StartActivity"
    //*********************************************************
    //*********************物业********************************
    private const val PROPERTY_ROOT_ROUTE = "/property/"

    const val PROPERTY_ROUTE_MAIN = PROPERTY_ROOT_ROUTE + "P_MainActivity"

    //*********************************************************

    //    *********************临时*****************************
    private const val TEMPORARY_ROOT_ROUTE = "/temporary/"

    const val TEMPORARY_ROUTE_START = TEMPORARY_ROOT_ROUTE + "T_StartActivity"
    const val TEMPORARY_ROUTE_MAIN = TEMPORARY_ROOT_ROUTE + "T_MainActivity"
    const val TEMPORARY_ROUTE_LOGIN = TEMPORARY_ROOT_ROUTE + "T_LoginActivity"
    const val TEMPORARY_ROUTE_SUBMIT = TEMPORARY_ROOT_ROUTE + "T_SubmitActivity"
    const val TEMPORARY_ROUTE_PUSH_SET = TEMPORARY_ROOT_ROUTE + "T_PushSetActivity"
    //    *********************************************************

    fun init(applicationCon: Application) {
        // Logging, debug mode and stack trace printing are switched on only when isDebug() is
        // true.
        if (isDebug()) {           // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog()     // 打印日志
            ARouter.openDebug()   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
            ARouter.printStackTrace() //打印报错信息
        }
        registerRouteTables()
        ARouter.init(applicationCon)

    }

    /**
     * Hands the route tables that arouter-compiler generated to ARouter, as its build plugin does
     * (the app has no dex for ARouter to scan): LogisticsCenter.register is the plugin's hook.
     */
    private fun registerRouteTables() {
        // register takes a class name as its one String argument; isAccessible lets invoke reach
        // it even when it is not public, and invoke with a null receiver calls it as a static
        // method.
        val register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
            .getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        // Tries every pairing of the two module names with the three table kinds, six class names
        // in all.
        for (module in arrayOf("app", "arouterapi")) {
            for (kind in arrayOf("Root", "Providers", "Interceptors")) {
                // For kind Root and module app the name is
                // com.alibaba.android.arouter.routes.ARouter$$Root$$app; the escaped dollars keep
                // $$ literal in the string.
                val name = "com.alibaba.android.arouter.routes.ARouter\$\$$kind\$\$$module"
                // A kind that a module never generated has no class, so Class.forName fails and
                // that name is skipped instead of aborting init; failures thrown by register
                // itself still propagate.
                if (runCatching { Class.forName(name) }.isSuccess) register.invoke(null, name)
            }
        }
    }
}
