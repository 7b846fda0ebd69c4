/*
 * Hosts one web page in a WebView that is created in code and added to a layout. The title and URL
 * arrive through the intent extras that jump sets. initView reads those extras, finds the views,
 * then configures and loads the WebView; the two client objects drive the progress bar and stop
 * the pull-to-refresh spinner. Swipe refresh is enabled only while the scroll listener reports 0,
 * and a swipe reloads the page. Pause, resume and destroy are forwarded to the WebView, back walks
 * its history before finishing, and page scripts can call serviceJump to open a URL in another
 * app.
 */
package com.syvedex.fc_temporary.view.web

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

import cn.jzvd.Jzvd

import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.property
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.MyWebView
import com.syvedex.fc_bridge.R as RB
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.viewmodel.web.T_WebViewModel

class T_WebActivity : T_BaseActivity<T_WebViewModel>() {
    companion object {
        val XY = "http://h5.vendor.example/#/protocol"
        val ZC = "http://h5.vendor.example/#/privacy"
        private const val NEW_ZC = "https://cdn.vendor.example/service.html"
        private const val JS_NATIVE_NAME = "Android"

        fun jump(context: Context, title: String, loadUrl: String) {
            // Only the exact ZC string is swapped for NEW_ZC; every other URL, XY included, passes
            // through unchanged.
            val url = if (loadUrl == ZC) NEW_ZC else loadUrl
            val bundle = ArrayMap<String, Any>()
            bundle.put("title", title)
            bundle.put("loadUrl", url)
            // The keys "title" and "loadUrl" must match the extras that initView reads back.
            context.jumpActivity(T_WebActivity::class.java, bundle)
        }
    }

    private lateinit var b_webViewLayout: LinearLayout
    private lateinit var b_webView_refreshLayout: SwipeRefreshLayout
    private lateinit var b_webView_progressBar: ProgressBar
    private var webView: MyWebView? = null
    private var title = ""
    private var loadUrl = ""

    /**
     * These callbacks touch lateinit views, which initView assigns before it calls loadUrl, so
     * they exist before any page event arrives.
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
            showToast(R.string.netWorkError1)
            b_webView_refreshLayout.isRefreshing = false
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Cancelling makes the WebView abort any load whose certificate fails validation
            // instead of continuing it.
            handler?.cancel()
        }
    }
    private var webChromeClient: WebChromeClient? = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            b_webView_progressBar.progress = newProgress
            super.onProgressChanged(view, newProgress)
        }
    }

    override fun getContentView() = RB.layout.activity_b_web

    override fun initView() {
        title = intent?.getStringExtra("title") ?: ""
        loadUrl = intent?.getStringExtra("loadUrl") ?: ""

        setBarTitle(title)
        b_webViewLayout = findViewById(RB.id.b_webViewLayout)
        b_webView_refreshLayout = findViewById(RB.id.b_webView_refreshLayout)
        b_webView_progressBar = findViewById(RB.id.b_webView_progressBar)

        L.e("chromium", "h5 url ---> $loadUrl")
        webView = MyWebView(applicationContext)
        b_webViewLayout.addView(webView)
        // Registering the activity exposes its @JavascriptInterface methods, here serviceJump, to
        // page scripts as the global object Android.
        webView?.addJavascriptInterface(this, JS_NATIVE_NAME)
        webView?.settings?.run {
            javaScriptEnabled = true
            allowFileAccess = true
            builtInZoomControls = false
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE  //webView 混合加载http与https资源
        }
        webView?.webViewClient = webViewClient!!
        webView?.webChromeClient = webChromeClient
        webView?.loadUrl(loadUrl)

        webView?.setWebViewScrollListener {
            // The swipe gesture is enabled only when the listener reports 0, so pulling down does
            // not compete with scrolling the page.
            b_webView_refreshLayout.isEnabled = (it == 0)
        }

        b_webView_refreshLayout.property({
            webView?.reload()
        })
    }

    override fun bindObserver() {

    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * The WebView is destroyed before super.onDestroy, and the fields are then nulled so that the
     * activity drops its references to the view and both clients.
     */
    override fun onDestroy() {
        webView?.run {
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

    override fun back() = finish()
    override fun onBackPressed() {
        // When Jzvd.backPress() reports that it handled the press, for example by leaving a
        // full-screen video, nothing else happens; otherwise WebView history is walked back before
        // the activity closes.
        if (Jzvd.backPress()) return

        if (webView?.canGoBack() == true) {
            webView?.goBack() // goBack()表示返回webView的上一页面
        } else {
            finish()
        }
    }

    @JavascriptInterface
    fun serviceJump(url: String, isDowload: Boolean) {
        // JavaScript interface calls arrive on a WebView background thread, so the activity start
        // is posted to the UI thread. A URL that no app can handle is only logged, and other
        // exceptions are not caught.
        runOnUiThread {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                L.e("chromium", "serviceJump 无法打开 ---> $url")
            }
        }
    }
}
