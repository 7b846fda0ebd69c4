/*
 * Top-level shortcuts over the shared manager: a tourist check, branching helpers, and the builder
 * for the map that doSth reads.
 */
package com.syvedex.fc_bridge.u_type

import android.content.Context
import androidx.collection.ArrayMap

/**
 * Renamed for Java so its getter does not clash with getUtm below.
 */
@get:JvmName("utmInstance")
val utm: B_UserTypeManager
    get() {
        return B_UserTypeManager.instance
    }

fun getUtm() = utm

/**
 * 是否是游客
 */
fun isTourist(): Boolean {
    // Any strategy that is not a B_TouristUserType counts as non-tourist.
    return utm.userType is B_TouristUserType
}

/**
 * 是游客，或者非游客时，做的逻辑
 */
fun (() -> Unit).T(loginUserTypeBlock:()->Unit) {
    if(isTourist()) this() else loginUserTypeBlock()
}

/**
 * 游客，或者非游客状态时，做不同的逻辑处理
 */
fun Context.T2(map: ArrayMap<String, Any>? = null, loginUserTypeBlock: () -> Unit) {
    // For tourists the block never runs, and the tourist dialog is shown instead.
    if (isTourist()) utm.doSth(this, map)
    else loginUserTypeBlock()
}

/**
 * 组装map的参数
 * @param title 标题
 * @param leftBtnTitle 左边按钮的文字
 * @param rightBtnTitle 右边按钮的文字
 */
fun getTMap(title: String = "", leftBtnTitle: String = "", rightBtnTitle: String = ""): ArrayMap<String, Any> {
    val map = ArrayMap<String, Any>()
    map["title"] = title
    map["leftBtnTitle"] = leftBtnTitle
    map["rightBtnTitle"] = rightBtnTitle
    return map
}
