/*
 * Keeps login and user session state in B_UserUtil storage under fixed FIRE_CLOUD_* keys.
 * saveLoginData and saveUserDataT write the values, and the getters and the properties read them
 * back with matching defaults. isLogin needs both the stored login flag and a token that isNull
 * does not reject. The logout paths clear stored keys with removeLoginData and then navigate to
 * the login route through ARouter, passing flags and a message as extras.
 */
package com.syvedex.fc_temporary.util

import android.annotation.SuppressLint
import android.content.Context

import androidx.collection.arrayMapOf

import cn.jpush.android.api.JPushInterface

import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.toJson
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_GetUserInfoEB
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TokenBean
import com.syvedex.fc_temporary.content.T_UserInfoBean

object T_UserUtil {

    const val WB = "1"

    const val WY = "0"

    const val OP = "2"

    fun saveUrlType(type: String?) = B_UserUtil.saveUrlType(type)
    fun getUrlType() = B_UserUtil.getUrlType()


    /**
     * The cast assumes the login-state key holds a Boolean. Any other stored type fails at the
     * cast.
     */
    fun isLogin() = (B_UserUtil.get(
        "FIRE_CLOUD_LOGIN_STATE",
        false
    ) as Boolean) && !isNull(getToken())

    /**
     * 保存登录信息
     */
    @SuppressLint("ApplySharedPref")
    fun saveLoginData(
        tokenBean: T_TokenBean?, saveTokenData: Boolean = true,
        saveLoginState: Boolean = true
    ) {
        // Passing saveTokenData = false lets a caller set only the login flag. A null tokenBean
        // stores empty strings for both tokens.
        if (saveTokenData) {
            //保存基础信息
            B_UserUtil.put("FIRE_CLOUD_ACCESS_TOKEN", tokenBean?.access_token ?: "")
            B_UserUtil.put("FIRE_CLOUD_REFRESH_TOKEN", tokenBean?.refresh_token ?: "")
            L.i("保存登录数据 Success")
        }

        // The flag is written on its own, so a null tokenBean with saveLoginState = true leaves
        // the flag true next to an empty token.
        if (saveLoginState) B_UserUtil.put("FIRE_CLOUD_LOGIN_STATE", true)
    }

    /**
     * 保存用户信息
     */
    @SuppressLint("ApplySharedPref")
    fun saveUserDataT(userInfoBean: T_UserInfoBean?) {
        //保存基础信息
        B_UserUtil.put("FIRE_CLOUD_USER_ID", userInfoBean?.id ?: "")
        // Each fallback here equals the default used by the matching getter ("0" and "暂无" for the
        // org fields, "" for phone and name). A null bean therefore reads back the same as a
        // missing key.
        B_UserUtil.put("FIRE_CLOUD_ORG_ID", userInfoBean?.orgId ?: "0")
        B_UserUtil.put("FIRE_CLOUD_ORG_NAME", userInfoBean?.orgName ?: "暂无")
        B_UserUtil.put("FIRE_CLOUD_ORT_TYPE", userInfoBean?.orgType ?: "0")
        B_UserUtil.put("FIRE_CLOUD_ORG_CODE", userInfoBean?.orgCode ?: "暂无")
        B_UserUtil.put("FIRE_CLOUD_USER_PHONE", userInfoBean?.phone ?: "")
        B_UserUtil.put(
            "FIRE_CLOUD_USER_NAME",
            userInfoBean?.nickName ?: ""
        )
        B_UserUtil.put(
            "FIRE_CLOUD_USER_ADMINISTRATOR",
            userInfoBean?.type ?: "0"
        )

        // The JSON is written only for a non-null bean, so a null bean keeps the earlier JSON.
        // getUserJson falls back to "{}".
        userInfoBean?.toJson()?.let { B_UserUtil.put("FIRE_CLOUD_USER_ORIGINAL_JSON", it) }

        L.i("保存用户基本数据 成功------------------------------------------------------------")
    }

    fun getUserId() = B_UserUtil.get("FIRE_CLOUD_USER_ID", "") as String

    fun getOrgId(): String = B_UserUtil.get("FIRE_CLOUD_ORG_ID", "0") as String

    /**
     * 更换orgID
     */
    fun updateOrgId(orgID: String?) {
        // A null id resets the org id to "0", the same default getOrgId returns.
        B_UserUtil.put("FIRE_CLOUD_ORG_ID", orgID ?: "0")
    }


    fun getOrgName() = B_UserUtil.get("FIRE_CLOUD_ORG_NAME", "暂无") as String

    /**
     * 更换orgName
     */
    fun updateOrgName(orgName: String?){
        // Unlike updateOrgId, a name that isNull rejects is ignored and the previous name stays.
        if (!isNull(orgName)) B_UserUtil.put("FIRE_CLOUD_ORG_NAME", orgName!!)
    }

    fun getOrgType(): String {
        val type = B_UserUtil.get("FIRE_CLOUD_ORT_TYPE", "0") as String
        // A stored "-1" is what isNew reports, and it is shown to getOrgType callers as "0". For
        // example, a stored "-1" gives getOrgType "0" and isNew true, while a stored "2" gives "2"
        // and false. saveUserDataT, getOrgType and isNew must all use this same key string.
        return if(type == "-1"){
            "0"
        } else {
            type
        }
    }

    fun isNew(): Boolean {
        val type = B_UserUtil.get("FIRE_CLOUD_ORT_TYPE", "0") as String
        return type == "-1"
    }

    fun getOrgCode() = B_UserUtil.get("FIRE_CLOUD_ORG_CODE", "暂无") as String
    /**
     * Only the exact string "1" counts as administrator.
     */
    fun isAdministrator() = B_UserUtil.get("FIRE_CLOUD_USER_ADMINISTRATOR", "0") as String == "1"
    /**
     * saveUserDataT never writes FIRE_CLOUD_USER_TEST, so this returns the default unless that key
     * is set somewhere else.
     */
    @Deprecated("请使用 isNew")
    fun isTest() = B_UserUtil.get("FIRE_CLOUD_USER_TEST", "0") as String == "1"

    fun getPhone() = B_UserUtil.get("FIRE_CLOUD_USER_PHONE", "") as String
    fun getNickName() = B_UserUtil.get("FIRE_CLOUD_USER_NAME", "") as String
    fun getToken() = B_UserUtil.get("FIRE_CLOUD_ACCESS_TOKEN", "") as String
    fun getUserJson() = B_UserUtil.get("FIRE_CLOUD_USER_ORIGINAL_JSON", "{}") as String

    val token: String @JvmName("token") get() = getToken()
    val userId: String @JvmName("userId") get() = getUserId()
    val orgId: String @JvmName("orgId") get() = getOrgId()
    val orgName: String @JvmName("orgName") get() = getOrgName()
    val orgType: String @JvmName("orgType") get() = getOrgType()
    val orgCode: String @JvmName("orgCode") get() = getOrgCode()
    val phone: String @JvmName("phone") get() = getPhone()
    val nickName: String @JvmName("nickName") get() = getNickName()
    val userJson: String @JvmName("userJson") get() = getUserJson()
    /**
     * The name isNewUser avoids a JVM signature clash between this getter and the isNew()
     * function.
     */
    val isNew: Boolean @JvmName("isNewUser") get() = isNew()

    fun getUserAgainByEB() {
        // Posts an event keyed by the event class's simple name; the refetch itself is done by
        // whatever subscribes to it.
        EBUtil.postEvent(EBMsgBean(B_GetUserInfoEB::class.java.simpleName, B_GetUserInfoEB()))
    }

    /**
     * 退出登录
     */
    fun loginOut(context: Context?, needRemoveRegisterId: Boolean = true) {
        // The token is read before the clear, because removeLoginData(false) removes every key in
        // B_UserUtil.keyArray.
        val token = getToken()
        removeLoginData(false)
        //需要移除注册 id 时保留 token
        if (needRemoveRegisterId) B_UserUtil.put("FIRE_CLOUD_ACCESS_TOKEN", token)
        jumpByARouter(
            "/temporary/T_LoginActivity"
            , arrayMapOf("needRemoveRegisterId" to needRemoveRegisterId)
        )
        // With a null context, notifications are not cleared, but navigation has already happened.
        if (context != null) {
            JPushInterface.clearAllNotifications(context)
        }

    }

    /**
     * 异地登录 登录
     */
    fun loginOutByOtherLogin(value: String = "您的账号已在其他设备登录！") {
        // No stored data is cleared here; this only opens the login screen. The extra keys must
        // match what the receiver reads, spelling included.
        jumpByARouter(
            "/temporary/T_LoginActivity"
            , arrayMapOf(
                "isLoginOut" to true,
                "logingOutKey" to value
            )
        )
    }

    /**
     * 版本有新变化需要重新登录
     */
    fun loginOutByNew() {
        // This works like loginOut with needRemoveRegisterId = true: it always keeps the token and
        // also passes the new-version message.
        val token = getToken()
        removeLoginData(false)

        B_UserUtil.put("FIRE_CLOUD_ACCESS_TOKEN", token)

        jumpByARouter(
            "/temporary/T_LoginActivity"
            , arrayMapOf(
                "isLoginOut" to true as Boolean,
                "logingOutKey" to R.string.t_str_new_change_sth.getStringById(),
                "needRemoveRegisterId" to true as Boolean
            )
        )
    }

    /**
     * 清理登录相关信息
     */
    fun removeLoginData(onlyRemoveToken: Boolean) {
        //清理 登录数据
        if (onlyRemoveToken) {
            // Removes only the two token keys, leaving the login flag and the user fields in
            // place.
            B_UserUtil.remove("FIRE_CLOUD_ACCESS_TOKEN")
            B_UserUtil.remove("FIRE_CLOUD_REFRESH_TOKEN")
        } else {
            B_UserUtil.keyArray.forEach {
                B_UserUtil.remove(it)
            }
        }
    }

    /**
     * 引导页
     */
    fun guideState(): Boolean {
        // Returns false when the flag has never been stored.
        val guide = B_UserUtil.get("FIRE_CLOUD_GUIDE", false) as Boolean
        L.i("是否需要显示 引导页 ---> $guide")
        return guide
    }

    //更新引导页
    fun updateGuide(value: Boolean = true) = B_UserUtil.put("FIRE_CLOUD_GUIDE", value)

    //介绍页
    fun introductionState(): Boolean {
        val introduction = B_UserUtil.get("FIRE_CLOUD_INTRODUCTION", false) as Boolean
        L.i("是否需要显示 介绍页 ---> $introduction")
        return introduction
    }

    //更新介绍页
    fun updateIntroduction(value: Boolean = true) = B_UserUtil.put("FIRE_CLOUD_INTRODUCTION", value)

}
