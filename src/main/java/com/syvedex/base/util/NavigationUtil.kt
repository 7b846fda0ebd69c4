/*
 * Lets the user pick an installed map app, Gaode or Baidu, and navigate to a destination. The app
 * is started through its URI scheme, and when neither app is installed, a Gaode web navigation
 * page opens instead. startNavigation finds the installed apps, builds the choice list and shows a
 * SuperSysDialog. Its item callback stores the choice in the object-level navitationIndex, and its
 * confirm button maps that index back to goToGaoDeMap, goToBaiduMap or toBrowserNavigation.
 * Separate pure functions convert coordinates between the gcj02 and bd09 systems.
 */
package com.syvedex.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.syvedex.base.R
import com.syvedex.base.content.MyLatLng
import com.syvedex.base.dialog.SuperSysDialog
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.isAppInstalled
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 导航工具类
 */
object NavigationUtil {

    /**
     * 高德App_URL
     */
    private const val ANDROID_MAP = "androidamap://navi?sourceApplication="

    /**
     * 百度App_URL
     */
    private const val BAIDU_MAP = "baidumap://map/geocoder?location="

    /**
     * 高德H5_URL
     */
    private const val GAO_DE_NAVIGATION_URL = "http://uri.amap.com/navigation?"


    /**
     * Each package name serves both the install check and setPackage, so each app intent can only
     * be handled by that app.
     */
    const val GAO_DE_PAGE = "com.autonavi.minimap"
    const val BAI_DU_PAGE = "com.baidu.BaiduMap"


    //是否使用H5与下标
    private var isH5Navitation = false
    /**
     * isH5Navitation and navitationIndex live in this singleton, so they carry over between
     * startNavigation calls until one of the buttons resets the index to 0.
     */
    private var navitationIndex = 0

    /**
     * 跳转到导航
     * @param   startLL 开始经纬度
     * @param   endLL 结束经纬度
     */
    fun startNavigation(context: Context?, startLL: MyLatLng?, endLL: MyLatLng?) {
        // A null context or destination returns without showing a dialog. startLL may be null
        // because only the browser route uses it.
        context ?: return
        endLL ?: return

        //是否安装了高德导航
        val isGaoDe = isAppInstalled(context, GAO_DE_PAGE)

        //是否安装了百度导航
        val isBaiDu = isAppInstalled(context, BAI_DU_PAGE)

        //展示的导航列表
        var navitationList: Array<String>? = when {
            // The list order fixes what each index means. Index 0 is Gaode whenever Gaode is
            // installed, and otherwise Baidu. Index 1 exists only when both apps are installed and
            // means Baidu.
            isGaoDe && isBaiDu -> {
                arrayOf(getTextValue(R.string.navigation_gaode), getTextValue(R.string.navigation_baidu))
            }
            isGaoDe -> {
                arrayOf(getTextValue(R.string.navigation_gaode))
            }
            isBaiDu -> {
                arrayOf(getTextValue(R.string.navigation_baidu))
            }
            else -> {
                null
            }
        }

        //没有安装app，那么就从H5导航
        if (navitationList.isNullOrEmpty()) {
            //设置H5默认去高德
            navitationList = arrayOf(getTextValue(R.string.navigation_gaode))
            // With no app installed, the single item is labelled Gaode, but confirming it opens
            // the browser route.
            isH5Navitation = true
        } else {
            isH5Navitation = false
        }

        // setSingleSelectIndex preselects navitationIndex, which is 0 unless an earlier dialog
        // left another value.
        SuperSysDialog.create(context)
                .setTitle(R.string.navigation_title)
                .setCancelable(false)
                .setSingleItems(navitationList) { _, which ->
                    navitationIndex = which
                }
                .setSingleSelectIndex(navitationIndex)
                .setPositiveButton(R.string.navigation_start) { dialog, _ ->
                    when (navitationIndex) {
                        // Index 0 is resolved by install state in the same order as the list. Each
                        // branch returns from the lambda before the reset and dismiss below.
                        0 -> {
                            when {
                                isGaoDe && isBaiDu -> {
                                    goToGaoDeMap(context, endLL.latitude, endLL.longitude)
                                    return@setPositiveButton
                                }
                                isGaoDe -> {
                                    goToGaoDeMap(context, endLL.latitude, endLL.longitude)
                                    return@setPositiveButton
                                }
                                isBaiDu -> {
                                    goToBaiduMap(context, endLL.latitude, endLL.longitude)
                                    return@setPositiveButton
                                }
                                // Reached only when neither app is installed; an error toast is
                                // shown before the web page opens.
                                isH5Navitation -> {
                                    showToast(R.string.navigation_error)
                                    toBrowserNavigation(context, startLL, endLL)
                                    return@setPositiveButton
                                }
                                else -> {
                                }
                            }
                        }
                        // This index is offered only when both apps are installed.
                        1 -> {
                            goToBaiduMap(context, endLL.latitude, endLL.longitude)
                        }

                    }
                    // Only the index-1 path reaches this reset and dismiss.
                    navitationIndex = 0
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    navitationIndex = 0
                    dialog.dismiss()
                }
                .builder()
    }

    /**
     * 调起高德导航
     * @param   dev     是否偏移
     * @param   style   导航方式
     */
    fun goToGaoDeMap(context: Context, lat: Double, lon: Double, dev: Int = 0, style: Int = 0, poiName: String? = null) {
        // The URI carries sourceApplication (the app name), an optional poiname, then lat, lon,
        // dev and style, with Kotlin's default Double text for the coordinates.
        val sb = StringBuilder(ANDROID_MAP)

        // 应用名称
        sb.append(getStringById(R.string.app_name))

        //poi名称
        if (!poiName.isNullOrEmpty()) {
            sb.append("&poiname=").append(poiName)
        }

        val url = sb.append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(dev)
                .append("&style=").append(style)
                .toString()
        // If no activity in the target package handles the URI, startActivity throws
        // ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.setPackage(GAO_DE_PAGE)

        context.startActivity(intent)
    }


    /**
     * 调起百度地图
     */
    fun goToBaiduMap(context: Context, eLat: Double, eLon: Double) {
        // The location is sent as "lat,lon" exactly as given, with no coordinate conversion.
        val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(BAIDU_MAP + eLat + "," + eLon))
        intent.setPackage(BAI_DU_PAGE)
        context.startActivity(intent)
    }



    //region 百度地图 高德地图计算

    // 定义一些常量
    private const val PI = 3.141592653589793
    /**
     * X_PI feeds the small sine and cosine corrections in both converters.
     */
    private const val X_PI = PI * 3000.0 / 180.0

    /**
     * 百度地图采用的是bd09坐标系，
     * 高德采用的是gcj02坐标系。所以在获取gps原始数据后，要转换一下。
     */
    fun gcj02_To_Bd09(gg_lat: Double, gg_lon: Double): Pair<Double, Double> {
        // Longitude becomes x and latitude becomes y. The point is turned into a radius z and
        // angle theta with small corrections, then shifted by fixed offsets. The Pair holds
        // latitude first.
        val x = gg_lon
        val y = gg_lat
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) + 0.000003 * cos(x * X_PI)
        val bd_lon = z * cos(theta) + 0.0065
        val bd_lat = z * sin(theta) + 0.006
        return Pair(bd_lat, bd_lon)
    }

    /**
     * 百度地图采用的是bd09坐标系
     * 高德采用的是gcj02坐标系
     * 所以在获取gps原始数据后，要转换一下
     */
    fun bd09_To_Gcj02(bd_lat: Double, bd_lon: Double): Pair<Double, Double> {
        // Reverses the steps in the opposite order: the offsets come off first, then the
        // corrections are subtracted. The corrections are evaluated at the shifted values, so a
        // round trip is close but not exact.
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
        val gg_lon = z * cos(theta)
        val gg_lat = z * sin(theta)
        return Pair(gg_lat, gg_lon)
    }
    //endregion


    /**
     * 使用Web服务网页跳转导航
     */
    fun toBrowserNavigation(context: Context, startLL: MyLatLng?, endLL: MyLatLng) {
        // The web URL puts longitude before latitude, unlike the app URIs. A null startLL writes
        // the text "null" into both from fields.
        val urlStr = StringBuilder().append(GAO_DE_NAVIGATION_URL)
                //起点
                .append("from=")
                .append(startLL?.longitude)
                .append(",")
                .append(startLL?.latitude)
                .append(",")
                .append("起点")
                //终点
                .append("&to=")
                .append(endLL.longitude)
                .append(",")
                .append(endLL.latitude)
                .append(",")
                .append("终点")
                .append("&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0")
                .toString()

        L.e("导航url：$urlStr")
        // No package is set, so the system picks any handler for the http URL.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)))
    }


}
