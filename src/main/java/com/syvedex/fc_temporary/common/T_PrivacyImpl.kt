/*
 * Stores whether the user has accepted the privacy terms, and starts the app's third-party SDKs:
 * routing, crash reporting, the photo picker, maps and location, crash restart screens, push and
 * analytics. There is one shared instance, created by a nested private object and reached through
 * the companion's instance property. agreePrivacy reads a preference flag that setPrivacy sets to
 * true. init never reads that flag, so the caller decides when the SDKs start.
 */
package com.syvedex.fc_temporary.common

import android.app.Application
import android.content.Context

import cat.ereza.customactivityoncrash.config.CaocConfig

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.zp.zphoto_lib.common.ZPhotoHelp
import com.syvedex.base.content.Routers
import com.syvedex.base.crash.CrashActivity
import com.syvedex.base.extend.appContext
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isXx
import com.syvedex.base.photo.zphoto.PhotoImageLoader
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.SPUtil
import com.syvedex.fc_temporary.view.start.T_SplashActivity

class T_PrivacyImpl {

    /**
     * Kotlin creates this object the first time it is used, so the single T_PrivacyImpl is built
     * lazily, once, when instance is first read.
     */
    private object Builder{
        val privacyImpl = T_PrivacyImpl()
    }

    /**
     * Reads the same key and preference file that setPrivacy writes, with false as the default,
     * and casts the result to Boolean.
     */
    fun agreePrivacy():Boolean = SPUtil.get(SP_KEY_PRIVACY,false,"ZXZX_OPS_SP") as Boolean

    /**
     * Only ever stores true; nothing in this class clears the flag again.
     */
    fun setPrivacy() {
        SPUtil.put(SP_KEY_PRIVACY,true,"ZXZX_OPS_SP")
    }

    /**
     * The context is cast to Application for ZPhotoHelp, so passing an Activity or other
     * non-Application context throws ClassCastException there.
     */
    fun init(context: Context){
        L.i("初始化三方库 ...")

        /*
            路由初始化
         */
        Routers.init(appContext as Application)

        /*
            Bugly 更新错误上报
         */
        CrashReport.initCrashReport(context, (if(isXx()) "YOUR_BUGLY_APP_ID_XX" else "YOUR_BUGLY_APP_ID" ), isDebug())

        /*
            图片选择初始化
         */
        ZPhotoHelp.instance.init(context as Application,PhotoImageLoader())

        /*
            高德地图
         */
        MapsInitializer.updatePrivacyShow(context, true, true)
        // Map and location consent are marked as agreed unconditionally here; agreePrivacy is not
        // checked.
        MapsInitializer.updatePrivacyAgree(context, true)
        AMapLocationClient.updatePrivacyAgree(context, true)

        /**
         * cat 崩溃捕捉
         */
        CaocConfig.Builder.create()
                .backgroundMode(1)
                .enabled(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .restartActivity(T_SplashActivity::class.java)
                .errorActivity(CrashActivity::class.java)
                .apply()

        /**
         * JPush 极光推送
         */
        //JPush SDK 的日志开关
        JPushInterface.setDebugMode(isDebug())
        //SDK 免唤起
        JCollectionAuth.enableAutoWakeup(context, false)
        //智能推送
        JPushInterface.setSmartPushEnable(context, false)
        //极光推送初始化
        JPushInterface.init(context)

        /**
         * 友盟
         */
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY","Umeng",UMConfigure.DEVICE_TYPE_PHONE,"")
        // Selects automatic page collection for the analytics SDK configured just above.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    companion object {
        /**
         * SP KEY
         */
        private const val SP_KEY_PRIVACY = "FIRE_CLOUD_privacy"

        /**
         * Every read returns the same object held by Builder.
         */
        val instance: T_PrivacyImpl
            get() = Builder.privacyImpl
    }
}
