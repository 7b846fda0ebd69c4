/*
 * Base fragment that inflates its layout once, obtains a ViewModel of the class returned by
 * getViewModelClass(this), and routes the ViewModel's UI signals (loading dialog, clickable state,
 * exit, empty data, network errors, logout) to overridable handlers. Setup (initAll,
 * registerDefault, bindObserver) runs in onViewCreated, or, when isLazy() is true, on the first
 * visible onResume, guarded by isLoaded until onDestroyView resets it. vm must be assigned in
 * onViewCreated before any setup runs. Permission requests keep the caller's value in
 * permissionValue until onRequestPermissionsResult reports success or failure.
 */
package com.syvedex.base.common

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.umeng.analytics.MobclickAgent
import com.syvedex.base.R
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.getViewModelClass
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.PermissionUtil
import com.syvedex.base.widget.other.LoadDialog

/**
 * The VM type argument is resolved at runtime by getViewModelClass(this) in onViewCreated.
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment(), View.OnClickListener {

    /**
     * Set only when the attaching context is a FragmentActivity and cleared in onDetach;
     * createDialog and reqPermission dereference it with !!, so they throw outside that window.
     */
    var fragmentActivity: FragmentActivity? = null
        protected set

    var vm: VM? = null
        /**
         * The JVM name avoids a clash with the explicit getVm() below, since both would otherwise
         * compile to the same getter signature.
         */
        @JvmName("getVmValue") get
        protected set

    fun getVm(): VM? = vm

    open fun stopAll() {}

    open fun viewCanClickState() {}

    open fun viewCanNotClickState() {}

    override fun onClick(v: View) {

    }

    abstract fun getContentView(): Int

    /**
     * Kept across view destruction, so onCreateView returns the same View instance on later calls
     * instead of inflating again.
     */
    private var rootView: View? = null
    private var dialog: Dialog? = null

    // defaultMap
    protected fun getMap(): ArrayMap<String, Any?> {
        return ArrayMap()
    }

    abstract fun initAll()

    abstract fun isLazy(): Boolean

    abstract fun bindObserver()

    // 监听订阅
    protected open fun isNeedEventBus(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            fragmentActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getContentView()
        // A layout id of zero or below is rejected before inflation.
        if (layoutId <= 0) {
            throw NullPointerException("Fragment contentView is not null")
        } else {
            if (rootView == null) {
                rootView = setContentView(layoutId, inflater, container)
            }
        }
        // Paired with the unregister in onDestroyView, so registration follows the view's
        // lifetime.
        if (isNeedEventBus()) {
            EBUtil.register(this)
        }
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the ViewModel to the fragment, so a recreated view gets
        // the same instance back.
        vm = ViewModelProvider(this).get(getViewModelClass(this))
        if (!isLazy()) {
            initAll()
            registerDefault()
            bindObserver()
        }
    }

    protected open fun setContentView(
        layoutId: Int,
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    // 监听livedata数据
    private fun registerDefault() {
        // Each handler is attached only when vm and that field are non-null.
        vm.let {
            it?.showDialog?.changeUI(this) {
                if (it == null) return@changeUI
                showViewDialog(it.title, it.isCancelable)
            }
            it?.dismissDialog?.changeUI(this) {
                dissmissDialog()
            }
            // True enables clicking; false or null both go to viewCanNotClickState.
            it?.viewState?.changeUI(this) { viewState ->
                if (viewState == true) {
                    viewCanClickState()
                } else {
                    viewCanNotClickState()
                }
            }

            it?.exit?.changeUI(this) {
                exit()
            }

            it?.noAnyData?.changeUI(this) {
                noAnyData()
            }

            it?.noLoadMoreData?.changeUI(this) {
                noLoadMoreData()
            }

            it?.loginOut?.changeUI(this) {
                loginOut(it)
            }

            it?.tokenError?.changeUI(this) {
                tokenError(it)
            }
            it?.stopAll?.changeUI(this) {
                stopAll()
            }
            it?.networkError?.changeUI(this) {
                if (it == null) return@changeUI
                // State 1 reports a first-page failure and state 2 a load-more failure; any other
                // value is only logged.
                when (it.state) {
                    1 -> reqFailed(it.message)
                    2 -> reqLoadMoreFailed(it.message)
                    else -> {
                        L.e("http", "networkError ...")
                    }
                }
            }
        }
    }

    // 创建对话框
    private fun createDialog(title: String?, isCancelable: Boolean): LoadDialog {
        // Outside taps never dismiss the dialog; only the back key can, and only when isCancelable
        // is true.
        return LoadDialog(fragmentActivity!!, title).apply {
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(false)
        }
    }

    // 显示对话框
    open fun showViewDialog(title: String?, isCancelable: Boolean) {
        // At most one dialog is held; a new show request replaces the current one.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        dialog = createDialog(title, isCancelable)
        dialog?.show()
    }

    // 隐藏对话框
    open fun dissmissDialog() {
        // A dialog that is no longer showing, for example one cancelled by the user, stays
        // referenced until the next show or onDestroyView.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            dialog = null
        }
    }

    // 关闭所在的Activity
    open fun exit() {
        fragmentActivity?.finish()
    }

    // 没数据
    open fun noAnyData() {
        showToast(R.string.noAnyData)
    }

    // 没更多数据
    open fun noLoadMoreData() {
        showToast(R.string.noMore)
    }

    // 请求失败
    open fun reqFailed(msg: String? = getTextValue(R.string.netWorkError1)) {
        showToast(msg)
    }

    // 加载更多请求失败
    open fun reqLoadMoreFailed(msg: String? = getTextValue(R.string.netWorkError1)) {
        showToast(msg)
    }

    open fun loginOut(msg: String = getString(R.string.loginOut)) {
        L.i(msg)
    }

    open fun tokenError(msg: String = getString(R.string.loginTimeOut)) {
        L.i(msg)
    }

    override fun onResume() {
        super.onResume()
        // Lazy setup runs once per view and is skipped while hidden; a hidden fragment waits for a
        // later onResume in which it is visible.
        if (isLazy()) {//懒加载
            if (!isLoaded) {//是否加载过
                if (!isHidden) {//是否隐藏
                    initAll()
                    registerDefault()
                    bindObserver()
                    isLoaded = true
                }
            }
        }
        // Page tracking uses the class's simple name and pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onDestroyView() {
        // The dialog is dropped together with the view, so the next show builds a new one.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
        if (isNeedEventBus()) {
            EBUtil.unregister(this)
        }
        // Resetting the flag makes lazy setup, including the observer registration, run again for
        // the next view.
        isLoaded = false
    }

    override fun onDetach() {
        super.onDetach()
        fragmentActivity = null
    }

    // ################### 权限申请 ###################
    open fun reqPermissionSuccess(code: Int, permissionValue: Any? = null) {

    }

    open fun reqPermissionFailed(code: Int, permissionValue: Any? = null) {

    }

    /**
     * Only one pending request's value is kept; a second reqPermission call before the result
     * arrives overwrites it.
     */
    private var permissionValue: Any? = null
    fun reqPermission(
        requestPermission: Array<out String>,
        code: Int,
        permissionValue: Any? = null
    ) {
        this.permissionValue = null
        this.permissionValue = permissionValue
        // Below API 23, permissions are granted at install time, so success is reported at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            reqPermissionSuccess(code, permissionValue)
        } else {
            // The returned array holds the permissions still to request; null or empty means
            // nothing is missing.
            val array = PermissionUtil.checkPermission(fragmentActivity!!, *requestPermission)
            if (array.isNullOrEmpty()) {
                reqPermissionSuccess(code, permissionValue)
            } else {
                PermissionUtil.requestPermission(this, code, *array)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val denied = mutableListOf<String>()
        // Denied permission names are matched to their results by index.
        grantResults.forEachIndexed { index, statusCode ->
            if (statusCode != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[index])
            }
        }
        // Success only when results were returned and every one was granted; one denial reports failure.
        if (grantResults.isNotEmpty() && denied.isEmpty()) {
            reqPermissionSuccess(requestCode, permissionValue)
        } else {
            reqPermissionFailed(requestCode, permissionValue)
        }
    }

    /**
     * 懒加载
     */
    private var isLoaded = false

}
