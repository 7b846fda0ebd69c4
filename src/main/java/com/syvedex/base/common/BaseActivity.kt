/*
 * Serves as the common base for screens paired with a BaseViewModel. onCreate sets the
 * orientation, inflates the layout through the overridable setLayoutId, registers the activity
 * with AppManager by weak reference and obtains the view model. It then subscribes to the view
 * model's shared observable fields (loading dialog, click state, empty data, network and session
 * errors), which route to open hooks that subclasses override. The optional toolbar is wired from
 * fixed view ids. Runtime permission requests report back through reqPermissionSuccess or
 * reqPermissionFailed, carrying a caller value kept between request and result, and onDestroy
 * undoes the EBUtil, dialog and AppManager setup.
 */
package com.syvedex.base.common

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.syvedex.base.R
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.getBaseColor
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.getViewModelClass
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.PermissionUtil
import com.syvedex.base.widget.other.LoadDialog
import java.lang.ref.WeakReference

/**
 * Activity基类
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity(),
    View.OnClickListener, Toolbar.OnMenuItemClickListener {
    /**
     * Null until onCreate fetches it from ViewModelProvider; the JvmName keeps the property getter
     * from clashing on the JVM with the explicit getVm() below.
     */
    var vm: VM? = null
        @JvmName("getVmValue") get
        protected set

    fun getVm(): VM? = vm
    /**
     * True only between onResume and onPause, so subclasses can tell whether the screen is in the
     * foreground.
     */
    protected var isActive = false

    /**
     * 弱引用的Activity
     */
    private var weakRefActivity: WeakReference<Activity>? = null

    /**
     * The value goes straight into requestedOrientation; PORTRAIT (1) and LANDSCAPE (0) match the
     * platform's SCREEN_ORIENTATION_PORTRAIT and SCREEN_ORIENTATION_LANDSCAPE values.
     */
    protected open fun getDisplayState() = PORTRAIT

    /**
     * 是否有 titleBar
     */
    protected open val barState: Boolean
        get() = true

    /**
     * Width -1 is MATCH_PARENT and the height is the system status bar height; initBar applies
     * these params to the tool_bar_statusView spacer.
     */
    protected open val statusBarLP: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(-1, getStatusBarHeight(this))

    /**
     * 布局ID
     */
    abstract fun getContentView(): Int

    /**
     * vm 观察者
     */
    abstract fun bindObserver()

    /**
     * 初始化 Activity
     */
    abstract fun initView()

    /**
     * When true, onCreate registers with EBUtil and onDestroy unregisters, so both calls stay
     * paired.
     */
    protected open fun isNeedEventBus(): Boolean = false

    /**
     * BaseDBActivity replaces this to inflate through data binding; it runs before initBar, so the
     * toolbar views exist when they are looked up.
     */
    protected open fun setLayoutId(layoutID: Int) {
        setContentView(layoutID)
    }

    /**
     * Order matters here: the layout must be set before initBar calls findViewById, and vm must be
     * assigned before registerDefault and bindObserver observe it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = getDisplayState()

        val layoutId = getContentView()

        if (layoutId > 0) {
            setLayoutId(layoutId)
        } else {
            // Any id of zero or less aborts creation, so every subclass must return a real layout
            // resource.
            throw NullPointerException("activity contentView is not null ")
        }

        weakRefActivity = WeakReference(this)
        // Only a weak reference is handed over, so AppManager does not keep a finished activity
        // alive; onDestroy removes this same reference object.
        AppManager.getInstance().addActivity(weakRefActivity!!)

        //获得ViewMode
        vm = ViewModelProvider(this).get(getViewModelClass(this))

        // Common observers are attached before initView and bindObserver, so subclass observers
        // are registered after them.
        registerDefault()
        if (isNeedEventBus()) {
            EBUtil.register(this)
        }
        if (barState) {
            initBar()
        }

        initView()
        bindObserver()
    }

    /**
     * Each read builds a new empty ArrayMap, so callers get a fresh map per access rather than a
     * shared one.
     */
    protected val map: ArrayMap<String, Any>
        @JvmName("getMapValue") get() = ArrayMap()

    protected fun getMap(): ArrayMap<String, Any> = map


    /**
     * Empty by default; subclasses that use this activity as a click listener override it.
     */
    override fun onClick(v: View) {}

    /**
     * 注册公共部分的事件
     */
    private fun registerDefault() {
        // Each observable is bound with this activity as lifecycle owner and forwarded to an open
        // hook, so subclasses change the reaction by overriding the hook rather than observing
        // again.
        vm?.run {
            val owner: LifecycleOwner = this@BaseActivity
            showDialog.changeUI(owner) { data ->
                data ?: return@changeUI
                showViewDialog(data.title, data.isCancelable)
            }
            dismissDialog.changeUI(owner) { dissmissDialog() }
            viewState.changeUI(owner) { b ->
                if (b == true) viewCanClickState() else viewCanNotClickState()
            }
            exit.changeUI(owner) { exit() }
            noAnyData.changeUI(owner) { noAnyData() }
            noLoadMoreData.changeUI(owner) { noLoadMoreData() }
            loginOut.changeUI(owner) { data -> loginOut(data) }
            tokenError.changeUI(owner) { data -> tokenError(data) }
            stopAll.changeUI(owner) { stopAll() }
            // The state picks the handler: 1 goes to reqFailed for a first-page failure, and 2
            // goes to reqLoadMoreFailed for a load-more failure. Any other value is only logged.
            networkError.changeUI(owner) { bean ->
                bean ?: return@changeUI
                when (bean.state) {
                    1 -> reqFailed(bean.message)
                    2 -> reqLoadMoreFailed(bean.message)
                    else -> {
                        L.e("http", "networkError ...")
                    }
                }
            }
        }
    }

    /**
     * UI 可点击
     */
    open fun viewCanClickState() {
    }

    open fun viewCanNotClickState() {
    }

    open fun stopAll() {
    }

    /**
     * Holds at most one loading dialog at a time; showViewDialog replaces it, and dissmissDialog
     * or onDestroy clears it.
     */
    private var dialog: Dialog? = null
    private fun createDialog(title: String?, isCancelable: Boolean): LoadDialog {
        val loadDialog = LoadDialog(this, title)
        loadDialog.setCancelable(isCancelable)
        // Touches outside never cancel the dialog; the back key can cancel it only when
        // isCancelable is true.
        loadDialog.setCanceledOnTouchOutside(false)
        return loadDialog
    }

    /**
     * 显示弹出框
     */
    open fun showViewDialog(title: String?, isCancelable: Boolean) {
        // A second show request dismisses the current dialog first, so loading dialogs never
        // stack.
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }

        dialog = createDialog(title, isCancelable)
        dialog?.show()
    }

    /**
     * 关闭弹出框
     */
    open fun dissmissDialog() {
        // Only a showing dialog is dismissed and dropped; a call with no dialog does nothing.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * 退出
     */
    open fun exit() {
        finish()
    }

    /**
     * 初始数据为空
     */
    open fun noAnyData() {
        showToast(R.string.noAnyData)
    }

    /**
     * 加载更多的数据为空
     */
    open fun noLoadMoreData() {
        showToast(R.string.noMore)
    }

    /**
     * 请求失败
     * @param msg
     */
    open fun reqFailed(msg: String? = getTextValue(R.string.netWorkError1)) {
        showToast(msg)
    }

    /**
     * 加载更多数据请求失败
     * @param msg
     */
    open fun reqLoadMoreFailed(msg: String? = getTextValue(R.string.netWorkError1)) {
        showToast(msg)
    }

    /**
     * 账号在其他设备上登录
     */
    open fun loginOut(msg: String? = getString(R.string.loginOut)) {
        L.i(msg)
    }


    open fun tokenError(msg: String? = getString(R.string.loginTimeOut)) {
        L.i(msg)
    }

    /**
     * 返回事件
     */
    open fun back() {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        isActive = true
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onDestroy() {
        if (isNeedEventBus()) {
            EBUtil.unregister(this)
        }
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity
        // window.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
        weakRefActivity?.let { AppManager.getInstance().removeActivity(it) }
    }


    /**
     * Toolbar菜单点击事件
     * @param item
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returning true marks every menu click as handled; subclasses override this to act on
        // item ids.
        return true
    }

    /**
     * 解决是否跟随手机系统大小字体变化
     */
    override fun getResources(): Resources {
        // Every resource lookup resets the configuration to defaults, so settings such as the
        // system font scale do not change text size.
        val resource = super.getResources()
        val newConfig = Configuration()
        newConfig.setToDefaults() //设置默认
        resource.updateConfiguration(newConfig, resource.displayMetrics)
        return resource
    }

    /**
     * 初始化标题
     */
    private fun initBar() {
        // The layout must contain views with the ids tool_bar and tool_bar_statusView for this
        // setup.
        setSupportActionBar(findViewById(R.id.tool_bar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The navigation icon calls back(), which subclasses can override to change what happens
        // on up or back.
        this.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener { back() }

        this.findViewById<Toolbar>(R.id.tool_bar).setOnMenuItemClickListener(this)

        findViewById<View>(R.id.tool_bar_statusView).layoutParams = statusBarLP
    }

    /**
     * 设置标题返回的图标
     * @param icon 返回的图标
     */
    protected fun setNavigationIcon(icon: Int) {
        // Turns off the default up indicator in favour of a custom icon, then re-attaches the same
        // listeners that initBar sets.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        this.findViewById<Toolbar>(R.id.tool_bar).setNavigationIcon(icon)
        this.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener { back() }

        this.findViewById<Toolbar>(R.id.tool_bar).setOnMenuItemClickListener(this)
    }

    /**
     * 设置标题
     * @param title
     */
    protected fun setBarTitle(title: Any) {
        // The action bar's own title is blanked, so only the tool_bar_title text view shows the
        // text, which getTextValue resolves from title.
        supportActionBar?.title = ""
        this.findViewById<TextView>(R.id.tool_bar_title).text = getTextValue(title)
    }

    /**
     * Looks up the toolbar on every access; nothing is cached.
     */
    val bar: Toolbar
        get() = this.findViewById(R.id.tool_bar)

    val barLayout: View
        @JvmName("getBarLayoutValue") get() = this.findViewById<LinearLayout>(R.id.tool_app_barLayout)

    fun getBarLayout(): View = barLayout

    /**
     * 设置标题栏颜色
     * @param color
     */
    protected fun setBarColor(color: Any) {
        try {
            // A String is parsed as a color literal such as "#FF0000", an Int is passed to
            // getColorById, and any other type falls back to getBaseColor.
            val parseColor = when (color) {
                is String -> {
                    Color.parseColor(color)
                }
                is Int -> {
                    getColorById(color)
                }
                else -> {
                    L.e("color 错了，已自动设为主题色")
                    getBaseColor()
                }
            }
            this.findViewById<LinearLayout>(R.id.tool_app_barLayout).setBackgroundColor(parseColor)
        } catch (e: Exception) {
            if (isDebug()) {
                e.printStackTrace()
            }
            L.e("color 错了，已自动设为主题色")
            this.findViewById<LinearLayout>(R.id.tool_app_barLayout)
                .setBackgroundColor(getBaseColor())
        }

    }

    /**
     * Keeps the caller's value from the latest reqPermission call until onRequestPermissionsResult
     * hands it back; a newer request overwrites it.
     */
    private var permissionValue: Any? = null

    fun reqPermission(requestPermission: Array<String>, code: Int, permissionValue: Any? = null) {
        this.permissionValue = null
        this.permissionValue = permissionValue
        // Before Android 6.0 (API 23), permissions are granted at install time, so success is
        // reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val needReq = PermissionUtil.checkPermission(this, *requestPermission)
            // checkPermission yields the permissions still missing; null or empty means all are
            // held, so no system dialog is shown.
            if (needReq == null || needReq.isEmpty()) {
                reqPermissionSuccess(code, permissionValue)
            } else {
                PermissionUtil.requestPermission(this, code, *needReq)
            }
        } else {
            reqPermissionSuccess(code, permissionValue)
        }
    }

    open fun reqPermissionSuccess(code: Int, permissionValue: Any? = null) {}
    open fun reqPermissionFailed(code: Int, permissionValue: Any? = null) {}

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Collects denied permissions by index. For example, results [GRANTED, DENIED] for
        // [CAMERA, STORAGE] give notGran = [STORAGE] and lead to the failure hook.
        val notGran = mutableListOf<String>()
        grantResults.forEachIndexed { index, i ->
            val permission = permissions[index]
            if (i != PackageManager.PERMISSION_GRANTED) {
                notGran.add(permission)
            }
        }
        // An empty grantResults array, as when the request is interrupted, counts as failure even
        // though nothing was denied.
        if (notGran.isEmpty() && grantResults.isNotEmpty()) {
            reqPermissionSuccess(requestCode, permissionValue)
        } else {
            reqPermissionFailed(requestCode, permissionValue)
        }
    }

    companion object {
        /**
         * 横屏
         */
        protected const val LANDSCAPE = 0

        /**
         * 竖屏
         */
        protected const val PORTRAIT = 1
    }

}
