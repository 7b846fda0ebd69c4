/*
 * Routes JPush messages by their push type string, with two entry points. checkByPushType reacts
 * to a push that has arrived. Most types post a task-list refresh event. For alarm, fault and warn
 * types, manager users get list-change events instead. The duplicate-login type clears login data,
 * and the team types decode JSON payloads. jumpByPushData reacts to a tapped notification. It
 * builds an H5 URL from pushValue and opens T_JsNativeActivity in a new task or an ARouter web
 * page. Types not listed in either method are passed unchanged to B_JpushHelpUtil. The object
 * holds no fields, and the manager check is re-evaluated on every call.
 */
package com.syvedex.fc_temporary.jpush

import android.content.Context
import androidx.collection.ArrayMap
import com.google.gson.reflect.TypeToken
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.jumpNewTask
import com.syvedex.base.extend.encode
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.RomUtil
import com.syvedex.base.util.sys.SPUtil
import com.syvedex.base.util.sys.Toaster
import com.syvedex.fc_bridge.content.B_Content
import com.syvedex.fc_bridge.content.B_LoginOutEB
import com.syvedex.fc_bridge.content.B_MsgChangeBJEB
import com.syvedex.fc_bridge.content.B_MsgChangeEEListEB
import com.syvedex.fc_bridge.content.B_MsgChangeGZEB
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_bridge.push.B_JpushHelpUtil
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.content.T_AgreeAddTeam2EB
import com.syvedex.fc_temporary.content.T_DeleteTeamEB
import com.syvedex.fc_temporary.content.T_H5NeedUpdateTaskListEB
import com.syvedex.fc_temporary.content.T_MPBEmpBean
import com.syvedex.fc_temporary.content.T_NewChangeSth
import com.syvedex.fc_temporary.content.T_TaskBJBean
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity

/**
 * @desc    jpush推送辅助类
 * 消防云 fc_temporary
 */
object T_JpushHelpUtil {

	/**
	 *  用于推送消息后改变任务列表数据
	 */
	private fun changeTaskListData() =
			EBUtil.postEvent(
					EBMsgBean(T_H5NeedUpdateTaskListEB::class.java.simpleName, T_H5NeedUpdateTaskListEB(1))
			)

	/**
	 * 根据推送消息类型、内容进行处理
	 */
	fun checkByPushType(pushType: String, pushValue: String, msg: String?) {
		// Matching is by exact string, and several types share one branch. Any type not listed
		// here, including an empty one, goes to the else branch.
		when (pushType) {
			/**
			 * 维保任务完工提醒
			 */
			"maint-task-complete-jpush" -> L.i("推送类型为 维保任务完工提醒，不做任何处理")
			/**
			 * 拒绝加入团队普通通知
			 */
			"alarm-center-refuse-org-jpush" -> L.i("已拒绝加入团队")
			/**
			 * 接收警情（消除警情按钮显示）--》 【纯改变列表状态】
			 */
			"alarm-center-take-orders-jpush", "alarm-center-deal-fire-jpush" -> changeTaskListData()
			/**
			 * 确认警情提醒 --》 【纯改变列表状态】
			 */
			"alarm-center-confirm-fire-jpush", "alarm-center-confirm-false-fire-jpush" -> changeTaskListData()
			/**
			 * 设备异常上报
			 */
			"alarm-center-warn-jpush" ->
				if (isManager()) {
					L.i("管家 设备异常上报 收到 消息 ---------------------------------------------->>>")
					EBUtil.postEvent(B_MsgChangeEEListEB())
				} else {
					// 用户
					changeTaskListData()
				}
			/**
			 * 单设备重复登录提醒
			 */
			"single-device-login-jpush" -> {
				// A duplicate-login push forces a local logout whatever pushValue holds: both user
				// stores are cleared first, then B_LoginOutEB(true) is posted.
				T_UserUtil.removeLoginData(false)
				B_UserUtil.removeKeyData()
				EBUtil.postEvent(B_LoginOutEB(true))
				// MIUI 系统记录一次退出登录标记
				if (RomUtil.isMiui()) {
					L.e("收到退出登录推送 MIUI系统 单独处理")
					// The integer 1 is stored under FIRE_CLOUD_miuiLoginOut in the ZXZX_OPS_SP
					// preferences, and only on MIUI ROMs, as the one-off logout marker the comment
					// above describes.
					SPUtil.put("FIRE_CLOUD_miuiLoginOut", 1, "ZXZX_OPS_SP")
				}
			}
			/**
			 * 开始检查任务
			 */
			"op-check-jpush" -> changeTaskListData()
			/**
			 * 接收 task 成功 --》 只刷新一下任务列表
			 */
			"op-receive-jpush" -> changeTaskListData()
			/**
			 * 加入团队
			 */
			"alarm-center-send-org-jpush" -> changeTaskListData()
			/**
			 * 开始巡检
			 */
			"op-visit-jpush" -> changeTaskListData()
			/**
			 * 警情上报
			 */
			"alarm-center-device-alarm-jpush", "alarm-center-device-alarm-tow-jpush", "alarm-center-device-alarm-three-jpush" ->
				if (isManager()) {
					L.i("管家报警上报 收到 消息 ---------------------------------------------->>>")
					// Unlike the warn and fault branches, the alarm event carries the raw
					// pushValue, so its receiver gets the alarm payload.
					EBUtil.postEvent(B_MsgChangeBJEB(pushValue))
				} else {
					// 用户
					changeTaskListData()
				}
			/**
			 * 故障上报
			 */
			"alarm-center-fault-jpush" ->
				if (isManager()) {
					L.i("管家故障上报 收到 消息 ---------------------------------------------->>>")
					EBUtil.postEvent(B_MsgChangeGZEB())
				} else {
					// 用户
					changeTaskListData()
				}
			/**
			 * 任务完成
			 */
			"op-finish-jpush" -> changeTaskListData()
			/**
			 * 同意加入团队
			 */
			"alarm-center-agree-org-jpush" ->
				// 无推送内容时 根据当前 orgId 刷新用户信息 或 发起团队变更EB
				if (pushValue.isNull()) {
					// With an empty payload, the current orgId decides what happens: a null id or
					// one that prints as "0" means no team yet, so T_AgreeAddTeam2EB is posted;
					// any other id refreshes the task list and reloads the user.
					val orgId = T_UserUtil.orgId
					L.i("同意加入团队 ---> $orgId")
					// The string template treats a numeric 0 and the text "0" alike. For example,
					// orgId 0 renders as "0" and takes the first branch.
					if (orgId.isNull() || "${orgId}" == "0") {
						EBUtil.postEvent(
								EBMsgBean(T_AgreeAddTeam2EB::class.java.simpleName, T_AgreeAddTeam2EB())
						)
					} else {
						changeTaskListData()
						T_UserUtil.getUserAgainByEB()
					}
				} else {
					// 管家新通知
					val result = getDefaultGson.fromJson(pushValue, T_PushNewAddTeamBean::class.java)
					if (result.logout) {
						// 需要退出登录
						EBUtil.postEvent(T_NewChangeSth(true))
					}
				}
			/**
			 * 移除团队成员
			 */
			"alarm-center-remove-org-jpush" -> {
				// The count field sets the flag: any count other than the string "0" posts
				// T_DeleteTeamEB(true), so "3" gives true and "0" gives false.
				val data = getDefaultGson.fromJson(pushValue, T_PushDelTeamBean::class.java)
				EBUtil.postEvent(
						EBMsgBean(T_DeleteTeamEB::class.java.simpleName, T_DeleteTeamEB("0" != data.count))
				)
			}
			/**
			 * 警情确认 抢单模式
			 */
			"alarm-center-check-orders-jpush" -> changeTaskListData()
			/**
			 * 测试消息提醒
			 */
			"alarm-center-test-fire-jpush" -> changeTaskListData()
			/**
			 * 未进行处理的类型 转到 B模块进行 处理
			 */
			else -> B_JpushHelpUtil.checkByPushType(pushType, pushValue, msg)
		}
	}


	/**
	 * 根据推送业务类型直接跳转相关页面
	 */
	fun jumpByPushData(pushType: String, pushValue: String, msg: String?, context: Context?) {
		// Only the types that open a page use pushValue; the other listed types just record the
		// click. Unlisted types go to B_JpushHelpUtil.jumpByPushData.
		when (pushType) {
			/**
			 * 维保任务完工 跳转维保详情
			 */
			"maint-task-complete-jpush" -> {
				// Example: pushValue "42" with orgId 7 gives h5_URL +
				// "/maintainNew/detail?id=42&teamId=7&orgType=wb&title=" plus the encoded title.
				// pushValue is inserted without encoding, so it must be a plain id.
				val webUrl = T_URL.h5_URL + "/maintainNew/detail?id=" + pushValue + "&teamId=" + T_UserUtil.orgId + "&orgType=wb" + "&title=" + "维保详情".encode()
				// Every T_JsNativeActivity jump passes the same three extras: the URL,
				// isNeedFinishChangeTaskData true and isNeedBar false. The context handed to
				// jumpNewTask may be null here.
				jumpNewTask(context, T_JsNativeActivity::class.java, getMap().apply {
					put("loadUrl", webUrl)
					put("isNeedFinishChangeTaskData", true)
					put("isNeedBar", false)
				})
			}
			/**
			 * 拒绝加入团队普通通知
			 */
			"alarm-center-refuse-org-jpush" -> L.i("你点击了\"拒绝加入团队\"的通知")
			/**
			 * 任务相关通知 跳转任务详情
			 */
			"op-receive-jpush",
			"op-visit-jpush",
			"op-finish-jpush",
			"op-check-jpush" -> {
				// All four task notifications share one detail page: the id comes straight from
				// pushValue and orgType from the current user.
				val webUrl = T_URL.h5_URL + "/workingDetail?id=" + pushValue + "&orgType=" + T_UserUtil.orgType
				jumpNewTask(context, T_JsNativeActivity::class.java, getMap().apply {
					put("loadUrl", webUrl)
					put("isNeedFinishChangeTaskData", true)
					put("isNeedBar", false)
				})
			}
			/**
			 * 接收警情
			 */
			"alarm-center-take-orders-jpush" -> L.i("你点击了\"故障开始维修等\"通知")
			/**
			 * 警情处理相关 跳转报警详情
			 */
			"alarm-center-deal-fire-jpush", "alarm-center-confirm-fire-jpush", "alarm-center-test-fire-jpush", "alarm-center-confirm-false-fire-jpush" ->
				jumpByBj(pushType, pushValue, context)
			/**
			 * 单设备重复登录提醒
			 */
			"single-device-login-jpush" -> {
				L.i("你点击了\"当前账号在其他设备登录\"的通知")
			}
			/**
			 * 加入团队
			 */
			"alarm-center-send-org-jpush" -> L.i("你点击了\"加入团队\"的通知")
			/**
			 * 同意加入团队
			 */
			"alarm-center-agree-org-jpush" -> L.i("你点击了\"同意加入团队\"的通知")
			/**
			 * 移除团队成员
			 */
			"alarm-center-remove-org-jpush" -> L.i("你点击了\"移除团队成员\"的通知")
			/**
			 * 设备异常上报 改变 异常列表 EB 消息
			 */
			"alarm-center-warn-jpush" ->
				if (isManager()) {
					L.i("管家 设备异常上报 消息点击 ---------------------------------------------->>>")
					EBUtil.postEvent(B_MsgChangeEEListEB())
				} else {
					// 用户
					L.i("你点击了\"告警\"通知")
				}
			/**
			 * 故障上报
			 */
			"alarm-center-fault-jpush" ->
				if (isManager()) {
					L.i("管家故障上报 消息点击 ------------------------------------------------>>>")
					// Manager clicks parse pushValue as T_MPBEmpBean without a try. The host comes
					// from B_URL.getH5URL() rather than T_URL.h5_URL, orgType is fixed at 0, and
					// the page opens through the /house/H_WebActivity route.
					val data = getDefaultGson.fromJson<T_MPBEmpBean>(pushValue,
							object : TypeToken<T_MPBEmpBean>() {}.type)
					val v = "${getH5UrlByUrlType()}/AlarmDetail?alarmId=${data.id}" +
							"&status=${"故障".encode()}&eqName=${data.equipmentName.encode()}&orgType=0"
					jumpByARouter("/house/H_WebActivity", B_Content.getHWebPageMap("故障详情", v, false))
				} else {
					// 用户
					L.i("消防云 故障上报 消息点击 不做任何处理")
				}
			/**
			 * 报警上报
			 */
			"alarm-center-device-alarm-jpush", "alarm-center-device-alarm-three-jpush", "alarm-center-device-alarm-tow-jpush" ->
				if (isManager()) {
					L.i("管家报警上报 消息点击 ------------------------------------------------>>>")
					val data = getDefaultGson.fromJson<T_MPBEmpBean>(pushValue,
							object : TypeToken<T_MPBEmpBean>() {}.type)
					// This is the same construction as the fault branch; only the status label and
					// the page title differ.
					val v = "${getH5UrlByUrlType()}/AlarmDetail?alarmId=${data.id}" +
							"&status=${"报警".encode()}&eqName=${data.equipmentName.encode()}&orgType=0"
					jumpByARouter("/house/H_WebActivity", B_Content.getHWebPageMap("报警详情", v, false))
				} else {
					// 用户
					jumpByBj(pushType, pushValue, context)
				}
			/**
			 * 警情确认 抢单模式
			 */
			"alarm-center-check-orders-jpush" -> L.i("你点击了\"故障开始维修等\"通知")
			/**
			 * 未进行处理的类型 转到 B模块进行 处理
			 */
			else -> {
				B_JpushHelpUtil.jumpByPushData(pushType, pushValue, msg, context)
			}
		}
	}

	/**
	 * 根据 报警 携带数据类型 ，跳转到 报警页面
	 */
	private fun jumpByBj(pushType: String, pushValue: String, context: Context?) {
		// A null context makes the click do nothing. Parse and navigation exceptions are
		// swallowed; only debug builds print the stack trace and show a toast naming the push
		// type.
		if (context != null) {
			try {
				val bj_dsa = getDefaultGson.fromJson(pushValue, T_TaskBJBean::class.java)
				val id = bj_dsa.id
				val eqName = bj_dsa.equipmentName.encode()

				// Example: id 5 yields h5_URL + "/AlarmDetail?alarmId=5&status=" + encoded fire
				// label + "&eqName=" + encoded name + "&orgType=" + the user's orgType. The status
				// is the fire label whichever alarm type led here.
				val abnormalUrl = T_URL.h5_URL + "/AlarmDetail?" +
						"alarmId=$id" + "&status=${"火警".encode()}" +
						"&eqName=$eqName" + "&orgType=${T_UserUtil.orgType}"
				jumpNewTask(context, T_JsNativeActivity::class.java, getMap().apply {
					put("loadUrl", abnormalUrl)
					put("isNeedFinishChangeTaskData", true)
					put("isNeedBar", false)
				})
			} catch (e: Exception) {
				if (isDebug()) {
					e.printStackTrace()
					Toaster.makeTextD("$pushType 缺失数据或数据异常")
				}
			}
		}
	}

	/**
	 *  获取 H5 Host
	 */
	private fun getH5UrlByUrlType(): String {
		return B_URL.getH5URL()
	}

	/**
	 * Either B_UserUtil check is enough to count as a manager. Because it is evaluated per call, a
	 * role change applies from the next push.
	 */
	private fun isManager(): Boolean = B_UserUtil.isManager() || B_UserUtil.canJumpHM()

	/**
	 * A fresh ArrayMap is made for each jump, so extras from one navigation are never shared with
	 * another.
	 */
	private fun getMap() = ArrayMap<String, Any>()

}
