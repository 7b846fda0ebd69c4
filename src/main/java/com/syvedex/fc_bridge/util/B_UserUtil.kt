/*
 * Stores and reads the user's session, role and selected-project data in one preference store
 * named "ZXZX_OPS_SP", going through SPUtil for every read, write and removal. Each typed getter
 * reads with a default and casts the result to String, so a non-string value under one of these
 * keys would throw ClassCastException. The role checks (canJumpHM, canJumpFC, isManager) and isHS
 * compare stored strings against the code constants "0" to "3". saveSelectedCompanyData writes
 * three JSON or string entries that the selected-company getters read back with Gson, and
 * removeKeyData clears those entries together with the role and URL-type keys.
 */
package com.syvedex.fc_bridge.util

import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.toJson
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.SPUtil
import com.syvedex.fc_bridge.content.B_BuildInfoBean

object B_UserUtil {

    private const val ROOT = "FIRE_CLOUD_"

    //用户登录状态
    const val KEY_LOGIN = ROOT + "LOGIN_STATE"

    //用户登录token
    const val KEY_TOKEN = ROOT + "ACCESS_TOKEN"

    //用户刷新token
    const val KEY_REFRESH_TOKEN = ROOT + "REFRESH_TOKEN"

    //用户Id
    const val KEY_USER_ID = ROOT + "USER_ID"

    //机构（项目）Id
    const val KEY_ORG_ID = ROOT + "ORG_ID"

    //机构（项目）名称
    const val KEY_ORG_NAME = ROOT + "ORG_NAME"

    //机构（项目）类型
    const val KEY_ORG_TYPE = ROOT + "ORT_TYPE"

    //机构（项目）编号
    const val KEY_ORG_CODE = ROOT + "ORG_CODE"

    //用户电话号码
    const val KEY_PHONE = ROOT + "USER_PHONE"

    //用户昵称
    const val KEY_USER_NAME = ROOT + "USER_NAME"

    //是否是管理员
    const val KEY_ADMINISTRATOR = ROOT + "USER_ADMINISTRATOR"

    //是否是测试用户
    const val KEY_TEST = ROOT + "USER_TEST"

    //用户原始数据
    const val KEY_USER_JSON = ROOT + "USER_ORIGINAL_JSON"

    //选择测试地址
    const val KEY_URL_TYPE = ROOT + "URL_TYPE"

    //引导页
    const val KEY_GUIDE = ROOT + "GUIDE"

    //介绍页
    const val KEY_INTRODUCTION = ROOT + "INTRODUCTION"

    //APP登陆身份权限
    private const val KEY_APP_SIGN_TYPE = ROOT + "APP_SIGN_TYPE"

    /**
     * These codes are plain strings "0" to "3". They are matched against the stored app sign type,
     * keeper sign type and URL type, so changing a value changes how already stored data is read.
     */
    const val WY = "0"
    const val WB = "1"
    const val OP = "2"
    const val ZF = "3"

    //维保人员身份权限(0:普通维保人员，1：维保负责人)
    private const val KEY_KEEPER_SIGN_TYPE = ROOT + "KEEPER_SIGN_TYPE"

    //选中项目的Name
    private const val KEY_SELECTED_COMPANY_NAME = ROOT + "SELECTED_COMPANY_NAME"

    //选中项目的Id
    private const val KEY_SELECTED_COMPANY_ID = ROOT + "SELECTED_COMPANY_ID"

    //选中项目的List
    private const val KEY_SELECTED_COMPANY_LIST = ROOT + "SELECTED_COMPANY_LIST"

    //选中项目所属建筑Id、Name的List
    private const val KEY_SELECTED_BUILDING_LIST = ROOT + "SELECTED_BUILDING_LIST"

    //SP_KEY数组
    val keyArray by lazy {
        // Built lazily on first access and holds 14 keys. KEY_GUIDE, KEY_INTRODUCTION and every
        // private key are left out of it.
        arrayListOf<String>(
            KEY_LOGIN,
            KEY_TOKEN,
            KEY_REFRESH_TOKEN,
            KEY_USER_ID,
            KEY_ORG_ID,
            KEY_ORG_NAME,
            KEY_ORG_TYPE,
            KEY_ORG_CODE,
            KEY_PHONE,
            KEY_USER_NAME,
            KEY_ADMINISTRATOR,
            KEY_TEST,
            KEY_USER_JSON,
            KEY_URL_TYPE,
        )
    }

    /**
     * put, get and remove all name the same store. Changing that name in only one of them would
     * make reads miss data written by the others.
     */
    fun put(key: String, value: Any) {
        SPUtil.put(key, value, "ZXZX_OPS_SP")
    }

    fun get(key: String, default: Any): Any? {
        return SPUtil.get(key, default, "ZXZX_OPS_SP")
    }

    fun remove(key: String) {
        SPUtil.remove(key, "ZXZX_OPS_SP")
    }

    fun saveUrlType(type: String?) {
        // A null type is saved as "1", the same default getUrlType uses, so an unset key and a
        // null save read back alike.
        put(KEY_URL_TYPE, type ?: "1")
        L.i("saveUrlType() ---> 已保存")
    }

    fun getUrlType(): String {
        val urlType = get(KEY_URL_TYPE, "1") as String
        L.i("getUrlType() ---> $urlType")
        return urlType
    }

    @get:JvmName("urlType")
    val urlType: String
        get() = getUrlType()

    fun isHS(): Boolean {
        // Returns true only when the stored URL type is ZF ("3"). With nothing saved it falls back
        // to "1" and returns false.
        return getUrlType() == ZF
    }

    fun saveAppSignType(typeArray: List<String>) {
        // One role is saved as given. Two roles are collapsed to WY. Zero or three or more roles
        // save "", which fails both canJumpHM and canJumpFC. For example, ["1"] stores "1" and
        // passes only canJumpHM, while ["1","2"] stores "0" and passes both.
        when (typeArray.size) {
            1 -> put(KEY_APP_SIGN_TYPE, typeArray[0])
            2 -> put(KEY_APP_SIGN_TYPE, WY)
            else -> put(KEY_APP_SIGN_TYPE, "")
        }
    }

    fun getAppSignType(): String {
        return get(KEY_APP_SIGN_TYPE, "") as String
    }

    /**
     * 是否可以打开HM界面
     */
    fun canJumpHM(): Boolean {
        val appSignType = getAppSignType()
        return appSignType == WY || appSignType == WB
    }

    /**
     * 是否可以打开FC界面
     */
    fun canJumpFC(): Boolean {
        val appSignType = getAppSignType()
        if (isDebug()) {
            L.i("canJumpFC ---> $appSignType")
        }
        // WY passes both this check and canJumpHM. OP passes only this one, and ZF or "" passes
        // neither.
        return appSignType == WY || appSignType == OP
    }

    fun saveKeeperSignType(type: String) {
        put(KEY_KEEPER_SIGN_TYPE, type)
    }

    fun getKeeperSignType(): String {
        return get(KEY_KEEPER_SIGN_TYPE, "") as String
    }

    fun isManager(): Boolean {
        val keeperSignType = getKeeperSignType()
        if (isDebug()) {
            L.i("isManager ---> $keeperSignType")
        }
        // Only "1" counts as manager. The empty default and any other code return false.
        return keeperSignType == WB
    }

    /**
     * 保存用户选中的项目数据
     */
    fun saveSelectedCompanyData(list: List<B_BuildInfoBean>?) {
        // A null or empty list returns early, so the previously saved selection stays in the store
        // unchanged.
        if (list.isNullOrEmpty()) {
            L.e("保存用户选中的项目数据失败 --->>> list.isNull")
            return
        }
        //保存数据
        val json = list.toJson()
        put(KEY_SELECTED_COMPANY_LIST, json)
        L.i("保存用户选中的项目List --->>> success")
        //保存项目Name、Id
        list.first().run {
            put(KEY_SELECTED_COMPANY_NAME, companyName)
            put(KEY_SELECTED_COMPANY_ID, companyId)
            L.i("保存用户选中的项目name、id --->>> success")

            buildingInfo.let {
                // If the first item has no buildings, the old building-list entry is not
                // overwritten or removed. getSelectedCompanyBuildingList can then return buildings
                // from an earlier selection.
                if (it.isNullOrEmpty()) {
                    L.e("保存项目数据所对应的建筑列表数据 --->>> failed")
                } else {
                    // The !! cannot fail here because the check above already ruled out null.
                    val bList = buildingInfo!!.toJson()
                    put(KEY_SELECTED_BUILDING_LIST, bList)
                    L.i("保存项目数据所对应的建筑列表数据 --->>> success")
                }
            }
        }

    }

    fun getSelectedCompanyName(): String {
        return get(KEY_SELECTED_COMPANY_NAME, "") as String
    }

    fun getSelectedCompanyId(): String {
        return get(KEY_SELECTED_COMPANY_ID, "") as String
    }

    fun getSelectedCompanyList(): List<B_BuildInfoBean> {
        // The "[]" default makes Gson return an empty list when nothing has been saved yet.
        val data = get(KEY_SELECTED_COMPANY_LIST, "[]") as String
        return getDefaultGson.fromJson(data, object : TypeToken<List<B_BuildInfoBean>>() {}.type)
    }

    fun getSelectedCompanyBuildingList(): List<B_BuildInfoBean> {
        val data = get(KEY_SELECTED_BUILDING_LIST, "[]") as String
        return getDefaultGson.fromJson(data, object : TypeToken<List<B_BuildInfoBean>>() {}.type)
    }

    /**
     * Clears the role, URL-type and selection keys. Login, token and user keys from keyArray,
     * other than KEY_URL_TYPE, are kept.
     */
    fun removeKeyData() {
        remove(KEY_APP_SIGN_TYPE)
        remove(KEY_KEEPER_SIGN_TYPE)
        remove(KEY_URL_TYPE)
        remove(KEY_SELECTED_COMPANY_NAME)
        remove(KEY_SELECTED_COMPANY_ID)
        remove(KEY_SELECTED_COMPANY_LIST)
        remove(KEY_SELECTED_BUILDING_LIST)
    }


}
