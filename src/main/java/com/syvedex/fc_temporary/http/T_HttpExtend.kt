/*
 * Runs a suspend request on a T_ViewModel and manages an optional loading dialog plus result,
 * error and completion callbacks. The dialog(), callback(), error() and end() setters only store
 * lambdas, so they should be registered before start() or start2() to be in place when the
 * launched block finishes. start() runs the block through lunchByIO and passes bean.result to the
 * callback on UI. Any exception goes to callError, which routes it by error code to token-expiry,
 * logout or network-error LiveData. callFinally runs last in both the success and failure paths.
 */
package com.syvedex.fc_temporary.http

import com.syvedex.base.content.DialogRespBean
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.isDebug
import com.syvedex.base.http.ApiException
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.common.T_ViewModel

import kotlinx.coroutines.CoroutineScope

class T_HttpExtend<T> {

    var viewModel: T_ViewModel

    private var httpCallBack: ((T?) -> Unit)? = null
    private var httpError: ((Exception) -> Unit)? = null
    private var httpFinally: (() -> Unit)? = null

    /**
     * Default loader used when dialog() is never called or its lambda returns null.
     */
    private var httpLoader: T_HttpLoader = T_HttpLoader()
    fun dialog(httpLoader: () -> T_HttpLoader?) {
        httpLoader()?.let { this.httpLoader = it }
    }

    private fun showDialog() {
        // The dialog is posted only when the loader's showDialog flag is set; postValue allows
        // this call from whichever thread start runs on.
        if (httpLoader.showDialog) viewModel.showDialog.postValue(
            DialogRespBean(httpLoader.dialogTitle, httpLoader.dialogCancel)
        )
    }

    constructor(viewModel: T_ViewModel) : super() {
        this.viewModel = viewModel
    }

    fun start(startBlock: suspend CoroutineScope.() -> T_CommonBean<T>) {
        showDialog()
        viewModel.lunchByIO {
            try {
                // If startBlock throws, the success callback is skipped and the exception goes to
                // callError instead.
                val bean: T_CommonBean<T> = startBlock()
                UI {
                    // Only the result field reaches the callback, so it receives null whenever the
                    // bean's result is null.
                    httpCallBack?.invoke(bean.result)
                }
            } catch (e: Exception) {
                callError(e)
            } finally {
                callFinally()
            }
        }
    }

    /**
     * No result is delivered here; startBlock must consume its own outcome, and only errors and
     * completion are handled.
     */
    fun start2(startBlock: suspend CoroutineScope.() -> Unit) {
        showDialog()
        viewModel.lunchByIO {
            try {
                startBlock()
            } catch (e: Exception) {
                callError(e)
            } finally {
                callFinally()
            }
        }
    }

    fun callback(resultBlock: (T?) -> Unit) {
        this.httpCallBack = resultBlock
    }

    fun error(errorBlock: (Exception) -> Unit) {
        this.httpError = errorBlock
    }

    fun end(end: () -> Unit) {
        this.httpFinally = end
    }

    private suspend fun callError(exception: Exception) {
        if (isDebug()) exception.printStackTrace()
        UI {
            val e = ApiException.formatException(exception)
            // Codes 401 and 11010112 are handled at ViewModel level and never reach the error()
            // callback. Any other code posts a NetErrorRespBean carrying the loader's state and
            // then calls error().
            when (e.errorCode) {
                401 -> {
                    L.e("http", "callError ---> Token失效 或 登录时间已过期")
                    viewModel.tokenError.postValue(e.msg)
                    viewModel.stopAll.clear()
                    viewModel.tokenErrorByVM()
                }
                // account is logged in on another device
                11010112 -> {
                    L.e("http", "callError ---> 当前账号在其他设备登录")
                    viewModel.loginOut.postValue(e.msg)
                    viewModel.stopAll.clear()
                    viewModel.loginOutByVM();
                }
                else -> {
                    L.e("http", "callError ---> 请求失败")
                    viewModel.networkError.postValue(NetErrorRespBean(httpLoader.state, e.msg))
                    httpError?.invoke(e)
                }
            }
            // Called for every error regardless of loader flags, while callFinally clears only
            // when both autoDismissDialog and showDialog are set.
            viewModel.dismissDialog.clear()
        }
    }

    private suspend fun callFinally() {
        UI {
            // On failure this runs after callError, so dismissDialog can be cleared twice for one
            // request.
            if (httpLoader.autoDismissDialog && httpLoader.showDialog) viewModel.dismissDialog.clear()
            httpFinally?.invoke()
        }
    }

}
