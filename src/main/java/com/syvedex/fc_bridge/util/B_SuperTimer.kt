/*
 * Calls dosh again and again at a fixed period on the thread that called start. A java.util.Timer
 * fires on its own background thread and only posts message 0 to TimerHandler. The handler then
 * runs extured on the Looper thread it was created on. clear cancels both parts and resets
 * isStart, so start can run again, but dosh must be set again after that.
 */
package com.syvedex.fc_bridge.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.syvedex.base.util.sys.L
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class B_SuperTimer {
    //计时器
    private var timer: Timer? = null

    //计时器handler
    private var handler: TimerHandler? = null

    //启动标志
    private var isStart = false

    var dosh: (() -> Unit)? = null

    //定时器调用方法
    private fun extured() {
        dosh?.invoke()
    }

    /**
     * 启动计时
     * @param delay  启动延时
     * @param period 执行间隔
     */
    fun start(delay: Long = 0L, period: Long = 2000L) {
        // Repeated start calls are ignored, so two tasks never post messages for the same timer.
        if (isStart) {
            L.e("B_SuperTimer 已启动，不会再启动了...")
            return
        }
        if (timer == null) {
            timer = Timer()
        }
        if (handler == null) {
            // Looper.myLooper()!! throws if start is called on a thread without a Looper.
            handler = TimerHandler(this)
        }
        //定时发送消息
        timer?.schedule(object : TimerTask() {
            override fun run() {
                handler?.sendEmptyMessage(0)
            }
        }, delay, period)
        isStart = true
        L.i("B_SuperTimer start...")
    }

    //处理定时消息的Handler
    private class TimerHandler(sb: B_SuperTimer) : Handler(Looper.myLooper()!!) {
        //弱引用持有计时器
        private val weakReference: WeakReference<B_SuperTimer> by lazy {
            // The handler holds the timer only weakly, so a pending message does not keep the
            // timer alive.
            WeakReference(sb)
        }

        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                weakReference.get()?.extured()
            }
        }

        fun clear() {
            weakReference.clear()
        }
    }

    /**
     * 清除资源
     */
    fun clear() {
        // A cancelled Timer cannot schedule again, so the field is set to null and start will
        // create a new one.
        timer?.cancel()
        timer = null
        handler?.clear()
        handler?.removeMessages(0)
        handler?.removeCallbacksAndMessages(null)
        handler = null
        isStart = false
        dosh = null
        L.i("B_SuperTimer clear...")
    }
}
