/*
 * Registers the application with AppManager at startup and resets the resource configuration to
 * defaults on every lookup. It also offers subclasses a preset crash-screen builder that opens
 * CrashActivity.
 */
package com.syvedex.base.common

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.syvedex.base.crash.CrashActivity

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppManager.getInstance().init(this)
    }

    /**
     * 解决是否跟随手机系统大小字体变化
     */
    override fun getResources(): Resources {
        val resource = super.getResources()
        val newConfig = Configuration()
        newConfig.setToDefaults() //设置默认
        resource.updateConfiguration(newConfig, resource.displayMetrics)
        return resource
    }

    /**
     * Each read creates a new builder with activity tracking, at least 2000 ms between crashes and
     * CrashActivity as the error screen; a subclass still has to apply it.
     */
    protected val defaultCrashBuilder: CaocConfig.Builder
        get() = CaocConfig.Builder
            .create()
            .backgroundMode(1)
            .enabled(true)
            .trackActivities(true)
            .minTimeBetweenCrashesMs(2000)
            .errorActivity(CrashActivity::class.java)
}
