/*
 * A base view model whose deprecated reqT posts a loading dialog, runs a request inside lunchByIO
 * and hands the outcome to callExceptionT. That method runs the request, then runs the success
 * handler inside UI; on any Exception it posts networkError and runs the failure handler. The
 * finishing handler runs inside UI in every case.
 */
package com.syvedex.fc_temporary.common

import androidx.collection.ArrayMap
import com.syvedex.base.R
import com.syvedex.base.common.BaseViewModel
import com.syvedex.base.content.DialogRespBean
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.call
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isDebug
import com.syvedex.base.http.ApiException
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.pareseTResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * description ： ViewModel 基类
 */
open class T_ViewModel : BaseViewModel() {
    /**
     * The getter builds a new empty ArrayMap on every read, so keep one reference in a local
     * variable while filling it.
     */
    protected val map: ArrayMap<String, Any>
        get() = ArrayMap()

    /**
     * 协程执行请求
     */
    @Deprecated("推荐直接使用 http")
    protected open fun <T> reqT(
        requestBlock: suspend CoroutineScope.() -> T_CommonBean<T>, //请求体
        successBlock: (T_CommonBean<T>) -> Unit, //成功回调
        failedBlock: ((Exception?) -> Unit)? = null, //失败回调
        finallBlock: (() -> Unit)? = null,  //完成回调,无论成功失败都会调用
        state: Int = 1, //异常返回参数
        showDialog: Boolean = true,//是否显示弹窗
        autoDismissDialog: Boolean = true,//是否自动关闭弹窗
        dialogTitle: String = R.string.loadding.getStringById(),//弹窗标题
        dialogCancel: Boolean = true //是否允许取消加载
    ) {
        // The dialog is posted before the coroutine starts, so it shows even if the request fails
        // at once.
        if (showDialog) this.showDialog.postValue(DialogRespBean(dialogTitle, dialogCancel))
        lunchByIO {
            //统一处理异常
            callExceptionT({ requestBlock() }, { bean ->
                bean?.let { it.pareseTResult() }?.let { result ->
                    call(result, { successBlock(this) },
                        {
                            networkError.postValue(NetErrorRespBean(state, it))
                            // This failure path passes null to failedBlock, while a thrown
                            // exception passes its ApiException.
                            failedBlock?.invoke(null)
                        },
                        {
                            stopAll.clear()
                            loginOut.postValue(it)
                            loginOutByVM()
                        },
                        {
                            stopAll.clear()
                            tokenError.postValue(it)
                            tokenErrorByVM()
                        })
                }
            }, { failedBlock?.invoke(this) }, {
                // On a thrown exception dismissDialog was already cleared in callExceptionT,
                // whatever autoDismissDialog says.
                if (autoDismissDialog && showDialog) dismissDialog.clear()
                finallBlock?.invoke()
            }, state)
        }
    }

    //自定义协程返回参数
    private suspend fun <T> callExceptionT(
        callRequestBlock: suspend CoroutineScope.() -> T_CommonBean<T>, //请求体
        callSuccessBlock: (T_CommonBean<T>) -> Unit, //成功回调
        callFailedBlock: (Exception.() -> Unit)? = null, //失败回调
        callFinallyBlock: (() -> Unit)? = null,  //完成回调,无论成功失败都会调用
        state: Int = 1
    ): Unit =
        coroutineScope {
            try {
                val bean = callRequestBlock()
                // A null bean still reaches callSuccessBlock; reqT skips it through its safe
                // calls.
                UI { callSuccessBlock(bean) }
            } catch (e: Exception) {
                if (isDebug()) e.printStackTrace()
                UI {//预防请求进入IO线程
                    // formatException turns any Exception into an ApiException, and its msg is
                    // posted as the network error with the caller's state.
                    val apiException = ApiException.formatException(e)
                    networkError.postValue(NetErrorRespBean(state, apiException.msg))
                    callFailedBlock?.invoke(apiException)
                    dismissDialog.clear()
                }
            } finally {
                UI {//预防请求进入IO线程
                    // This runs after either the success or the catch handler, so reqT can close
                    // the dialog here.
                    callFinallyBlock?.invoke()
                }
            }
        }
}
