package com.syvedex.base.extend

import android.net.Uri
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.syvedex.base.R
import com.syvedex.base.util.sys.L
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * 获取项目名称
 *
 */
fun getAppName(): String {
    return if (getDaHuaState() == 1) "消防云监管" else "消防云"
}

fun Any.isXx(): Boolean {
    L.d("${javaClass.simpleName} --->>> isXx()")
    return getDaHuaState() == 1
}

/**
 * 任意数据转换为Int值
 */
fun Any?.anyToInt(): Int {
    // Branch order matters: Int, String, Boolean and the other boxed types are also Serializable,
    // so they must match before the hashCode branch. true gives 0, false gives 1, and null gives
    // -1.
    return when (this) {
        is Int -> this
        is String -> this.toNumber()
        is Float -> this.toInt()
        is Double -> this.toInt()
        is Long -> this.toInt()
        is Boolean -> if (this) 0 else 1
        is Array<*> -> this.size
        is List<*> -> this.size
        is Map<*, *> -> this.size
        is Serializable -> this.hashCode()
        is Parcelable -> this.hashCode()
        else -> -1
    }

}


fun Any.log() = log("APP_TAG")

infix fun Any.log(tag: Any) = L.i(tag.toString(), this)


fun Any.logE() = logE("APP_TAG")

infix fun Any.logE(tag: Any) = L.e(tag.toString(), this)


/**
 * 根据手机的分辨率从 dp 的单位 转成为 px
 */
fun dip2pxF(dpValue: Float): Float {
    // The +0.5f makes toInt() round to nearest, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    // The Float result keeps that offset.
    return dpValue * getAppContext().resources.displayMetrics.density + 0.5f
}

fun dip2px(dpValue: Float): Int {
    return dip2pxF(dpValue).toInt()
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun px2dipF(pxValue: Float): Float {
    // Same rounding offset, e.g. 100px at density 3.0 gives 33.33 + 0.5 = 33.83, so 33.
    return pxValue / getAppContext().resources.displayMetrics.density + 0.5f
}

fun px2dip(pxValue: Float): Int {
    return px2dipF(pxValue).toInt()
}


/**
 * 获取基准色
 */
fun getBaseColor(): Int {
    return getColorById(R.color.baseColor)
}

fun getColorById(colorID: Int): Int {
    return ContextCompat.getColor(getAppContext(), colorID)
}


fun getDimenById(dimenID: Int): Float {
    return getAppContext().resources.getDimension(dimenID)
}


fun getStringById(stringID: Int): String {
    return getAppContext().resources.getString(stringID)
}

/**
 * 转为String
 *
 */
fun getTextValue(any: Any?, isNullStr: String = "Null"): String {
    return try {
        // An Int is treated as a string resource id, and a failed lookup falls back to its digits.
        // A null any yields "null", so isNullStr is used only in the catch path.
        when (any) {
            is Int -> getStringById(any)
            is String -> any
            else -> any.toString()
        }
    } catch (e: Exception) {
        if (isDebug)
            e.printStackTrace()
        any?.toString() ?: isNullStr
    }
}

/**
 * 资源文件的类型判断
 *
 *[typeEndStr]结尾字符串
 */
fun String?.checkFileType(typeEndStr: String): Boolean {
    try {
        if (isNull()) return false
        // With no dot, lastIndexOf gives -1 and the whole string is compared. The match is
        // case-sensitive, so "a.JPG" does not match "jpg".
        val suffix = this!!.substring(this.lastIndexOf(".") + 1)
        return typeEndStr == suffix
    } catch (e:Exception){
        if (isDebug) e.printStackTrace()
        return false
    }
}

/**
 * 后辍名
 */
fun String.getFileType(): String {
    // 获取文件的后缀名 如 .jpg
    val endName = this.substring(this.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault())
    L.i("${this} <<<===>>> fileType ---> $endName")
    // The suffix is lower-cased first, so "A.JPG" is "image". Anything unlisted, including no
    // extension, is "form".
    return when (endName) {
        "png", "gif", "jpg", "jpeg" -> "image"
        "avi", "mp4", "mov" -> "video"
        else -> "form"
    }
}


fun File.getFileType(): String {
    // 获取文件的后缀名 如 .jpg
    return this.name.substring(this.name.lastIndexOf(".") + 1)
}


fun Date.format(pattern: String = "yyyy年MM月dd日"): String = SimpleDateFormat(pattern, Locale.CHINA).format(this)


fun String?.isNull(): Boolean {
    // Strings made only of spaces count as null. Tabs and newlines are not stripped.
    return (this == null || isEmpty() || replace(" ".toRegex(), "").isEmpty())
}

fun String.checkTxtTrue(regex: String = "^[\u4e00-\u9fa50-9a-zA-Z_!@#\$&*+=.|,:()\"'\n，。！、：（）“”《》？]+\$"): Boolean {
    // Blank text passes, and spaces are removed before matching, so spaces are always allowed.
    if (isNull()) return true
    val pattern = Pattern.compile(regex)
    return pattern.matcher(replace(" ".toRegex(), "")).matches()
}



/**
 * URI 编码
 */
fun String.encode(allow: String = "GBK"): String {
    return Uri.encode(this, allow)
}

/**
 * string to Int
 */
fun String?.toNumber(): Int {
    if (isNull()) return 0
    return try {
        // Non-integer text such as "1.5" yields 0.
        this!!.toInt()
    } catch (e: Exception) {
        if (isDebug) e.printStackTrace()
        0
    }
}



/**string to Double
 */
fun String?.double_(): Double {
    if (isNull()) return 0.0
    return try {
        this!!.toDouble()
    } catch (e: Exception) {
        if (isDebug) e.printStackTrace()
        0.0
    }
}


/**
 * 返回没有获取权限的提示语
 */
fun getPermissionStr(permissionTipStr: String? = null): String {
    return (permissionTipStr ?: "") + getTextValue(R.string.msg_permission_error)
}


infix fun String?.has(value: String?): Boolean {
    if (isNullOrEmpty()) return false
    // True when either string contains the other. A null value is treated as "", which any
    // non-empty receiver contains.
    return !(indexOf(value ?: "") == -1 && (value ?: "").indexOf(this) == -1)
}


fun String.isStandardData(standardValue: String? = null): Boolean {
    // The receiver needs at least 4 characters, or substring throws.
    val key = substring(0, 4)
    return key == (standardValue ?: "zxzx")
}


/**
 * 0：消防云
 * 1：消防云监管
 */
fun getDaHuaState(): Int {
    return 0
}
