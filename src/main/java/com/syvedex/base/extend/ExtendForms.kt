package com.syvedex.base.extend

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syvedex.base.BuildConfig
import com.syvedex.base.common.AppManager
import com.syvedex.base.http.CommonBean
import com.syvedex.base.http.HttpResult
import java.lang.reflect.ParameterizedType

/**
 * 函数形式的调用（与同名扩展对应，放在单独的文件里避免 JVM 签名冲突）
 */

fun getAppContext(): Context = AppManager.instance.applicationContext

fun isDebug(): Boolean = BuildConfig.IS_DEBUG

fun getAppCode(context: Context): Int = context.appCode

fun getDdisplay(context: Context): IntArray = context.ddisplay

fun getNBHeight(context: Context): Int = context.NBHeight

fun getStatusBarHeight(context: Context): Int = context.statusBarHeight

fun getToolBarHeight(): Int = toolBarHeight

fun isFullScreen(context: Context): Boolean = context.isFullScreen

fun showToast(any: Any?, isNullStr: String = "", duration: Int = Toast.LENGTH_SHORT) =
    any.showToast(isNullStr, duration)

fun has(value1: String?, value2: String?): Boolean = value1 has value2

fun isNull(value: String?): Boolean = value.isNull()

fun isNull(adapter: BaseQuickAdapter<*, *>?): Boolean = adapter?.data.isNullOrEmpty()

fun checkTxtTrue(value: String): Boolean = value.checkTxtTrue()

fun encode(value: String): String = value.encode()

fun closeKeyboard(activity: Activity) = activity.closeKeyboard()

fun copyStr(context: Context, content: String) = context.copyStr(content)

fun callPhone(context: Context, phoneNum: String?) = context.callPhone(phoneNum)

fun toAppSettingPage(context: Context) = context.toAppSettingPage()

fun isAppInstalled(context: Context, packageName: String): Boolean = context.isAppInstalled(packageName)

fun jumpActivity(context: Context, clazz: Class<*>, map: ArrayMap<String, out Any?>? = null) =
    context.jumpActivity(clazz, map)

fun jumpNewTask(context: Context?, clazz: Class<*>, map: ArrayMap<String, out Any?>? = null) =
    context.jumpNewTask(clazz, map)

fun checkFragmentByTag(activity: AppCompatActivity, fragmentTag: String) =
    activity.checkFragmentByTag(fragmentTag)

fun <T : Fragment> getVPFragment(
    activity: AppCompatActivity,
    vpAdapter: FragmentPagerAdapter?,
    viewPager: ViewPager,
    currentItem: Int = viewPager.currentItem
): T? = activity.getVPFragment(vpAdapter, viewPager, currentItem)

fun setFullScreen(activity: Activity, enable: Boolean) = activity.setFullScreen(enable)

fun setStatusBarTextColorByMIUI_EMUI(activity: Activity, isBlack: Boolean) =
    activity.setStatusBarTextColorByMIUI_EMUI(isBlack)

fun autoShow(view: View, isShow: Boolean) = view.autoShow(isShow)

fun hidden2(view: View) = view.hidden2()

fun pemissions(any: Any, pemission: Array<String>, block: (Boolean) -> Unit) =
    any.pemissions(pemission, block)

fun <T> pareseResult(bean: CommonBean<T>): HttpResult<CommonBean<T>>? = bean.pareseResult()

fun <T : Any> call(
    result: HttpResult<T>,
    success: T.() -> Unit,
    failed: ((String) -> Unit)? = null,
    loginOut: ((String) -> Unit)? = null,
    tokenError: ((String) -> Unit)? = null
) = result.call(success, failed, loginOut, tokenError)

/**
 * 从泛型父类中找到 ViewModel 的类型
 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> getViewModelClass(owner: Any): Class<VM> {
    var clazz: Class<*>? = owner.javaClass
    while (clazz != null && clazz != Any::class.java) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach { arg ->
                val raw = when (arg) {
                    is Class<*> -> arg
                    is ParameterizedType -> arg.rawType as? Class<*>
                    else -> null
                }
                if (raw != null && ViewModel::class.java.isAssignableFrom(raw)) {
                    return raw as Class<VM>
                }
            }
        }
        clazz = clazz.superclass
    }
    throw IllegalArgumentException("${owner.javaClass.name} 没有指定 ViewModel 类型")
}
