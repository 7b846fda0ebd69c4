/*
 * Resolves the server base for a user's URL type. Each type "1" to "5" has a test and a production
 * API base and H5 base, and the build's test flag picks one side. getApiURL and getH5URL then pass
 * the result through serverRoot, so a JVM property can swap the scheme and host. Unknown types
 * throw an ApiException. The object also holds endpoint paths relative to the API base, plus two
 * comma lists that isOnline and isOffline test a type against.
 */
package com.syvedex.fc_bridge.content

import com.syvedex.base.BuildConfig
import com.syvedex.base.extend.has
import com.syvedex.base.http.ApiException
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.util.B_UserUtil

/**
 * IS_DEBUG is read once, when the object initializes, so every lookup in a run uses the same test
 * or production side.
 */
object B_URL {
    // 1、是否为测试环境
    val IS_DEBUG = BuildConfig.testOrOfficial
    // 2、环境地址前缀
    const val TEST_URL: String = "http://192.168.166.119:9900/api-app/"
    const val REAL_URL: String = "http://203.0.113.10:9900/api-app/"

    const val TEST_URL2: String = "http://192.168.166.93:9900/api-app/"
    const val REAL_URL2: String = "http://203.0.113.11:9900/api-app/"

    const val TEST_URL3: String = "" // 测试
    const val REAL_URL3: String = "http://203.0.113.12:9900/api-app/" // 正式

    const val TEST_URL4: String = "" // 测试
    const val REAL_URL4: String = "http://203.0.113.13:9900/api-app/" // 正式

    const val TEST_URL5: String = "" // 测试
    const val REAL_URL5: String = "http://api-5.platform.example/api-app/" // 正式

    const val TEST_H5_URL: String = "http://192.168.166.119:8004/#"
    const val REAL_H5_URL: String = "http://h5-1.platform.example/#"

    const val TEST_H5_URL2: String = "http://192.168.166.97:7003/#"
    const val REAL_H5_URL2: String = "http://h5-2.platform.example/#"

    const val TEST_H5_URL3: String = ""
    const val REAL_H5_URL3: String = "http://h5-3.portal.example/#"

    const val TEST_H5_URL4: String = "" // 测试
    const val REAL_H5_URL4: String = "http://h5-4.platform.example/#" // 正式

    const val TEST_H5_URL5: String = "" // 测试
    const val REAL_H5_URL5: String = "http://h5-5.platform.example/#" // 正式

    // 公司环境
    const val UNIVERSAL_TEST_URL: String = "http://192.168.166.119:9900/api-app/"
    const val UNIVERSAL_REAL_URL: String = "http://203.0.113.10:9900/api-app/"
    // 公司图片前缀
    const val PIC_URL: String = "http://oss.example/"
    const val FILE_URL: String = "http://192.168.110.242:9200/api-file/"
    const val WXXFZ_URL: String = "https://m.portal.example/microFireHouse?isApp=1"

    // 3、模块前缀
    const val INFIX: String = "v1/app/"
    // 4、具体请求地址
    const val TEAM_LIST: String = INFIX + "uc/user/team"
    /**
     * Endpoint paths are relative and begin with INFIX; they carry no scheme or host.
     */
    const val BUILD_INFO: String = INFIX + "houseKeeper/inner/buildingInfo"
    const val EQUIPMENT_COUNT_SYSTEM: String = INFIX + "equipment/getEquipmentCountSystem"
    const val EQUIPMENT_LIST: String = INFIX + "equipment/getEquipmentList"
    const val EQUIPMENT_ALARM_STAT: String = INFIX + "alarm/queryEquipmentAlarmStat"
    const val UPLOAD_FILE: String = INFIX + "attach/upload"



    /**
     * Types counted as online; isOnline matches a type against this text through the has
     * extension.
     */
    private val state by lazy {
        "1,2,3"
    }
    /**
     * Types counted as offline, tested by isOffline in the same way.
     */
    private val stateXX by lazy {
        "4,5"
    }



    /**
     * Logs the type and the answer on each call; a null type is passed straight to has.
     */
    fun isOnline(type: String?): Boolean {
        return state.has(type).also {
            L.i("B_URL.isOnline() ---> $type <<<===>>> $it")
        }
    }
    fun isOffline(type: String?): Boolean {
        return stateXX.has(type).also {
            L.i("B_URL.isOffline() ---> $type <<<===>>> $it")
        }
    }

    /**
     * With the JVM system property "fc.server" set (e.g. http://127.0.0.1:9900), url's
     * scheme://host[:port] is replaced by that value and the path is kept; unset or empty, or a url
     * with no scheme, gives url unchanged.
     */
    fun serverRoot(url: String): String {
        // Read on every call, so setting the property later takes effect for URLs built
        // afterwards.
        val server = System.getProperty("fc.server")
        if (server.isNullOrEmpty()) return url
        val origin = Regex("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*").find(url) ?: return url
        // trimEnd avoids a doubled slash, since the kept remainder begins with the path's own '/'.
        return server.trimEnd('/') + url.substring(origin.range.last + 1)
    }

    /**
     * The default type comes from B_UserUtil.urlType and is evaluated again on each call that
     * omits it.
     */
    fun getApiURL(type: String? = B_UserUtil.urlType): String = serverRoot(getApiURL0(type))

    fun getH5URL(type: String? = B_UserUtil.urlType): String = serverRoot(getH5URL0(type))

    /**
     * Null, or any string other than "1" to "5", falls to else and throws ApiException with code
     * 1006 instead of returning a default base.
     */
    private fun getApiURL0(type: String?): String {
        return when (type) {
            "1" -> {
                if (IS_DEBUG) TEST_URL else REAL_URL
            }
            "2" -> {
                if (IS_DEBUG) TEST_URL2 else REAL_URL2
            }
            "3" -> {
                if (IS_DEBUG) TEST_URL3 else REAL_URL3
            }
            "4" -> {
                if (IS_DEBUG) TEST_URL4 else REAL_URL4
            }
            "5" -> {
                if (IS_DEBUG) TEST_URL5 else REAL_URL5
            }
            else -> {
                throw ApiException("用户不存在！", 1006)
            }
        }
    }

    /**
     * Same type mapping as getApiURL0 but for H5 page bases; the same types throw the same
     * ApiException.
     */
    private fun getH5URL0(type: String?): String {
        return when (type) {
            "1" -> {
                if (IS_DEBUG) TEST_H5_URL else REAL_H5_URL
            }
            "2" -> {
                if (IS_DEBUG) TEST_H5_URL2 else REAL_H5_URL2
            }
            "3" -> {
                if (IS_DEBUG) TEST_H5_URL3 else REAL_H5_URL3
            }
            "4" -> {
                if (IS_DEBUG) TEST_H5_URL4 else REAL_H5_URL4
            }
            "5" -> {
                if (IS_DEBUG) TEST_H5_URL5 else REAL_H5_URL5
            }
            else -> {
                throw ApiException("用户不存在！", 1006)
            }
        }
    }


}
