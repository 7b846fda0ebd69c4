/*
 * Receives JPush broadcasts and routes them by intent action: the extras of every intent are first
 * written to the log through printBundle, and then each known action has its own branch.
 * Registration, custom message and connection actions are only logged. For a received or opened
 * notification, the EXTRA JSON is parsed with Gson into a T_PushRespBean, with an empty bean as
 * the fallback. Its pushType and pushValue, plus the alert text, then go to T_JpushHelpUtil:
 * checkByPushType for a received notification, and jumpByPushData with the context for an opened
 * one.
 */
package com.syvedex.fc_temporary.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isDebug
import com.syvedex.base.util.sys.L
import org.json.JSONException
import org.json.JSONObject

class T_MyReceiver : BroadcastReceiver() {
    private val TAG = "JIGUANG"

    /**
     * Both the intent and its extras must be non-null, because the !! on the bundle throws before
     * any branch runs.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val bundle = intent?.extras
        L.i(TAG, "[MyReceiver] - " + intent?.action + ", extras: " + printBundle(bundle!!))
        val action = intent!!.action
        when (action) {
            "cn.jpush.android.intent.REGISTRATION" -> {
                //接收Registration Id消息
                val regId = bundle.getString("cn.jpush.android.REGISTRATION_ID")
                // If the registration extra is absent, the !! inside this log call throws.
                L.i(TAG, "[MyReceiver] 接收Registration Id : ${regId!!}")
            }
            "cn.jpush.android.intent.MESSAGE_RECEIVED" -> L.i(
                TAG,
                "接收到推送下来的自定义消息: ${bundle.getString("cn.jpush.android.MESSAGE")}"
            )
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED" -> {
                L.i(
                    TAG,
                    "[MyReceiver] 接收到推送下来的通知"
                )
                // Bundle.getInt returns 0 when the key is absent, so a notification without an id
                // logs 0.
                val notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID")
                L.i(
                    TAG,
                    "[MyReceiver] 接收到推送下来的通知的ID: $notifactionId"
                )
                val json = bundle.getString("cn.jpush.android.EXTRA")
                L.i(TAG, "推送json：$json")
                // Because the bean starts empty, a parse failure still passes empty pushType and
                // pushValue strings to the helper.
                var pushBean = T_PushRespBean()
                try {
                    // Gson returns null for a missing or empty payload
                    pushBean = getDefaultGson.fromJson(json, T_PushRespBean::class.java) ?: T_PushRespBean()
                } catch (e: Exception) {
                    // Malformed JSON is swallowed, and the trace is printed only in debug builds.
                    if (isDebug()) e.printStackTrace()
                }
                val content = bundle.getString("cn.jpush.android.ALERT")
                L.i(TAG, "内容：$content")
                // Unlike the opened-notification branch, this path gives the helper no context.
                T_JpushHelpUtil.checkByPushType(
                    pushBean.pushType,
                    pushBean.pushValue,
                    content
                )
            }
            "cn.jpush.android.intent.NOTIFICATION_OPENED" -> {
                L.i(TAG, "[MyReceiver] 用户点击打开了通知")
                val json = bundle.getString("cn.jpush.android.EXTRA")
                L.i(TAG, "推送json：$json")
                var pushBean = T_PushRespBean()
                try {
                    // Gson returns null for a missing or empty payload
                    pushBean = getDefaultGson.fromJson(json, T_PushRespBean::class.java) ?: T_PushRespBean()
                } catch (e: Exception) {
                    if (isDebug()) e.printStackTrace()
                }
                val content = bundle.getString("cn.jpush.android.ALERT")
                L.i(TAG, "内容：$content")
                // The context is passed on as received, and it may be null because onReceive
                // declares it nullable.
                T_JpushHelpUtil.jumpByPushData(
                    pushBean.pushType,
                    pushBean.pushValue,
                    content,
                    context
                )
            }
            "cn.jpush.android.intent.CONNECTION" -> {
                //接收网络变化 连接/断开
                val connected =
                    intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false)
                // A missing extra defaults to false, so it is logged at error level as a
                // disconnect.
                if (connected) {
                    L.i(TAG, "极光 网络已连接")
                } else {
                    L.e(TAG, "极光 网络已断开")
                }
                L.i(
                    TAG,
                    "[MyReceiver] " + intent.action + " connected state change to " + connected
                )
            }
            else -> L.e(
                TAG,
                "[MyReceiver] Unhandled intent - " + intent.action
            )
        }
    }

    // 打印所有的 intent extra 数据
    private fun printBundle(bundle: Bundle): String {
        // Builds one line per extra: known int and boolean keys are read with typed getters, and
        // the EXTRA JSON is expanded into one line per top-level field.
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            when (key) {
                "cn.jpush.android.NOTIFICATION_ID" -> sb.append(
                    "\nkey:$key, value:${bundle.getInt(key)}"
                )
                "cn.jpush.android.CONNECTION_CHANGE" -> sb.append(
                    "\nkey:$key, value:${bundle.getBoolean(key)}"
                )
                "cn.jpush.android.EXTRA" -> {
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        L.i(
                            TAG,
                            "This message has no Extra data"
                        )
                        // An empty or absent EXTRA adds no line, and the loop moves on to the next
                        // key.
                        continue
                    }
                    try {
                        val json = JSONObject(bundle.getString("cn.jpush.android.EXTRA")!!)
                        val it = json.keys()
                        while (it.hasNext()) {
                            val myKey = it.next()
                            // For EXTRA {"pushType":"a","pushValue":"b"}, this appends two lines,
                            // such as "key:cn.jpush.android.EXTRA, value: [pushType - a]".
                            sb.append("\nkey:$key, value: [$myKey - ${json.optString(myKey)}]")
                        }
                    } catch (e: JSONException) {
                        // On invalid JSON, nothing is appended for EXTRA, but the remaining keys
                        // are still printed.
                        L.e(
                            TAG,
                            "Get message extra JSON error!"
                        )
                    }
                }
                else -> sb.append("\nkey:$key, value:${bundle.get(key)}")
            }
        }
        return sb.toString()
    }
}
