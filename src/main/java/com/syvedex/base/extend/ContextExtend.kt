/*
 * Top-level Kotlin extension helpers for Android screens. Navigation helpers build an Intent or an
 * ARouter postcard and copy an optional ArrayMap of extras into it, using formatToBundle for
 * Intents or a matching type switch for postcards. Size helpers read system dimension resources
 * and the current display metrics. Window helpers change window and decor flags, and
 * setStatusBarTxtColor overwrites the whole systemUiVisibility value, so any layout flags set
 * earlier by setStatusBarTransparent are lost. Other helpers open system pages (settings, dialer,
 * browser, notifications), read package info, and request runtime permissions through PermissionX,
 * chosen by the receiver's type.
 */
package com.syvedex.base.extend

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.permissionx.guolindev.PermissionX
import com.syvedex.base.R
import com.syvedex.base.common.AppManager
import com.syvedex.base.common.BaseActivity
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.RomUtil
import com.syvedex.base.util.sys.Toaster

import java.io.Serializable

val appContext : Context
    get() = AppManager.getInstance().applicationContext

/**
 * Looks up the platform "status_bar_height" dimen in the "android" package. If the name is
 * missing, getIdentifier returns 0 and getDimensionPixelSize then throws
 * Resources.NotFoundException. NBHeight below works the same way.
 */
val Context.statusBarHeight : Int
    get() = getSystemHeight("status_bar_height")

/**
 * Uses appContext rather than a receiver. getDimension returns pixels as a float, and toInt
 * truncates it, so 56.7 becomes 56.
 */
val toolBarHeight : Int
    get() = appContext.resources.getDimension(R.dimen.toolBarHeight).toInt()

//底部虚拟栏NavigationBar
val Context.NBHeight: Int
    get() = getSystemHeight("navigation_bar_height")

/**
 * 以新任务栈的方式跳转activity，context 为空时不跳转
 */
fun Context?.jumpNewTask(clazz: Class<*>,
                         map: ArrayMap<String, out Any?>?) {
    // With a null receiver nothing happens. No exception is thrown and no toast is shown.
    if (this != null) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
            // application context.
            val intent = Intent(this, clazz)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            //传递数据
            if (!map.isNullOrEmpty()) intent.putExtras(map.formatToBundle())
            this.startActivity(intent)
        } catch (e: Exception) {
            // Errors are swallowed. Only in debug builds are they printed and the map shown in a
            // toast.
            if (isDebug) {
                e.printStackTrace()
                Toaster.makeTextD("$map 缺失数据或数据异常", duration = 1)
            }
        }
    }
}

/**
 * 跳转到其他activity
 * @param clazz 跳转Actitity的class
 * @param map 传递的数据
 */
inline fun Context.jumpActivity(clazz: Class<*>,
                                map: ArrayMap<String, out Any?>? = null) {
    // Unlike jumpNewTask, this has no try/catch, so a failed start (for example, no matching
    // activity) propagates to the caller.
    val intent = Intent(this, clazz)
    //传递数据
    if (!map.isNullOrEmpty()) intent.putExtras(map.formatToBundle())
    startActivity(intent)
}

/**
 * fragment 页面跳转
 */
inline fun Fragment.jumpActivity(clazz: Class<*>,
                                 map: ArrayMap<String, out Any?>? = null) {
    // When the fragment is detached, activity is null and the call does nothing.
    activity?.jumpActivity(clazz, map)
}

/**
 * 跳转activity并携带返回数据
 */
inline fun Activity.jumpActivity(requestCode: Int,
                                 clazz: Class<*>,
                                 map: ArrayMap<String, out Any?>? = null) {
    val intent = Intent(this, clazz)
    //传递数据
    if (!map.isNullOrEmpty()) intent.putExtras(map.formatToBundle())
    // The result comes back to this activity's onActivityResult with the same requestCode.
    startActivityForResult(intent, requestCode)
}

/**
 * ARouter 启动一个新的页面
 */
inline fun jumpByARouter(path: String,
                         map: ArrayMap<String, out Any?>? = null, flag: Int = -1) {
    try {
        // The value switch mirrors formatToBundle but has no list branch. A list reaches the
        // Serializable branch only if its class is Serializable, as ArrayList is.
        val postcard = ARouter.getInstance().build(path)
        if (!map.isNullOrEmpty()) {
            for ((key, value) in map.iterator()) {
                // Branch order matters: Bundle is tested before Parcelable and String before
                // Serializable, because a Bundle is also Parcelable and a String is also
                // Serializable. Null values and other types are only logged and skipped.
                when (value) {
                    is Int -> postcard.withInt(key, value)
                    is Double -> postcard.withDouble(key, value)
                    is Float -> postcard.withFloat(key, value)
                    is Long -> postcard.withLong(key, value)
                    is Boolean -> postcard.withBoolean(key, value)
                    is Char -> postcard.withChar(key, value)
                    is String -> postcard.withString(key, value)
                    is Bundle -> postcard.withBundle(key, value)
                    is Parcelable -> postcard.withParcelable(key, value)
                    is Serializable -> postcard.withSerializable(key, value)
                    else -> L.e("Unsupported format")
                }
            }
        }
        // -1 means "no flags", so a real flag value of -1 cannot be passed.
        if (flag != -1) postcard.withFlags(flag)
        //启动activity
        postcard.navigation()
    } catch (e: Exception) {
        // Routing errors are swallowed. The stack trace and the toast appear only in debug builds.
        if (isDebug) {
            e.printStackTrace()
            showToast("跳转失败")
        }
    }
}

/**
 *  页面跳转时  传递参数
 */
inline fun ArrayMap<String, out Any?>.formatToBundle(): Bundle {
    // Each entry is put by its runtime type. For example, ("id" to 3, "name" to "a") gives
    // putInt("id", 3) and putString("name", "a"). A null value matches no branch and is logged and
    // dropped.
    val bundle = Bundle()
    for ((key, value) in this.iterator()) {
        when (value) {
            is Int -> bundle.putInt(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Char -> bundle.putChar(key, value)
            is String -> bundle.putString(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is MutableList<*> -> bundle.putParcelableArrayList(key, ArrayList(value as List<Parcelable>))
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> L.e("Unsupported format")
        }
    }
    // An empty map gives an empty Bundle. Callers above skip the call for a null or empty map.
    return bundle
}

/**
 * 针对实现了Parcelable接口的实体类
 * 获取当前Bundle
 * @param key
 * @return
 */
inline fun <T : Parcelable> T.putInBundle(key: String): Bundle {
    val bundle = Bundle()
    // The receiver is stored under key, and the returned Bundle holds only that one entry.
    bundle.putParcelable(key, this)
    return bundle
}

/**
 * The CREATOR that @Parcelize generates is not visible from Kotlin source, so it is read from the class.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> parcelizeCreator(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>

/**
 * 判断是否是全面屏机型(防止error)
 */
val Context.isFullScreen: Boolean
    get() {
        val (width, height) = ddisplay
        // For example, 1080x2340 gives 2.17, which is true, while 1080x1920 gives 1.78, which is
        // false. In landscape, width exceeds height, so the ratio is below 1 and the result is
        // false.
        val ratio = height / width.toFloat()
        L.i("屏幕比例为：$ratio")
        return ratio > 1.86
    }

/**
 * 根据当前的界面获取菜单
 */
infix fun AppCompatActivity.menuItem(menuId: Int): MenuItem? {
    // Returns null when the activity is not a BaseActivity, when bar or its menu is null, or when
    // no item has menuId.
    return (this as? BaseActivity<*>)?.bar?.menu?.findItem(menuId)
}

infix fun Activity.setFullScreen(enable: Boolean) {
    val params = window.attributes
    if (enable) {
        // OR sets only the fullscreen bit and keeps all other window flags.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
    } else {
        // AND with the inverted mask clears only the fullscreen bit.
        params.flags = params.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN.inv())
    }
    // Flags set directly on the attributes take effect only when the attributes are assigned back
    // to the window.
    window.attributes = params
    // This runs for both true and false, so FLAG_LAYOUT_NO_LIMITS is always cleared.
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}

fun Activity.setStatusBarTransparent() {
    if (Build.VERSION.SDK_INT >= 21) {
        val decor = window.decorView
        // These flags let content lay out under the status bar. The SDK 21 check guards
        // statusBarColor, which exists from that level.
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }
}

/**
 * 获取系统尺寸资源（如状态栏、导航栏高度）
 * @return
 */
private fun Context.getSystemHeight(name: String,
                                    defType: String = "dimen"): Int =
        resources.getDimensionPixelSize(resources.getIdentifier(name, defType, "android"))

/**
 * 获取屏幕的宽高
 * ：Example
 * ： val (width,height) = ddisplay
 */
public val Context.ddisplay: IntArray
    get() {
        // The size is in pixels for the current configuration, so the two values swap on rotation.
        // The IntArray destructures as (width, height).
        val displayMetrics = resources.displayMetrics
        return intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

/**
 * 获取版本名
 */
val Context.appVersionName: String?
    get() {
        val manage = packageManager
        // Flags of 0 fetch only basic info. versionName may be null, so the type is String?.
        val packageInfo = manage.getPackageInfo(packageName, 0)
        return packageInfo.versionName
    }

/**
 * 获取版本号
 */
val Context.appCode: Int
    get() {
        // Uses the integer versionCode field from the same package lookup.
        return packageManager.getPackageInfo(packageName, 0).versionCode
    }

/**
 * 关闭键盘
 */
fun Activity.closeKeyboard() {
    try {
        val manage = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manage.isActive) {
            // If nothing has focus, currentFocus!! throws, and the catch below turns this into a
            // log line.
            manage.hideSoftInputFromWindow(this.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    } catch (e: Exception) {
        L.e("键盘从未显示，不需要隐藏！")
    }

}

/**
 * 判断应用是否已安装
 */
fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        // NameNotFoundException is the only way this returns false. GET_ACTIVITIES also loads the
        // activity list, which is not used here.
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

// 复制
fun Context.copyStr(content: String) {
    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // "text/plain" is passed as the clip's label, and content is the text copied.
    val cd = ClipData.newPlainText("text/plain", content)
    manager.setPrimaryClip(cd)
    L.i("复制成功 ---> $content")
}

/**
 * 打开其他应用
 */
public fun Context.jumpToOtherApp(pkg: String, cls: String) {
    try {
        val intent = Intent()
        // An explicit component needs both the package and the full class name. If the app is
        // missing or the activity is not exported, startActivity throws.
        intent.component = ComponentName(pkg, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: Exception) {
        if (isDebug) e.printStackTrace()
        // Unlike the stack trace, this toast is shown in every build type.
        showToast("打开失败：该应用未安装或该应用不是最新版本")
    }
}

/**
 * 打开浏览器
 */
public fun Context.openBrowser(url: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    val uri = Uri.parse(url)
    intent.data = uri//Url 就是你要打开的网址
    // The URL goes into a chooser rather than straight to a default app. Nothing catches a failure
    // here.
    startActivity(Intent.createChooser(intent, "请选择"))
}

fun Context.toAppSettingPage() {
    val intent = Intent()
    // NEW_TASK allows this to start from the application context. The data Uri has the form
    // package:<this app's package name>.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.fromParts("package", this.packageName, null)
    startActivity(intent)
}

/**
 * 打开拨号界面
 */
fun Context.callPhone(phoneNum: String?) {
    try {
        // When isNull(phoneNum) holds, a toast is shown and no dialer opens.
        if (isNull(phoneNum)) {
            showToast("电话不能为空！")
            return
        }
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    } catch (e: Exception) {
        showToast("当前设备不支持电话功能！")
    }
}

/**
 * 打开通知系统权限
 */
fun Context.openPushSettingPage() {
    val packageName = this.packageName;
    val uid = applicationInfo.uid
    try {
        //方法一：该方法可以直接跳转到对应项目的消息通知页面
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // From API 21 up to but not including 26, the package and uid go in the "app_package" and
        // "app_uid" extras. From 26 on, they go in the Settings extras.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", uid)
        } else {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid)
        }
        // Any exception here, including a start from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, falls through to the app details page below.
        startActivity(intent)
    } catch (e: Exception) { //抛出异常就直接打开设置页面
        L.e("打开推送设置界面失败")
        if (isDebug) e.printStackTrace()
        //方法二：该方法可以跳转到对应项目的详情页面，然后进行通知权限开启或关闭
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }
}

/**
 * 判断是网络是否连接
 */
fun Context.isNetworkConnected(): Boolean {
    val manage = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when there is no default network, which gives false.
    return manage.activeNetworkInfo?.isConnected ?: false
}

/**
 * 在Activity 中给ViewPage 的 Fragment使用(有用的)
 * 根据 ViewPager 和 FragmentPagerAdapter 获取对应位置的 Fragment
 */
fun <T : Fragment> AppCompatActivity.getVPFragment(vpAdapter: FragmentPagerAdapter?,
                                                   viewPager: ViewPager,
                                                   currentItem: Int = viewPager.currentItem): T? {
    // Rebuilds the tag that FragmentPagerAdapter gives its fragments. For example, with view id 5
    // and item id 2, the tag is "android:switcher:5:2". The result is null when no fragment has
    // that tag.
    val fragmentTag = "android:switcher:${viewPager.id}:${vpAdapter?.getItemId(currentItem)}"
    // The cast to the erased T is unchecked, so a fragment of the wrong class fails only where the
    // caller uses it.
    return supportFragmentManager.findFragmentByTag(fragmentTag) as? T
}

/**
 * 通过FragmentTag 移除已存在的Fragment
 */
fun AppCompatActivity.checkFragmentByTag(fragmentTag: String) {
    val fragmet = supportFragmentManager.findFragmentByTag(fragmentTag)
    // If no fragment has the tag, nothing happens. commit() schedules the removal rather than
    // running it at once.
    fragmet?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
}

/**
 * 动态设置状体栏文字颜色black
 */
infix fun Activity.setStatusBarTextColorByMIUI_EMUI(isBlack: Boolean) {
    // On other systems, isBlack is ignored and the status bar is only made translucent.
    if (RomUtil.isMiui() || RomUtil.isEmui()) {
        this.setStatusBarTxtColor(isBlack)
    } else {
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

/**
 * 设置状态栏字体的颜色
 */
infix fun Activity.setStatusBarTxtColor(isBlack: Boolean) {
    try {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M). Below that, nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (isBlack) {
                // Assigning the flags, instead of OR-ing them, replaces every earlier
                // systemUiVisibility bit. Light-status-bar mode gives dark icons and text.
                this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, including the
                // layout flags from setStatusBarTransparent.
                this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    } catch (e: Exception) {
        if (isDebug) e.printStackTrace()
        L.e("设置状态栏字体的颜色失败")
    }
}

//所有的权限申请
fun Any.pemissions(pemission: Array<String>, block: (Boolean) -> Unit) {
    // PermissionX is initialized from the receiver's type. The callback gets only allGranted,
    // while the granted and denied lists are just logged.
    when (this) {
        is FragmentActivity -> {
            val permiss = PermissionX.init(this)
                    .permissions(*pemission)
            permiss.request { allGranted, grantedList, deniedList ->
                L.i("pemissions", "FragmentActivity pemissions ---> $allGranted")
                L.i("pemissions", "FragmentActivity pemissions ---> $grantedList")
                L.i("pemissions", "FragmentActivity pemissions ---> $deniedList")
                block.invoke(allGranted)
            }
        }
        is Fragment -> {
            val permiss = PermissionX.init(this)
                    .permissions(*pemission)
            permiss.request { allGranted, grantedList, deniedList ->
                L.i("pemissions", "Fragment pemissions ---> $allGranted")
                L.i("pemissions", "Fragment pemissions ---> $grantedList")
                L.i("pemissions", "Fragment pemissions ---> $deniedList")
                block.invoke(allGranted)
            }
        }
        is View -> {
            // Only a view whose context is itself a FragmentActivity is accepted. A context that
            // wraps an activity reaches the throw below.
            if (context is FragmentActivity) {
                val permiss = PermissionX.init((context as FragmentActivity))
                        .permissions(*pemission)
                permiss.request { allGranted, grantedList, deniedList ->
                    L.i("pemissions", "View pemissions ---> $allGranted")
                    L.i("pemissions", "View pemissions ---> $grantedList")
                    L.i("pemissions", "View pemissions ---> $deniedList")
                    block.invoke(allGranted)
                }
            } else {
                throw IllegalArgumentException("\"pemissions\" View context only is FragmentActivity/Fragment")
            }
        }
        else -> {
            // Any other receiver, such as a plain Context, throws at once and block is never
            // called.
            throw IllegalArgumentException("\"pemissions\" only in FragmentActivity/Fragment/View")
        }
    }
}
