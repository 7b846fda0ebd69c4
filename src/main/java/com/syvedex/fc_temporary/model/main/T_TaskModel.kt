/*
 * Builds request parameters for the task screens and returns the client's calls for task lists,
 * counts and single-task actions. Every list and count query adds teamId from
 * T_UserUtil.getOrgId() and leaves out any buildingId that isNull flags, so a missing building
 * means no building filter.
 */
package com.syvedex.fc_temporary.model.main

import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.content.T_TaskCountBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.util.T_UserUtil

import retrofit2.Call

class T_TaskModel : T_Model() {

	fun getBuildList(): Call<T_CommonBean<List<T_BuildListBean>>> = getHttpClient().getBuildList(getMap())

	fun getTaskCount(buildingId: String?): Call<T_CommonBean<T_TaskCountBean>> = getHttpClient()
		.getTaskCount(getMap().apply {
		if (!buildingId.isNull()) put("buildingId", buildingId!!)
		put("teamId", T_UserUtil.getOrgId())
	})

	/**
	 * A negative type or status leaves that filter out of the query, while model, teamId, pageNo
	 * and a fixed pageSize of 10 are always sent.
	 */
	fun getTaskList(buildingId: String?, model: Int, type: Int, status: Int, pageNo: Int) =
		getHttpClient().getTaskList(getMap().apply {
			if (!buildingId.isNull()) put("buildingId", buildingId!!)
			if (type >= 0) put("type", type)
			if (status >= 0) put("status", status)
			put("model", model)
			put("teamId", T_UserUtil.getOrgId())
			put("pageNo", pageNo)
			put("pageSize", 10)
		})

	fun getTaskListByOP(buildingId: String?, model: Int, type: Int, status: Int, pageNo: Int) =
		getHttpClient().getTaskListByOP(getMap().apply {
			if (!buildingId.isNull()) put("buildingId", buildingId!!)
			// translate the task type into the server's originalType; other types send none
			val originalType = when (type) {
				2 -> 2
				3 -> 1
				4 -> 0
				else -> -1
			}
			// For example, type 3 sends originalType 1, while type 0 or 1 sends no originalType
			// key at all.
			if (originalType >= 0) put("originalType", originalType)
			put("teamId", T_UserUtil.getOrgId())
			put("pageNo", pageNo)
			put("pageSize", 10)
		})

	fun fireAlarm(id: String, fireAlarm: Int): Call<T_CommonBean<T_NullBean>> =
		getHttpClient().fireAlarm(id, fireAlarm)

	/**
	 * Same body as the home screen's fireAlarm2: all three keys are always present, with an empty
	 * misinformationContent when kvBean is null.
	 */
	fun fireAlarm2(
		id: String,
		fireAlarm: Int,
		kvBean: T_KVBean? = null,
		fireIsFault: Boolean = false,
		erasure: Boolean = false
	): Call<T_CommonBean<T_NullBean>> {
		return getHttpClient().fireAlarm2(id, fireAlarm, getMap().apply {
			put("fireIsFault", fireIsFault)
			put("misinformationContent", kvBean?.dictShowName ?: "")
			put("erasure", erasure)
		}.toRequestBody())
	}

	/** 这个是消防取消报警 */
	fun closeAlarm(id: String, msg: String?): Call<T_CommonBean<T_NullBean>> {
		// The id is passed to the client and also repeated inside the body, and a null msg becomes
		// an empty closeFireNote.
		return getHttpClient().closeAlarm(id, getMap().apply {
			put("id", id)
			put("closeFireNote", msg ?: "")
		}.toRequestBody())
	}

	fun faultAlarm(id: String, state: Int): Call<T_CommonBean<T_NullBean>> =
		getHttpClient().faultAlarm(id, state)

	fun alertCall(id: String): Call<T_CommonBean<T_NullBean>> =
		getHttpClient().alertCall(id)

	fun dangerChange(id: String, state: Int): Call<T_CommonBean<T_NullBean>> =
		getHttpClient().dangerChange(id, state)

	fun callOrder(id: String, state: Int) = getHttpClient().callOrder(id, state)

	fun startXJ(id: String): Call<T_CommonBean<String>> = getHttpClient().startXJ(id)

	/** 拒绝 */
	fun rejectTeam(id: String): Call<T_CommonBean<T_NullBean>> = getHttpClient().rejectTeam(id)
}
