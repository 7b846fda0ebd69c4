package com.syvedex.base.extend

import android.content.Context
import androidx.collection.ArrayMap

/**
 * 扩展形式的调用（与同名顶层函数/属性对应，放在单独的文件里避免 JVM 签名冲突）
 */

fun Context.getDdisplay(): IntArray = ddisplay

fun Context.getStatusBarHeight(): Int = statusBarHeight

fun Context.getAppVersionName(): String? = appVersionName

fun Context.isFullScreen(): Boolean = isFullScreen

fun Any?.getTextValue(isNullStr: String = "Null"): String = getTextValue(this, isNullStr)

fun Int.getStringById(): String = getStringById(this)

fun Int.getColorById(): Int = getColorById(this)

fun Int.getDimenById(): Float = getDimenById(this)

fun Float.dip2px(): Int = dip2px(this)

fun Float.dip2pxF(): Float = dip2pxF(this)

fun Float.px2dip(): Int = px2dip(this)

fun String.jumpByARouter(map: ArrayMap<String, out Any?>? = null, flag: Int = -1) =
    jumpByARouter(this, map, flag)

fun Any?.toJson(): String = getDefaultGson.toJson(this)

val Any.isXx: Boolean
    get() = isXx()
