/*
 * Base ViewModel that gives the UI layer lazily created BaseLiveData events (dialogs, errors,
 * logout, token errors) and runs network requests on viewModelScope. req posts a show-dialog
 * event, launches the work through lunchByIO and hands it to callException. callException runs the
 * request and invokes the success, failure and finally callbacks inside UI blocks. On success, req
 * feeds the result through pareseResult and call, which route it to successBlock, networkError,
 * loginOut or tokenError. The file helpers delegate to HttpFileUtil, and onCleared forwards to the
 * overridable onDestory.
 */
package com.syvedex.base.common

import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syvedex.base.R
import com.syvedex.base.content.DialogRespBean
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.IO
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.call
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.pareseResult
import com.syvedex.base.http.ApiException
import com.syvedex.base.http.CommonBean
import com.syvedex.base.http.HttpFileUtil
import com.syvedex.base.http.progress.ProgressRequestBody
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import okhttp3.ResponseBody

open class BaseViewModel : ViewModel() {


    /**
     * No-op hook that subclasses override to handle clicks dispatched from views.
     */
    open fun onClick(v: View) {}
    /**
     * Every event holder below is created on first access by lazy, so a fragment observing it and
     * the ViewModel posting to it share one instance.
     */
    val showDialog: BaseLiveData<DialogRespBean> by lazy { BaseLiveData<DialogRespBean>() }
    val dismissDialog: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }
    /**
     * Renames the generated Kotlin getter so it does not clash on the JVM with the explicit
     * getViewState() declared below.
     */
    @get:JvmName("getViewStateValue")
    val viewState: BaseLiveData<Boolean> by lazy { BaseLiveData<Boolean>() }

    /**
     * Java-style accessor that returns the same lazily created viewState instance.
     */
    fun getViewState(): BaseLiveData<Boolean> = viewState
    val exit: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }
    val noAnyData: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }
    val noLoadMoreData: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }
    /**
     * Each error carries the caller's state value so the observer can tell which request failed.
     */
    val networkError: BaseLiveData<NetErrorRespBean> by lazy { BaseLiveData<NetErrorRespBean>() }
    val stopAll: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }
    val loginOut: BaseLiveData<String> by lazy { BaseLiveData<String>() }
    val tokenError: BaseLiveData<String> by lazy { BaseLiveData<String>() }



    /**
     *
     * @param context CoroutineContext
     * @param block suspend CoroutineScope.() -> Unit
     * @return Job
     */
    open fun lunchByIO(
        context: CoroutineContext = (IO + CoroutineName("fc_cname")),
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context) { block() }

    /**
     *请求网络,可能是自己的也可能是第三方的
     * 统一用lambda表达式，通用
     * @param requestBlock Function2<CoroutineScope, Continuation<CommonBean<T>>, Any?>
     * @param successBlock Function1<CommonBean<T>, Unit>
     * @param failedBlock Function1<Exception?, Unit>?
     * @param finallBlock Function0<Unit>?
     * @param state Int
     * @param withDialog Boolean
     * @param autoDismissDialog Boolean
     * @param dialogTitle String
     * @param dialogCancel Boolean
     */
     protected open fun <T> req(
        requestBlock: suspend CoroutineScope.() -> CommonBean<T>,
        successBlock: (CommonBean<T>) -> Unit,
        failedBlock: ((Exception?) -> Unit)? = null,
        finallBlock: (() -> Unit)? = null,
        state: Int = 1,
        withDialog: Boolean = true,
        autoDismissDialog: Boolean = true,
        dialogTitle: String = R.string.loadding.getStringById(),
        dialogCancel: Boolean = true,
    ) {
        // Posted before the coroutine starts so the dialog event is queued ahead of any result;
        // postValue allows this from any thread.
        if (withDialog) {
            showDialog.postValue(DialogRespBean(dialogTitle, dialogCancel))
        }
        // Runs on IO with the coroutine name from lunchByIO's default context, and is cancelled
        // with viewModelScope.
        lunchByIO {
            //try
            callException(
                requestBlock,
                { bean ->
                    bean?.let {
                        // If pareseResult returns null, none of the call branches run, but the
                        // finally block below still dismisses the dialog.
                        pareseResult(it)?.let {
                            call(it, successBlock, {
                                // On this branch failedBlock receives null, while the exception
                                // path passes the formatted exception, so callers can tell the two
                                // cases apart.
                                networkError.postValue(
                                    NetErrorRespBean(
                                        state, it
                                    )
                                )
                                failedBlock?.invoke(null)
                            }, {
                                // stopAll is cleared before the logout message is posted; the
                                // token-error branch keeps the same order.
                                stopAll.clear()
                                loginOut.postValue(it)
                            }, {
                                stopAll.clear()
                                tokenError.postValue(it)
                            })
                        }
                    }
                },
                {
                    //catch
                    failedBlock?.invoke(it)
                },
                {
                    //finally
                    if (autoDismissDialog) {
                        // When autoDismissDialog is false the caller must dismiss on success, but
                        // the exception path in callException still clears dismissDialog on its
                        // own.
                        dismissDialog.clear()
                    }
                    finallBlock?.invoke()
                }, state
            )
        }
    }


    /**
     * 带异常的请求
     * @param callRequestBlock Function2<CoroutineScope, Continuation<CommonBean<T>>, Any?>
     * @param callSuccessBlock Function1<CommonBean<T>, Unit>
     * @param callFailedBlock Function1<Exception, Unit>?
     * @param callFinallyBlock Function0<Unit>?
     * @param state Int
     */
    protected open suspend fun <T> callException(
        callRequestBlock: suspend CoroutineScope.() -> CommonBean<T>,
        callSuccessBlock: (CommonBean<T>) -> Unit,
        callFailedBlock: ((Exception) -> Unit)? = null,
        callFinallyBlock: (() -> Unit)? = null,
        state: Int = 1
    ) {
        // Example: with state = 2 and a request that throws, networkError gets NetErrorRespBean(2,
        // msg), then callFailedBlock runs with the formatted exception, dismissDialog is cleared,
        // and finally callFinallyBlock runs.
        coroutineScope {
            try {
                // The request runs in the caller's context, which is IO when reached through req;
                // only the callbacks are wrapped in UI.
                val resultData = callRequestBlock()
                UI {
                    callSuccessBlock(resultData)
                }
            } catch (e: Exception) {
                // Stack traces are printed only when isDebug() returns true, and the error is
                // reported through networkError either way.
                if (isDebug()) {
                    e.printStackTrace()
                }
                UI {
                    // formatException turns the raw exception into an ApiException whose msg is
                    // posted, and that same object is passed to callFailedBlock.
                    ApiException.formatException(e).let {
                        networkError.postValue(
                            NetErrorRespBean(
                                state, it.msg
                            )
                        )
                        callFailedBlock?.invoke(it)
                        dismissDialog.clear()
                    }
                }
            } finally {
                // Runs after both success and failure, so callFinallyBlock always gets a call once
                // the request ends.
                UI {
                    callFinallyBlock?.invoke()
                }
            }
        }
    }

    /**
     * 下载文件
     * @param body ResponseBody
     * @param fileDir String
     * @param fileName String
     * @param downloadListener Function3<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] Long, [@kotlin.ParameterName] Long, Unit>
     */
    @Throws(IOException::class)
    protected open suspend fun dowloadFile(
        body: ResponseBody,
        fileDir: String,
        fileName: String,
        downloadListener: (Int, Long, Long) -> Unit
    ) {
        // Delegates the whole write to HttpFileUtil; the listener gets an Int and two Long
        // progress values, and IOException propagates to the caller as declared.
        HttpFileUtil.dowloadFile(body, fileDir, fileName, downloadListener)
    }


    /**
     * 上传多文件
     * @param fileList List<String>
     * @param dir String
     * @param value ArrayMap<String, Any>?
     * @param uploadListener Function3<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] Long, [@kotlin.ParameterName] Long, Unit>?
     * @return ProgressRequestBody
     */
    protected open fun uploadFiles(
        fileList: List<String>,
        dir: String = "files",
        value: ArrayMap<String, Any>? = null,
        uploadListener: ((Int, Long, Long) -> Unit)? = null,
    ): ProgressRequestBody = HttpFileUtil.createUploadFiles(fileList, dir, value, uploadListener)

    /**
     * 上传文件
     * @param filePath String
     * @param dir String
     * @param value ArrayMap<String, Any>?
     * @param uploadListener Function3<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] Long, [@kotlin.ParameterName] Long, Unit>?
     * @return ProgressRequestBody
     */
    protected open fun uploadFile(
        filePath: String,
        dir: String = "files",
        value: ArrayMap<String, Any>? = null,
        uploadListener: ((Int, Long, Long) -> Unit)? = null,
    ): ProgressRequestBody = HttpFileUtil.createUploadFile(filePath, dir, value, uploadListener)

    /**
     * 退出登录
     */
    open fun loginOutByVM() {
    }

    /**
     * token异常，刷新token
     */
    open fun tokenErrorByVM() {
    }


    /**
     * viewmode主动销毁时
     */
    open fun onDestory() {
    }

    /**
     * Kept final so subclasses put their teardown in onDestory, which ViewModel cleanup reaches
     * through this method.
     */
    final override fun onCleared() {
        onDestory()
    }

}
