/*
 * Shows a web page inside a WebView that is created at runtime and filled from the launching
 * intent's title, URL and toolbar flag. The activity registers itself as the JavaScript bridge, so
 * its @JavascriptInterface methods let the page read the user's token, org id and bar heights, and
 * ask to go back or close. Bridge calls arrive off the main thread, so any method that touches
 * views or finishes the activity posts its work through runOnUiThread. The client objects drive
 * the progress bar and the swipe-refresh spinner, and lifecycle callbacks forward pause and resume
 * and tear the WebView down in onDestroy.
 */
package com.syvedex.fc_house.view.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.JavascriptInterface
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

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.toolBarHeight
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.property
import com.syvedex.base.extend.px2dip
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.toJson
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.MyWebView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.util.H_UserUtil
import com.syvedex.fc_bridge.R as RB

@Route(path = "/house/H_WebActivity")
class H_WebActivity : H_BaseActivity<H_WebActivity.H_WVM>() {

    //region 基础属性和跳转方法
    companion object {

        /**
         * Name under which the bridge methods appear on the page's window object, for example
         * window.Android.getToken().
         */
        private const val JS_NATIVE_NAME = "Android"

        /**
         * The map keys match the extras that initView reads; showToolBar defaults to true, so a
         * caller passes false only to hide the bar.
         */
        fun jump(context: Context, title: String, loadUrl: String, showToolBar: Boolean = true) {
            jumpActivity(context, H_WebActivity::class.java, ArrayMap<String, Any>().apply {
                put("title", title)
                put("loadUrl", loadUrl)
                put("showToolBar", showToolBar)
            })
        }
    }

    //View
    private var webView: MyWebView? = null
    private lateinit var b_webViewLayout: LinearLayout
    private lateinit var b_webView_progressBar: ProgressBar
    private lateinit var b_webView_refreshLayout: SwipeRefreshLayout

    //约定属性
    @Autowired
    @JvmField
    var title: String = ""

    @Autowired
    @JvmField
    var loadUrl: String = ""

    @Autowired
    @JvmField
    var showToolBar: Boolean = true

    override fun getContentView(): Int = RB.layout.activity_b_web

    override fun initView() {
        //获取传输的属性
        title = intent?.getStringExtra("title") ?: ""
        // Missing extras fall back to an empty string or true, and these values overwrite whatever
        // was assigned to the fields before initView.
        loadUrl = intent?.getStringExtra("loadUrl") ?: ""
        showToolBar = intent?.getBooleanExtra("showToolBar", true) ?: true
        //控制 BarLayout 的显示和隐藏
        if (showToolBar) {
            //设置标题
            setBarTitle(title)
        } else {
            barLayout?.hidden()
        }
        //获取 View
        b_webViewLayout = findViewById(RB.id.b_webViewLayout)
        b_webView_refreshLayout = findViewById(RB.id.b_webView_refreshLayout)
        b_webView_progressBar = findViewById(RB.id.b_webView_progressBar)
        L.e("chromium", "h5 url ---> $loadUrl")
        //加入 WebView
        webView = MyWebView(applicationContext)
        // The view is built with the application context and added in code, so it is only released
        // when onDestroy destroys it and drops the reference.
        b_webViewLayout.addView(webView)
        //原生可以给 JS 调用的方法，JS 可在 window 下访问
        webView?.addJavascriptInterface(this, JS_NATIVE_NAME)

        webView?.settings?.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            /**缩放操作*/
            builtInZoomControls = false //设置是否支持缩放
            /**DomStorage*/
            domStorageEnabled = true  //开启 DOM storage API 功能
            // AppCache 已从 WebView 移除（API 33），setAppCacheEnabled 不再存在
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // The client property is set when the activity is constructed, so it is non-null here;
        // only onDestroy sets it to null.
        webView?.setWebViewClient(webViewClient!!)
        webView?.webChromeClient = webChromeClient

        webView?.loadUrl(loadUrl)
        // Pull-to-refresh is enabled only while the page is scrolled to the very top, so a
        // downward swipe in the middle of a page scrolls it instead of reloading.
        webView?.setWebViewScrollListener { top: Int ->
            b_webView_refreshLayout?.isEnabled = top == 0
        }
        // A refresh gesture reloads the current page; the spinner is stopped again by
        // onPageFinished or onReceivedError in the client below.
        b_webView_refreshLayout.property({
            webView?.reload()
        }, scale = true, height = toolBarHeight * 3)
    }

    override fun bindObserver() {}

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * The WebView is destroyed before super.onDestroy, and the fields are nulled so that later
     * bridge callbacks reach only null-safe calls and do nothing.
     */
    override fun onDestroy() {
        webView?.apply {
            removeAllViews()
            tag = null
            clearHistory()
            destroy()
        }
        webView = null
        webViewClient = null
        webChromeClient = null
        super.onDestroy()
    }

    override fun back() {
        finish()
    }

    /**
     * The back key walks the page history first and closes the activity only when there is no
     * earlier page.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }

    /**
     * The bar is shown when a page starts and hidden when it finishes or fails; the refreshing
     * flag is cleared in both of those cases so the spinner never stays on.
     */
    private var webViewClient: WebViewClient? = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            b_webView_progressBar.visibility = View.GONE
            b_webView_refreshLayout?.isRefreshing = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            b_webView_progressBar.visibility = View.VISIBLE
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            b_webView_progressBar.visibility = View.GONE
            b_webView_refreshLayout?.isRefreshing = false
        }

        // Any certificate error cancels the request without calling super, so the page does not
        // load.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }
    }

    private var webChromeClient: WebChromeClient? = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // newProgress runs from 0 to 100 and is copied straight into the bar.
            b_webView_progressBar.progress = newProgress
            super.onProgressChanged(view, newProgress)
        }
    }
    //endregion

    class H_WVM : H_ViewModel() {

    }

    /**
     * 统一在主线程中执行具体任务块
     * @param block 具体任务块
     * */
    private fun doSth(block: () -> Unit) {
        // Bridge methods run on a WebView background thread, so view access and finish() are
        // posted to the main thread through this helper.
        runOnUiThread {
            block()
        }
    }

    //region JS 中可调用的 native 方法
    @JavascriptInterface
    fun serviceJump(url: String, isDowload: Boolean) {
        // Opens the URL through any app that handles ACTION_VIEW; if no such app exists, the
        // failure is only logged.
        runOnUiThread {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                L.e("chromium", "serviceJump 无法打开 ---> $url")
            }
        }
    }

    /**
     * 提供给 JS 获取 上面安卓顶部状态栏的高度
     */
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        // The pixel value is converted to dp so that it matches CSS pixel units on the page.
        val statusBarHeight = getStatusBarHeight(applicationContext)
        L.e("chromium", "H5 获取状态栏的高度 ---> ${px2dip(statusBarHeight.toFloat())}")
        return px2dip(statusBarHeight.toFloat())
    }

    /**
     * 获取 ToolBar 的高度
     */
    @JavascriptInterface
    fun getToolbarHeight(): Int {
        val height = toolBarHeight
        L.e("chromium", "H5 获取ToolBar的高度的高度 ---> ${px2dip(height.toFloat())}")
        return px2dip(height.toFloat())
    }

    @JavascriptInterface
    fun getUserInfo(): String {
        // Builds a JSON object holding token and orgId; either value may be null.
        val userInfoMap = ArrayMap<String, String?>()
        userInfoMap.put("token", H_UserUtil.token)
        userInfoMap.put("orgId", H_UserUtil.orgId)
        val json = userInfoMap.toJson()
        L.e("chromium", "H5 getUserInfo ---> $json")
        return json
    }

    @JavascriptInterface
    fun getToken(): String? {
        L.e("chromium", "H5 获取 Token")
        return H_UserUtil.token
    }

    /**
     * JS 告知原生 Token 已过期
     */
    @JavascriptInterface
    fun loginOut() {
        L.e("chromium", "H5 Token已过期")
        doSth {
            showToast(R.string.loginTimeOut)
            H_UserUtil.loginOut(this, true)
        }
    }

    /**
     * 获取 webView 是否可以回退
     */
    @JavascriptInterface
    fun webViewCanGoBack() {
        doSth {
            // The answer cannot be a return value because the check runs on the main thread later,
            // so it is pushed back by calling window.AndroidGoBack with '1' or '0'.
            val canGoBack: Int = if (webView?.canGoBack() == true) 1 else 0
            L.e("chromium", "H5 webVew 是否可以继续回退 ---> ${canGoBack != 0}  ----  $canGoBack")
            callJS(jsMethodName = "AndroidGoBack", jsNeedValue = "$canGoBack") {}
        }
    }

    /**
     * WebView 回退一级
     */
    @JavascriptInterface
    fun goBack() {
        // Does the same as onBackPressed, but the page triggers it.
        doSth {
            if (webView?.canGoBack() == true)
                webView?.goBack()
            else
                finish()
        }
    }

    @JavascriptInterface
    fun finishByJs(state: Int) {
        doSth {
            finish()
        }
    }
    //endregion

    //region 其他 JS 方法
    @JavascriptInterface
    fun getOrgId(): String? {
        return H_UserUtil.orgId
    }
    //endregion

    /**
     * 原生调用 JS 方法
     * @param jsMethodName 调用 JS 方法名称
     * @param jsNeedValue JS 方法需要传递的参数
     * @param jsCallBack 如果需要获取 JS 方法返回值，则不为 null
     */
    fun callJS(jsMethodName: String, jsNeedValue: String?, jsCallBack: ((String) -> Unit)? = null) {
        // Builds a javascript: URL; for example, callJS("AndroidGoBack", "1") yields
        // javascript:AndroidGoBack('1'), and when isNull reports the value as null the call is
        // made with no arguments.
        val data = if (jsNeedValue.isNull()) "javascript:$jsMethodName()" else "javascript:$jsMethodName('$jsNeedValue')"
        L.e("chromium", "Android 调用JS方法 ---> $data")
        // The callback receives the script's result as a JSON-encoded string, and jsCallBack gets
        // it only if one was supplied.
        webView?.evaluateJavascript(data) {
            L.e("chromium", "Android调用JS方法 结果 --->>> $it")
            jsCallBack?.invoke(it)
        }
    }
}
