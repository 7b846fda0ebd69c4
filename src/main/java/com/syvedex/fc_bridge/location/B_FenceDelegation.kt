/*
 * Watches one circular geofence for an activity and reports entry and exit through the inFence and
 * outFence callbacks. The constructor builds a handler on the current looper and registers a
 * non-exported receiver for a private broadcast action. It also has the geofence client send its
 * events as that broadcast. The receiver turns each event into a Message coded IN or OUT, and the
 * handler delivers it on the looper thread by calling the matching callback with the stored center
 * and radius. start sets or replaces the fence; onDestroy removes fences and is the only place
 * that unregisters the receiver and releases the handler.
 */
package com.syvedex.fc_bridge.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.amap.api.fence.GeoFenceClient
import com.amap.api.location.DPoint
import com.amap.api.maps.model.LatLng
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import java.lang.ref.WeakReference

/**
 * Only a weak reference to the activity is kept, so registration and unregistration happen only
 * while the activity is still reachable.
 */
class B_FenceDelegation (activity: AppCompatActivity) {

    companion object {
        private const val TAG: String = "fenceClient"
        /**
         * Message codes: IN goes to inFence, while OUT and any other code go to outFence.
         */
        private const val IN = 0
        private const val OUT = 1
        private const val GEOFENCE_BROADCAST_ACTION = "com.syvedex.fc_bridge.geofence.round"
    }
    // 1、弱引用
    private val weakReference: WeakReference<AppCompatActivity> by lazy {
        WeakReference(activity)
    }
    // 2、handler
    private var hander: WorkFenceHander? = null
    // 3、客户端
    private var fenceClient: GeoFenceClient? = null
    // 4、广播
    private var workFenceBroadcastReceiver: WorkFenceBroadcastReceiver? = null
    // 5、圆形园区中心点
    private var fenceCenterLL: LatLng? = null
    // 6、圆形园区半径
    private var fenceRadius: Float = 0f
    // 7、进入回调
    var inFence: ((center: LatLng?, radius: Float) -> Unit)? = null
    // 8、离开回调
    var outFence: ((center: LatLng?, radius: Float) -> Unit)? = null

    /**
     * If the activity is already gone, everything below is skipped: handler, client and receiver
     * stay null, and start cannot add a fence.
     */
    init {
        weakReference.get()?.apply {
            // WorkFenceHander uses Looper.myLooper()!!, so construction throws unless it runs on a
            // thread with a looper, such as the main thread.
            hander = WorkFenceHander(this@B_FenceDelegation)
            fenceClient = GeoFenceClient(this)
            // 创建出能够触发广播的action并注册广播接收者
            val intentFilter = IntentFilter().also {
                it.addAction(GEOFENCE_BROADCAST_ACTION)
            }
            workFenceBroadcastReceiver = WorkFenceBroadcastReceiver(this@B_FenceDelegation.hander).also {
                ContextCompat.registerReceiver(this, it, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
            L.i(TAG, "WorkFenceBroadcastReceiver register success && WorkFenceHander init success")

            fenceClient?.apply {
                // The client broadcasts fence events with this action, which is the action the
                // receiver registered above listens for.
                createPendingIntent(GEOFENCE_BROADCAST_ACTION)
                setGeoFenceListener { geoFenceList, errorCode, customId ->
                    // errorCode 为 0 表示创建成功
                    if (errorCode == 0) {
                        L.i(TAG, "地理围栏创建成功 ---> customId: $customId geoFenceList: $geoFenceList")
                    } else {
                        L.e(TAG, "地理围栏创建失败")
                    }
                }
                setActivateAction(1)
            }
            L.i(TAG, "初始化地理围栏 success")
        }
    }
    /**
     * 开启定位监听
     */
    fun start(
        fenceCenterLL: LatLng,
        fenceRadius: Float,
        customId: String = "in_${System.currentTimeMillis()}"
    ) {
        // A center equal to the stored one returns early, so a new radius or customId with the
        // same center is not applied.
        if (fenceCenterLL == this.fenceCenterLL) {
            L.e(TAG, "地理围栏中心坐标未改变，不需要重复创建围栏。。。")
            return
        }
        // The first call has no earlier fence; later calls clear the old fence with removeGeoFence
        // before adding the new one.
        if (this.fenceCenterLL != null) {
            fenceClient?.removeGeoFence()
        }
        this.fenceCenterLL = fenceCenterLL
        this.fenceRadius = fenceRadius
        fenceClient?.addGeoFence(DPoint(fenceCenterLL.latitude, fenceCenterLL.longitude), fenceRadius, customId)
        L.i(TAG, "fenceClient start ...")
    }


    /**
     * 销毁定位监听
     */
    fun onDestroy() {
        // Unregistering needs the activity, so it runs before weakReference.clear(); queued
        // messages are dropped before the callbacks are nulled.
        fenceClient?.removeGeoFence()
        L.i(TAG, "fenceClient removeGeoFence success")
        // 解除注册
        weakReference.get()?.apply {
            unregisterReceiver(workFenceBroadcastReceiver)
        }
        L.i(TAG, "WorkFenceBroadcastReceiver unregisterReceiver success")
        hander?.apply {
            removeMessages(IN)
            removeMessages(OUT)
            // removeCallbacksAndMessages(null) drops every pending message and callback, including
            // the IN and OUT ones removed above.
            removeCallbacksAndMessages(null)
        }
        // 释放handler
        hander?.onDestroy()
        hander = null
        // 释放receiver
        workFenceBroadcastReceiver?.onDestroy()
        workFenceBroadcastReceiver = null
        // 资源清空
        weakReference.clear()
        fenceCenterLL = null
        inFence = null
        outFence = null
        L.i(TAG, "B_WorkFenceDelegation onDestroy ...")
    }

    private class WorkFenceBroadcastReceiver(hander: WorkFenceHander?) : BroadcastReceiver() {
        private val weakReference: WeakReference<WorkFenceHander?> by lazy {
            WeakReference(hander)
        }
        override fun onReceive(context: Context?, intent: Intent?) {
            L.i(TAG, "收到围栏广播...")
            if (intent?.action == GEOFENCE_BROADCAST_ACTION) {
                val bundle = intent.extras
                // bundle中获取围栏action及fenceId、customId等结果
                val customId = bundle?.getString("customId")
                val fenceId = bundle?.getString("fenceid")
                // Bundle.getInt gives 0 for a missing key, and a null bundle gives null; both end
                // in the else branch as OUT.
                val status = bundle?.getInt("event")

                val sb = StringBuilder()
                var handerCode = IN
                // 4：定位失败，1：进入，2：离开，3：停留
                if (status == 4) {
                    sb.append("定位失败")
                    handerCode = OUT
                } else if (status == 1) {
                    sb.append("进入围栏 ")
                } else if (status == 2) {
                    sb.append("离开围栏 ")
                    handerCode = OUT
                } else if (status == 3) {
                    sb.append("停留在围栏内 ")
                } else {
                    handerCode = OUT
                }
                // The text is only logged by the handler; ids are left out when location failed.
                if (status != 4) {
                    if (!customId.isNull()) {
                        sb.append(" customId: $customId")
                    }
                    sb.append(" fenceId: $fenceId")
                }
                // Once onDestroy has cleared the handler reference, incoming events are dropped
                // here.
                weakReference.get()?.let {
                    val msg = Message.obtain().also { m ->
                        m.what = handerCode
                        m.obj = sb.toString()
                    }
                    it.sendMessage(msg)
                }
            }
        }
        fun onDestroy() {
            weakReference.clear()
        }
    }
    private class WorkFenceHander(workDelegation: B_FenceDelegation) : Handler(Looper.myLooper()!!) {
        private val weakReference: WeakReference<B_FenceDelegation> by lazy {
            WeakReference(workDelegation)
        }
        /**
         * handleMessage reads the callbacks, center and radius at delivery time, so after
         * onDestroy nulls them a late message calls nothing.
         */
        private val delegation: B_FenceDelegation? = weakReference.get()

        override fun handleMessage(msg: Message) {
            L.i(TAG, "结果 ---> ${msg.obj}")
            when (msg.what) {
                IN -> {
                    delegation?.inFence?.invoke(delegation.fenceCenterLL, delegation.fenceRadius)
                }
                OUT -> {
                    delegation?.outFence?.invoke(delegation.fenceCenterLL, delegation.fenceRadius)
                }
                else -> {
                    delegation?.outFence?.invoke(delegation.fenceCenterLL, delegation.fenceRadius)
                }
            }
        }
        fun onDestroy() {
            weakReference.clear()
        }
    }
}
