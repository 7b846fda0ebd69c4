/*
 * Connects a WebView page with its hosting native activity. Page script calls the
 * @JavascriptInterface methods, and most of them move their work to the UI thread through doSth.
 * Answers reach the page either as return values or through callJS, which builds a javascript: URL
 * and runs it with evaluateJavascript. The WebView is reached through a lazily created
 * SoftReference, and the activity is found by casting the WebView's context, so activity-bound
 * actions are skipped once onDestroy clears the reference or when the cast fails. Photo picking is
 * handed to a PhotoDelegation built in init, and its results go to whoever set selectResult.
 */
package com.syvedex.fc_temporary.viewmodel.web

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import androidx.collection.ArrayMap
import cn.jzvd.JzvdStd
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.content.MyLatLng
import com.syvedex.base.content.PhotoResultBean
import com.syvedex.base.extend.callPhone
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.click
import com.syvedex.base.extend.closeKeyboard
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.getToolBarHeight
import com.syvedex.base.extend.px2dip
import com.syvedex.base.extend.showTipDialogByAny
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.toJson
import com.syvedex.base.photo.PhotoDelegation
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.NavigationUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_H5NeedUpdateTaskListEB
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.photo.T_PhotoDelegationImpl
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import java.lang.ref.SoftReference

/**
 * 统一 native 供 js 调用的帮助类
 */
class T_JsNativeCallHelp(private var webView: WebView) {

    /**
     * Created on first getWebView call; after onDestroy clears it, get returns null and every
     * null-safe chain that starts at getWebView or getActivity skips its work.
     */
    private val soft by lazy {
        SoftReference<WebView>(webView)
    }

    @Deprecated(message = "已废弃")
    var bean: T_HistoryItemBean = T_HistoryItemBean()

    private var photoDelegation: PhotoDelegation<PhotoResultBean>?

    var selectResult: ((List<PhotoResultBean>) -> Unit)? = null

    /**
     * getActivity()!! throws a NullPointerException when the WebView's context is not a
     * T_JsNativeActivity, so the helper can only be built inside that activity. selectResult is
     * read when results arrive, so it may be assigned after construction; a null result list is
     * dropped.
     */
    init {
        photoDelegation = T_PhotoDelegationImpl(getActivity()!!)
        photoDelegation?.setPhotoSelectResult {
            it?.let { list -> selectResult?.invoke(list) }
        }
    }

    private fun getWebView(): WebView? {
        return soft.get()
    }

    /**
     * Safe cast, so any other context type, such as a wrapper around the activity, yields null
     * rather than throwing.
     */
    fun getActivity(): T_JsNativeActivity? {
        return getWebView()?.context as? T_JsNativeActivity
    }

    /**
     * 1 状态栏高度
     */
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        // When there is no activity, it falls back to dip2px(20f) and converts that back with
        // px2dip, so both branches return the same unit to the page.
        val statusHeight = getActivity()?.getStatusBarHeight() ?: dip2px(20f)
        L.e("chromium", "H5 获取状态栏的高度 ---> ${statusHeight.toFloat().px2dip()}")
        return statusHeight.toFloat().px2dip()
    }

    /**
     * 2 ToolBar 高度
     */
    @JavascriptInterface
    fun getToolbarHeight(): Int {
        // This resolves to the imported top-level getToolBarHeight extension, not to this class's
        // differently cased getToolbarHeight, so it does not recurse.
        val toolBarHeight = getToolBarHeight()
        L.e("chromium", "H5 获取ToolBar的高度的高度 ---> ${toolBarHeight.toFloat().px2dip()}")
        return toolBarHeight.toFloat().px2dip()
    }

    /**
     * 开始导航
     */
    @JavascriptInterface
    fun startNavigation(lat: String, lon: String) {
        L.e("chromium", "H5 开始导航  lat ---> $lat - ${lat.toDouble()}  lon ---> $lon - ${lon.toDouble()}")
        doSth {
            NavigationUtil.startNavigation(getActivity(), null, MyLatLng(lat.toDouble(), lon.toDouble()))
        }
    }

    /** 获取用户信息，目前为 orgId 与 token
     */
    @JavascriptInterface
    fun getUserInfo(): String {
        // Serialized as one JSON object holding the token and orgId keys.
        val userInfo = ArrayMap<String, String>()
        userInfo["token"] = T_UserUtil.token
        userInfo["orgId"] = T_UserUtil.orgId
        val userInfoStr = userInfo.toJson()
        L.e("chromium", "H5 getUserInfo")
        return userInfoStr
    }

    @JavascriptInterface
    fun getToken(): String {
        L.e("chromium", "H5 获取 Token")
        return T_UserUtil.token
    }

    @JavascriptInterface
    fun getOrgId(): String {
        return T_UserUtil.orgId
    }

    /**
     * 判断 WebView 是否可继续回退
     */
    @JavascriptInterface
    fun webViewCanGoBack() {
        doSth {
            // The answer goes back asynchronously through the page function AndroidGoBack as "1"
            // or "0", because the WebView is queried on the UI thread. Since "0" is a non-empty
            // string, callJS still passes it as an argument.
            val canGoBack = if (getWebView()?.canGoBack() == true) 1 else 0
            L.e("chromium", "H5 webVew 是否可以继续回退 ---> ${canGoBack != 0}  ----  $canGoBack")
            callJS("AndroidGoBack", canGoBack.toString()) {}
        }
    }

    /**
     * 提供给 JS 的错误信息，触发退出登录
     */
    @JavascriptInterface
    fun loginOut() {
        L.e("chromium", "H5 Token已过期")
        doSth {
            showToast(R.string.loginTimeOut)
            T_UserUtil.loginOut(getActivity(), true)
        }
    }

    /**
     * 通知 Native 退出 H5 页面
     */
    @JavascriptInterface
    fun goBack() {
        doSth {
            // Steps back through page history first, and finishes the activity only when there is
            // no history or the WebView is gone.
            val canGoBack = getWebView()?.canGoBack() ?: false
            if (canGoBack) {
                getWebView()?.goBack()
            } else {
                getActivity()?.finish()
            }
        }
    }

    /**
     * 获取设别信息
     */
    @Deprecated(message = "已废弃")
    @JavascriptInterface
    fun getEquipmentInfo(): String {
        // Serializes the deprecated bean field, which stays an empty T_HistoryItemBean unless a
        // caller replaced it.
        val infoStr = getDefaultGson.toJson(bean)
        L.e("chromium", "H5 getEquipmentInfo ---> $infoStr")
        return infoStr
    }

    /**
     * 调用 JzPlayer 播放
     */
    @JavascriptInterface
    fun nativeVideoPlay(url: String, title: String?) {
        doSth {
            L.e("chromium", "H5 nativeVideoPlay ---> $url")
            // A null title is replaced by the fixed default text, so the player always receives a
            // title.
            JzvdStd.startFullscreenDirectly(
                    getActivity(),
                    JzvdStd::class.java,
                    url,
                    title ?: "暂无标题"
            )
        }
    }

    @JavascriptInterface
    fun finishByJs(state: Int) {
        doSth {
            getActivity()?.finish()
        }
    }

    /**
     * H5 执行了某些操作后需要通知 Native 刷新列表
     */
    @JavascriptInterface
    fun updateTaskListData() {
        doSth {
            L.e("chromium", "H5 做了某些操作，需要更新任务列表")
            // The event key is the simple class name, which subscribers must match.
            EBUtil.postEvent(EBMsgBean(T_H5NeedUpdateTaskListEB::class.java.simpleName, T_H5NeedUpdateTaskListEB(1)))
        }
    }

    //    count 需要选择图片的数量

    /**
     * 上传图片
     */
    @JavascriptInterface
    fun uploadImg(count: Int) {
        doSth {
            L.e("chromium", "H5 调用原生 图片选择")
            // A count of zero or less shows the limit toast and opens no dialog. Any positive
            // count becomes the gallery's picSelect limit.
            if (count <= 0) {
                showToast("最多上传6张图片")
                return@doSth
            }
            if (getActivity() == null) return@doSth
            getActivity()?.checkFragmentByTag("H5_Dialog_Photo_Select")
            getActivity()?.let { activity ->
                val cameraStr = getStringById(com.syvedex.base.R.string.to_carmera)
                val photoStr = getStringById(com.syvedex.base.R.string.to_photo)
                activity.closeKeyboard()
                // The dialog sits at the bottom and is not cancelable, so only the three buttons
                // close it. Each button dismisses it after starting its action.
                activity.showTipDialogByAny(com.syvedex.base.R.layout.dialog_select_photo,
                        gravity = Gravity.BOTTOM, cancelable = false) { view, dialog ->
                    view.findViewById<TextView>(com.syvedex.base.R.id.dialog_sp_cameraTxt).apply {
                        text = cameraStr
                        click {
                            // The camera capture is compressed and not cropped.
                            toCamera(false, true)
                            dialog?.dismiss()
                        }
                    }
                    view.findViewById<TextView>(com.syvedex.base.R.id.dialog_sp_photoTxt).apply {
                        text = photoStr
                        click {
                            toPhoto(picSelect = count, crop = false, compress = true)
                            dialog?.dismiss()
                        }
                    }
                    view.findViewById<View>(com.syvedex.base.R.id.dialog_sp_cancelTxt).apply {
                        click {
                            dialog?.dismiss()
                        }
                    }
                }
                        .setDialogAnim(com.syvedex.base.R.style.picker_view_slide_anim)
                        .setDialogWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .show()
            }
        }
    }

    /**
     * native 选择完图片后，回传给 H5
     */
    fun callH5ByPhotoSelect(json: String) {
        // The JSON goes to reciveImgUrl as one quoted argument. An empty string makes the call
        // with no argument.
        callJS("reciveImgUrl", json) {
        }
    }

    @JavascriptInterface
    fun showScanNfcDialog() {
        doSth {
            if (getActivity() == null) return@doSth
            showScanAndNfcDialog()
        }
    }

    /**
     * 调用原生电话功能
     */
    @JavascriptInterface
    fun telPhone(phone: String) {
        L.e("chromium", "H5 调用原生 telPhone")
        doSth {
            if (getActivity() == null) return@doSth
            getActivity()?.callPhone(phone)
        }
    }

    @JavascriptInterface
    fun bindVideo(equipmentId: String) {
        L.e("chromium", "H5 调用原生 bindVideo")
        doSth {
            if (getActivity() == null) return@doSth
            getActivity()?.bindVideo(equipmentId)
        }
    }

    /**
     * Desc: 扫码 或 nfc 操作后，通过 js 方法 nativeCallH5ByScanAndNFC 通知 H5
     */
    fun scanNfcNeedCallH5(value: String) {
        L.e("chromium", "扫码 或 NFC 操作后 ---> $value")
        // Passes no callback, so the script result is only logged.
        callJS("nativeCallH5ByScanAndNFC", value)
    }

    fun back() {
        // A null value makes callJS emit goback() with no argument.
        callJS("goback", null) {}
    }

    /**
     * 统一管理调用 js 方法
     */
    fun callJS(jsMethodName: String, jsNeedValue: String?, jsCallBack: ((String) -> Unit)? = null) {
        val jsStr: String
        // Null or empty values give javascript:f(). Otherwise backslashes are doubled first and
        // single quotes escaped next, so the quote escapes are not doubled again. For example, f
        // with a'b gives javascript:f('a\'b').
        jsStr = if (TextUtils.isEmpty(jsNeedValue)) {
            "javascript:$jsMethodName()"
        } else {
            // 转义后再放入单引号字符串，避免传入的值破坏 js 语句
            val escapedValue = jsNeedValue.orEmpty().replace("\\", "\\\\").replace("'", "\\'")
            "javascript:$jsMethodName('$escapedValue')"
        }
        L.e("chromium", "Android 调用JS方法 ---> $jsStr")
        // The callback receives evaluateJavascript's result string. With no WebView, nothing runs
        // and the callback is never invoked.
        getWebView()?.evaluateJavascript(jsStr, { value ->
            L.e("chromium", "Android调用JS方法 结果 --->>> $value")
            jsCallBack?.invoke(value)
        })
    }

    /**
     * After this, getWebView returns null, so later bridge calls and callJS do nothing, and the
     * photo delegation releases its own resources.
     */
    fun onDestroy() {
        soft.clear()
        photoDelegation?.onDestroy()
    }

    /**
     * 统一在主线程调用
     */
    private fun doSth(unit: () -> Unit) {
        // When no activity is found, the block is dropped, not queued. When called on the UI
        // thread, runOnUiThread runs it at once.
        getActivity()?.runOnUiThread {
            unit.invoke()
        }
    }

    /**
     * select photo or video
     * @param picSelect     最多图片数量
     * @param picSize       单个选择图片最大值
     */
    fun toPhoto(picSelect: Int = 6, picSize: Int = 5,
                crop: Boolean = false, compress: Boolean = false, gif: Boolean = false,
                video: Boolean = false, videoSelect: Int = 1, videoSize: Int = 50,
                all: Boolean = videoSize > 1, camera: Boolean = false, userDefaultStyle: Boolean = true) {
        // Forwards every option unchanged. The default all is videoSize > 1, which is true with
        // the default videoSize of 50.
        photoDelegation?.toPhoto(picSelect, picSize,
                crop, compress, gif, video, videoSelect, videoSize, all, camera, userDefaultStyle)
    }

    /**
     * select camera
     */
    fun toCamera(crop: Boolean = false, compress: Boolean = false) {
        photoDelegation?.toCamera(crop, compress)
    }

    fun showScanAndNfcDialog() {}
}
