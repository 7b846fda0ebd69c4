/*
 * Wraps an OkHttp RequestBody so that writing it reports upload progress to a callback on the main
 * thread. writeTo routes the inner body through a ForwardingSink that counts bytes after each
 * write and posts the counts to a main-looper Handler. The handler unpacks the counts and calls
 * uploadListener with status 1 while in progress, 0 once the count equals the length, or -1 with
 * current -1 on failure. clear detaches the handler, after which writes still happen but post
 * nothing.
 */
package com.syvedex.base.http.progress

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.syvedex.base.extend.isDebug
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException
import java.lang.ref.WeakReference

class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val uploadListener: ((status: Int, current: Long, totalSize: Long) -> Unit)? = null//上传进度回调
) : RequestBody() {

    /**
     * Queued messages reach this body only through the handler's weak reference, so once the body
     * is collected its callback is skipped.
     */
    private var handler: ProgressRequestBodyHandler? = ProgressRequestBodyHandler(this, Looper.getMainLooper())

    private var bufferedSink: BufferedSink? = null
    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // The wrapped sink is built anew on every call, since each call may pass a different sink.
        //包装
        bufferedSink = getWrappedSink(sink).buffer()
        //写入
        requestBody.writeTo(bufferedSink!!)
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink?.flush()
    }


    private fun getWrappedSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            //当前写入字节数
            private var bytesWritten = 0L

            //总字节长度，避免多次调用contentLength()方法
            private val contentLength by lazy {
                // Calls the outer contentLength once per wrapped sink, on the first write. If the
                // length is -1 (unknown), the count never equals it, so status stays 1 throughout.
                contentLength()
            }

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                try {
                    super.write(source, byteCount)
                    bytesWritten += byteCount
                    // A what of 100 means progress, and obj carries [written, total]. For example,
                    // with total 1000 and writes of 600 and 400, the listener gets (1, 600, 1000)
                    // and then (0, 1000, 1000).
                    val message = Message.obtain(handler, 100, arrayOf(bytesWritten, contentLength))
                    handler?.sendMessage(message)
                } catch (e: Exception) {
                    if (isDebug()) e.printStackTrace()
                    val message = Message.obtain(handler, -100, arrayOf(-1L, contentLength))
                    handler?.sendMessage(message)
                    // Rethrown after the failure is posted, so OkHttp still sees the write error.
                    throw e
                }
            }
        }
    }

    fun clear() {
        handler?.apply {
            removeMessages(100)
            removeMessages(-100)
            removeCallbacksAndMessages(null)
            // Once handler is null, Message.obtain gets a null target and the safe-call sends are
            // skipped, so no further progress is reported.
            handler = null
        }
    }

    private class ProgressRequestBodyHandler(body: ProgressRequestBody, looper: Looper) : Handler(looper) {
        private val weakReference: WeakReference<ProgressRequestBody> by lazy { WeakReference(body) }
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Unchecked cast that relies on both message kinds carrying a two-element Long array.
            val ls = msg.obj as Array<Long>
            val bytesWritten = ls[0]
            val contentLength = ls[1]
            when (msg.what) {
                -100 -> weakReference.get()?.apply {
                    uploadListener?.invoke(-1, -1L, contentLength)
                }
                100 -> weakReference.get()?.apply {
                    uploadListener?.invoke(if (bytesWritten != contentLength) 1 else 0, bytesWritten, contentLength)
                }
                else -> {}
            }
        }
    }
}
