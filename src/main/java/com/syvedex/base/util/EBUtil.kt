package com.syvedex.base.util

import org.greenrobot.eventbus.EventBus

/**
 * EventBus 工具
 */
object EBUtil {

    /**
     * 注册（已注册的不再重复注册）
     */
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }
}
