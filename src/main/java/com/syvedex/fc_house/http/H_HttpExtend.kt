package com.syvedex.fc_house.http

import com.syvedex.base.content.DialogRespBean
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.isDebug
import com.syvedex.base.http.ApiException
import com.syvedex.base.http.HttpLoader
import com.syvedex.base.util.sys.L
import com.syvedex.fc_house.common.H_ViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * One request of the house module: shows the loader, runs the call on IO, hands result to the
 * callback on the main thread, and maps 401 / 11010112 to the token and other-login handlers.
 */
class H_HttpExtend<T>(var viewModel: H_ViewModel) {

    private var httpCallBack: ((T) -> Unit)? = null
    private var httpError: ((Exception) -> Unit)? = null
    private var httpFinally: (() -> Unit)? = null

    private var httpLoader: HttpLoader = HttpLoader()
    fun dialog(httpLoader: () -> HttpLoader) {
        this.httpLoader = httpLoader()
    }

    private fun showDialog() {
        if (httpLoader.showDialog) viewModel.showDialog.postValue(
            DialogRespBean(httpLoader.dialogTitle, httpLoader.dialogCancel)
        )
    }

    fun start(startBlock: suspend CoroutineScope.() -> H_CommonBean<out T>?) {
        showDialog()
        viewModel.lunchByIO {
            try {
                val bean: H_CommonBean<out T>? = startBlock()
                UI {
                    @Suppress("UNCHECKED_CAST")
                    httpCallBack?.invoke(bean?.result as T)
                }
            } catch (e: Exception) {
                callError(e)
            } finally {
                callFinally()
            }
        }
    }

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

    fun callback(resultBlock: (T) -> Unit) {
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
            when (e.errorCode) {
                401 -> {
                    L.e("http", "callError ---> Token失效 或 登录时间已过期")
                    viewModel.tokenError.postValue(e.msg)
                    viewModel.stopAll.clear()
                    viewModel.tokenErrorByVM()
                }
                // 账号在其他设备登录
                11010112 -> {
                    L.e("http", "callError ---> 当前账号在其他设备登录")
                    viewModel.loginOut.postValue(e.msg)
                    viewModel.stopAll.clear()
                    viewModel.loginOutByVM()
                }
                else -> {
                    L.e("http", "callError ---> 请求失败")
                    viewModel.networkError.postValue(NetErrorRespBean(httpLoader.state, e.msg))
                    httpError?.invoke(e)
                }
            }
            viewModel.dismissDialog.clear()
        }
    }

    private suspend fun callFinally() {
        UI {
            if (httpLoader.autoDismissDialog && httpLoader.showDialog) viewModel.dismissDialog.clear()
            httpFinally?.invoke()
        }
    }

}
