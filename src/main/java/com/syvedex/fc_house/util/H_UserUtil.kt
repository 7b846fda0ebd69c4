/*
 * Reads and clears the logged-in user's stored fields through B_UserUtil, and routes to the login
 * screen on logout. Every getter casts the stored value to String, so a non-String value under one
 * of these keys would throw.
 */
package com.syvedex.fc_house.util

import android.content.Context

import androidx.collection.ArrayMap

import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.fc_bridge.util.B_UserUtil

object H_UserUtil {

    val urlType: String
        get() = B_UserUtil.urlType

    val userId: String
        get() = B_UserUtil.get("FIRE_CLOUD_USER_ID", "") as String

    val orgId: String
        get() = B_UserUtil.get("FIRE_CLOUD_ORG_ID", "0") as String

    /**
     * A null id is stored as "0", the same default orgId returns when nothing is saved.
     */
    fun updateOrgId(orgID: String?) {
        B_UserUtil.put("FIRE_CLOUD_ORG_ID", orgID ?: "0")
    }

    val orgName: String
        get() = B_UserUtil.get("FIRE_CLOUD_ORG_NAME", "暂无") as String

    fun updateOrgName(orgName: String?) {
        // When orgName.isNull() is true nothing is written, so the earlier name, or "暂无", stays.
        if (!orgName.isNull()) {
            B_UserUtil.put("FIRE_CLOUD_ORG_NAME", orgName!!)
        }
    }

    /**
     * True only when the stored string is exactly "1".
     */
    val isAdministrator: Boolean
        get() = B_UserUtil.get("FIRE_CLOUD_USER_ADMINISTRATOR", "0") as String == "1"

    val phone: String
        get() = B_UserUtil.get("FIRE_CLOUD_USER_PHONE", "") as String

    val nickName: String
        get() = B_UserUtil.get("FIRE_CLOUD_USER_NAME", "") as String

    val token: String
        get() = B_UserUtil.get("FIRE_CLOUD_ACCESS_TOKEN", "") as String

    val userJson: String
        get() = B_UserUtil.get("FIRE_CLOUD_USER_ORIGINAL_JSON", "{}") as String

    fun loginOut(context: Context?, needRemoveRegisterId: Boolean = true) {
        // The token is read before removeLoginData wipes every key, since reading it afterwards
        // would give "". It is written back when needRemoveRegisterId is true.
        val token = token
        // 删除用户登录的信息保存
        removeLoginData()
        if (needRemoveRegisterId) {
            B_UserUtil.put("FIRE_CLOUD_ACCESS_TOKEN", token)
        }
        ArrayMap<String, Any>().apply {
            put("needRemoveRegisterId", needRemoveRegisterId)
            "/temporary/T_LoginActivity".jumpByARouter(this)
        }
    }

    /**
     * Stored login data is not cleared here; the login screen only receives isLoginOut and the
     * message under logingOutKey.
     */
    fun loginOutByOtherLogin(value: String = "您的账号已在其他设备登录！") {
        ArrayMap<String, Any>().apply {
            put("isLoginOut", true)
            put("logingOutKey", value)
            "/temporary/T_LoginActivity".jumpByARouter(this)
        }
    }

    /**
     * @param onlyRemoveToken 是否只清除登录 token
     */
    fun removeLoginData(onlyRemoveToken: Boolean = false) {
        // true removes just the access and refresh tokens; false removes every key listed in
        // B_UserUtil.keyArray.
        if (onlyRemoveToken) {
            B_UserUtil.remove("FIRE_CLOUD_ACCESS_TOKEN")
            B_UserUtil.remove("FIRE_CLOUD_REFRESH_TOKEN")
        } else {
            B_UserUtil.keyArray.forEach { B_UserUtil.remove(it) }
        }
    }
}
