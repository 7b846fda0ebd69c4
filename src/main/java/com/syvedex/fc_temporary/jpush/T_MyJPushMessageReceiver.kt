/*
 * Subclass of JPush's JPushMessageReceiver that overrides five SDK callbacks: custom message,
 * notification arrival, notification opened, connection change and registration. Each one first
 * passes TAG and a bracketed line holding the callback's argument to L.d. It then calls the
 * superclass method with the same arguments, so the SDK's default handling still runs.
 */
package com.syvedex.fc_temporary.jpush

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.syvedex.base.util.sys.L

/**
 * @desc    自定义 JPush message 接收器， 打印 JPush 回调事件
 * 消防云 fc_temporary
 */
class T_MyJPushMessageReceiver : JPushMessageReceiver() {

	/**
	 * Shared tag passed with every line from this receiver.
	 */
	private val TAG = "JIGUANG"

	override fun onMessage(context: Context?, customMessage: CustomMessage?) {
		L.d(TAG, "[T_MyJPushMessageReceiver] onMessage : $customMessage")
		super.onMessage(context, customMessage)
	}

	override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
		L.d(TAG, "[onNotifyMessageArrived] onNotifyMessageArrived : $message")
		super.onNotifyMessageArrived(context, message)
	}

	override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
		L.d(TAG, "[T_MyJPushMessageReceiver] onNotifyMessageOpened : $message")
		super.onNotifyMessageOpened(context, message)
	}

	override fun onConnected(context: Context?, connected: Boolean) {
		L.d(TAG, "[T_MyJPushMessageReceiver] onConnected : $connected")
		super.onConnected(context, connected)
	}

	/**
	 * registrationId may be null, in which case the template renders the text "null".
	 */
	override fun onRegister(context: Context?, registrationId: String?) {
		L.d(TAG, "[T_MyJPushMessageReceiver] onRegister : $registrationId")
		super.onRegister(context, registrationId)
	}
}
