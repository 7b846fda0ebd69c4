/*
 * Hosts an H5 page in a MyWebView created in code and lets its JavaScript call native code through
 * a T_JsNativeCallHelp registered under JS_NATIVE_NAME. startLoading packs the URL and two flags
 * into the launch extras. initView reads them back, builds the WebView and attaches the helper,
 * clients and swipe refresh before loading the URL. Photo uploads and video lookups run in the
 * view model, and bindObserver passes their results on to the helper or T_DHUtil. On finish the
 * page can post T_H5NeedUpdateTaskListEB, and onDestroy tears down the helper and WebView.
 */
package com.syvedex.fc_temporary.view.web

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.collection.ArrayMap
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.jzvd.Jzvd

import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.property
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.MyWebView
import com.syvedex.fc_bridge.R as RB
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_H5NeedUpdateTaskListEB
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.content.T_ScanNfcCallH5EB
import com.syvedex.fc_temporary.util.T_DHUtil
import com.syvedex.fc_temporary.viewmodel.web.T_JsNativeCallHelp
import com.syvedex.fc_temporary.viewmodel.web.T_JsNativeViewModel

import org.greenrobot.eventbus.Subscribe

/**
 * H5 业务页面的容器，通过 T_JsNativeCallHelp 向 js 提供原生能力
 */
class T_JsNativeActivity : T_BaseActivity<T_JsNativeViewModel>() {

    companion object {

        private const val JS_NATIVE_NAME = "Android"

        /**
         * 旧版设备详情 H5 通过 getEquipmentInfo 读取的设备
         */
        private var equipmentBean: T_HistoryItemBean? = null

        /**
         * @param isNeedFinishChangeTaskData 关闭页面时通知任务列表刷新
         * @param isNeedBar 是否显示原生标题栏
         */
        fun startLoading(
            context: Context,
            url: String,
            isNeedFinishChangeTaskData: Boolean = true,
            isNeedBar: Boolean = false
        ) {
            // These extra keys must match the ones initView reads.
            context.jumpActivity(T_JsNativeActivity::class.java, ArrayMap<String, Any>().apply {
                put("loadUrl", url)
                put("isNeedFinishChangeTaskData", isNeedFinishChangeTaskData)
                put("isNeedBar", isNeedBar)
            })
        }

        @Deprecated(message = "已废弃")
        fun startLoading(context: Context, url: String, item: T_HistoryItemBean) {
            // Kept in the companion, so it outlives this call and is handed to the helper by the
            // next initView. It is cleared only in onDestroy when the activity is finishing.
            equipmentBean = item
            startLoading(context, url, false, false)
        }
    }

    private lateinit var b_webViewLayout: LinearLayout
    private lateinit var b_webView_refreshLayout: SwipeRefreshLayout
    private lateinit var b_webView_progressBar: ProgressBar
    private var webView: MyWebView? = null
    private var help: T_JsNativeCallHelp? = null
    private var loadUrl = ""
    private var isNeedFinishChangeTaskData = true
    private var isNeedBar = false

    /**
     * Held as a nullable var that onDestroy sets to null. Its callbacks touch the lateinit views,
     * which initView assigns before the client is attached.
     */
    private var webViewClient: WebViewClient? = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            b_webView_progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            b_webView_progressBar.visibility = View.GONE
            b_webView_refreshLayout.isRefreshing = false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            b_webView_progressBar.visibility = View.GONE
            b_webView_refreshLayout.isRefreshing = false
            // This overload also reports failed subresources, so a broken resource on an otherwise
            // loaded page also shows the toast.
            showToast(R.string.netWorkError1)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Cancelling makes the load fail on any certificate error instead of going on.
            handler?.cancel()
        }
    }

    private var webChromeClient: WebChromeClient? = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            b_webView_progressBar.progress = newProgress
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (isNeedBar) setBarTitle(title ?: "")
        }
    }

    override fun getContentView() = RB.layout.activity_b_web

    override fun isNeedEventBus() = true

    override fun initView() {
        loadUrl = intent?.getStringExtra("loadUrl") ?: ""
        isNeedFinishChangeTaskData = intent?.getBooleanExtra("isNeedFinishChangeTaskData", true) ?: true
        isNeedBar = intent?.getBooleanExtra("isNeedBar", false) ?: false
        if (!isNeedBar) barLayout.hidden()

        b_webViewLayout = findViewById(RB.id.b_webViewLayout)
        b_webView_refreshLayout = findViewById(RB.id.b_webView_refreshLayout)
        b_webView_progressBar = findViewById(RB.id.b_webView_progressBar)

        L.e("chromium", "h5 url ---> $loadUrl")
        // T_JsNativeCallHelp 通过 WebView 的 context 找到本页面，所以这里用 Activity 创建
        webView = MyWebView(this)
        b_webViewLayout.addView(webView)
        // The !! holds because webView was just assigned. The helper takes any bean left by the
        // deprecated startLoading, and picked photos are sent to uploadPic.
        help = T_JsNativeCallHelp(webView!!).apply {
            equipmentBean?.let { bean = it }
            selectResult = { vm?.uploadPic(it) }
        }
        // Added before loadUrl so the first page load can already reach the helper.
        webView?.addJavascriptInterface(help!!, JS_NATIVE_NAME)
        webView?.settings?.run {
            javaScriptEnabled = true
            allowFileAccess = true
            builtInZoomControls = false
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView?.webViewClient = webViewClient!!
        webView?.webChromeClient = webChromeClient
        webView?.loadUrl(loadUrl)

        webView?.setWebViewScrollListener {
            // Swipe refresh is enabled only while the scroll listener reports 0, so pulling down
            // inside a scrolled page scrolls it instead of reloading.
            b_webView_refreshLayout.isEnabled = (it == 0)
        }
        b_webView_refreshLayout.property({
            webView?.reload()
        })
    }

    override fun bindObserver() {
        vm?.run {
            findVideoSuccess.changeUI(this@T_JsNativeActivity) {
                B_DataInstance.instance.saveData(it)
                T_DHUtil.toDhYR(this@T_JsNativeActivity, "绑定视频", 1)
            }
            uploadPicSuccess.changeUI(this@T_JsNativeActivity) {
                // A null upload result returns from the lambda, so the H5 page is not called back.
                help?.callH5ByPhotoSelect(it ?: return@changeUI)
            }
        }
    }

    /**
     * H5 关联视频
     */
    fun bindVideo(equipmentId: String?) {
        vm?.findVideo(equipmentId)
    }

    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        // Only T_ScanNfcCallH5EB messages are handled, and a payload of another type is dropped by
        // the safe cast.
        if (eb.tag == T_ScanNfcCallH5EB::class.java.simpleName) {
            (eb.data as? T_ScanNfcCallH5EB)?.let { help?.scanNfcNeedCallH5(it.value) }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
        Jzvd.releaseAllVideos()
    }

    override fun finish() {
        // Posted in finish, so the back path, which ends in finish, also sends the event with
        // value 1.
        if (isNeedFinishChangeTaskData) {
            EBUtil.postEvent(EBMsgBean(T_H5NeedUpdateTaskListEB::class.java.simpleName, T_H5NeedUpdateTaskListEB(1)))
        }
        super.finish()
    }

    /**
     * equipmentBean is cleared only when finishing, so a recreated instance, such as after a
     * configuration change, still hands it to its helper.
     */
    override fun onDestroy() {
        help?.onDestroy()
        help = null
        webView?.run {
            removeAllViews()
            tag = null
            clearHistory()
            destroy()
        }
        webView = null
        webViewClient = null
        webChromeClient = null
        if (isFinishing) equipmentBean = null
        super.onDestroy()
    }

    override fun back() = onBackPressed()

    /**
     * Back goes to the video player first, then to the WebView history, and closes the page only
     * when neither consumes it.
     */
    override fun onBackPressed() {
        if (Jzvd.backPress()) return
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }
}
