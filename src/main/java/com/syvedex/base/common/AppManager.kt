/*
 * Keeps one process-wide AppManager that holds the application context, one stashed value and a
 * list of activities held through weak references in the order they were added. The last entry is
 * read as the top activity. Callers must pass the same WeakReference objects to add, check and
 * remove. The list methods lock on the single instance, and init must run before
 * applicationContext is read.
 */
package com.syvedex.base.common

import android.app.Activity
import android.app.Application
import android.content.Context
import com.syvedex.base.extend.has
import com.syvedex.base.util.sys.L
import java.lang.ref.WeakReference
import java.util.Objects

/**
 * Activity管理器
 */
class AppManager {

    /**
     * Weak references let activities be collected while still listed; such entries then read as
     * null.
     */
    private val activities by lazy {
        ArrayList<WeakReference<Activity>>()
    }

    private var anyValue: Any? = null

    private var applicationCon: Context? = null

    /**
     * 初始化
     */
    fun init(applicationCon: Application) {
        this.applicationCon = applicationCon
    }


    /**
     * The nested object creates the single instance on first access, and both companion accessors
     * return it.
     */
    private object Builder {
        val MANAGER = AppManager()
    }

    companion object {
        val instance: AppManager
            get() = Builder.MANAGER

        @JvmName("getInstanceFun")
        fun getInstance(): AppManager = instance
    }

    /**
     * Throws NullPointerException until init has been called.
     */
    val applicationContext: Context
        get() = Objects.requireNonNull(applicationCon, "请先调用\"init()\"方法")!!


    val topActivity: Activity?
        @Synchronized get() {
            // On an empty list the index is -1, so getOrNull gives null.
            val index = activities.size - 1
            val activity = activities.getOrNull(index)?.get()
            return activity
        }


    /**
     * 添加 Activity
     */
    @Synchronized
    fun addActivity(activity: WeakReference<Activity>) {
        activities.add(activity)
    }

    /**
     * 移除 Activity
     */
    @Synchronized
    fun removeActivity(activity: WeakReference<Activity>) {
        // WeakReference compares by identity, so only the exact object passed to addActivity is
        // removed.
        activities.remove(activity)
    }


    /**
     * Matches reference objects by identity, not the activities they point to.
     */
    @Synchronized
    fun eq(activity: WeakReference<Activity>): Boolean {
        var isHas = false
        if (activities.isNotEmpty()) {
            activities.forEach {
                if (it == activity) {
                    isHas = true
                }
            }
        }
        return isHas
    }

    @Synchronized
    fun eq(activityName: String): Boolean {
        var isHas = false
        if (activities.isNotEmpty()) {
            activities.forEach {
                val getActivityName = it.get()?.javaClass?.simpleName
                if (getActivityName has activityName) {
                    isHas = true
                }
            }

        }
        return isHas
    }


    /**
     * 清除 Activity
     */
    @Synchronized
    fun clear() {
        if (activities.isEmpty()) {
            return
        }
        for (reference in activities) {
            val activity = reference.get()
            // Skips collected and already-finishing activities; the list is emptied afterwards
            // either way.
            if ((activity != null) && (!activity.isFinishing)) {
                activity.finish()
            }
        }
        activities.clear()
    }

    fun putValue(any: Any?) {
        anyValue = any
    }

    fun getValue(): Any? {
        return anyValue
    }

    fun removeValue() {
        anyValue = null
        System.gc()
        L.i("暂存 数据 已移除")
    }

}
